/*
 * Declares an empty public class with no members.
 */
package com.valtedor.chest.imageloader;

public class Cacheproblem {
}
