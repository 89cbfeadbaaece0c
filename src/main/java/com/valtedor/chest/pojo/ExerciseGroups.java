/*
 * Write-only holder: each setter stores one value, and no method here reads it back.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one exercise group of a sync.
 */
public class ExerciseGroups {
    private int id;
    private String name;
    private int active;
    /**
     * Fields that were never set stay 0 or null.
     */
    private int sort;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
