/*
 * Holds the server address and the endpoint and image-folder URLs built from it as string
 * constants.
 */
package com.valtedor.chest.services;

public class RequestURL {

   public static final String BASEURL = "http://fm.fitness-app.example";

    public static final String EXERCISE_TEXT = BASEURL+"/exercise";

    public static final String WORKOUT_TEXT = BASEURL+"/workout";

    public static final String GENERAL_BIG = BASEURL+"/assets/images/general/big/";

    public static final String GENERAL = BASEURL+"/assets/images/general/";

    public static final String STEP = BASEURL+"/assets/images/steps/";

    /**
     * SYNC is only a path without BASEURL, so it needs joining to a base before use.
     */
    public static final String SYNC = "/sync";

}
