/*
 * Write-only holder for an id, an exercise id and a name. Note the lower-case i in setExerciseid
 * when calling it.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one top exercise of a sync.
 */
public class TopExercises {
    private int id;
    private int exercise_id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setExerciseid(int exercise_id) {
        this.exercise_id = exercise_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
