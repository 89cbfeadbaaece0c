package com.valtedor.chest.pojo;

import java.util.ArrayList;

/**
 * Container for the lists of one sync; each list stays null until its setter runs.
 */
public class SyncData {

    /**
     * Held as a 32-bit int, so values above 2147483647 cannot be stored.
     */
    private int timestamp;
    private ArrayList<ExercisesData> exercises;
    private ArrayList<TopExercises> topExercises;
    private ArrayList<ExerciseGroups> groups;
    private ArrayList<WorkoutGroups> workoutGroups;
    private ArrayList<WorkoutsData> workoutsData;
    private ArrayList<WorkoutExercisesData> workoutExData;
    private ArrayList<TextData> textData;


    /**
     * @param exer
     * The exercises
     */
    public void setExercises(ArrayList<ExercisesData> exer) {
        // Stores the caller's list itself, not a copy, so later changes on either side show
        // through both; every setter here does the same.
        this.exercises = exer;
    }

    /**
     * @return The exercises
     */
    public ArrayList<ExercisesData> getExercises() {
        return exercises;
    }

    /**
     *
     * @param top
     * Top exercises
     */
    public void setTopExercises(ArrayList<TopExercises> top) {
        this.topExercises = top;
    }

    /**
     *
     * @return Top exercises
     */
    public ArrayList<TopExercises> getTopExercises() {
        return topExercises;
    }


    /**
     * @param group
     * Group list
     */
    public void setGroup(ArrayList<ExerciseGroups> group) {
        // Group accessors back the field groups; likewise Workouts backs workoutsData and Text
        // backs textData.
        this.groups = group;
    }

    /**
     * @return The group list
     */
    public ArrayList<ExerciseGroups> getGroup() {
        return groups;
    }


    /**
     * @param group
     * Workout groups
     */
    public void setWorkoutGroups(ArrayList<WorkoutGroups> group) {
        this.workoutGroups = group;
    }

    /**
     * @return The workout groups
     */
    public ArrayList<WorkoutGroups> getWorkoutGroups() {
        return workoutGroups;
    }


    /**
     * @param time
     * The timestamp
     */
    public void setTimestamp(int time) {
        this.timestamp = time;
    }

    /**
     * @return The timestamp
     */
    public int getTimestamp() {
        return timestamp;
    }


    /**
     * @param workouts
     * The workouts
     */
    public void setWorkouts(ArrayList<WorkoutsData> workouts) {
        this.workoutsData = workouts;
    }

    /**
     * @return The workouts
     */
    public ArrayList<WorkoutsData> getWorkouts() {
        return workoutsData;
    }

    /**
     * @param workoutExercises
     * The workout exercises
     */
    public void setWorkoutExercises(ArrayList<WorkoutExercisesData> workoutExercises) {
        this.workoutExData = workoutExercises;
    }

    /**
     * @return The workoutExercises
     */
    public ArrayList<WorkoutExercisesData> getWorkoutExercises() {
        return workoutExData;
    }


    /**
     * @param text
     * The text data
     */
    public void setText(ArrayList<TextData> text) {
        this.textData = text;
    }

    /**
     * @return The textData
     */
    public ArrayList<TextData> getText() {
        return textData;
    }
}
