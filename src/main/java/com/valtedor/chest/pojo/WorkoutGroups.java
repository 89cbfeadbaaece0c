/*
 * Holder whose id, name and desc can be read back, while active and sort have setters only.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one workout group of a sync.
 */
public class WorkoutGroups {
    private int id;
    /**
     * These two have no getters, so once set they cannot be read from outside.
     */
    private int active;
    private int sort;
    private String name;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
