/*
 * Holds one saved workout exercise record as plain mutable fields. Each field has a matching
 * getter and setter that stores or returns the value unchanged, with no checks, conversion or
 * derived values, so unset ints read as 0 and unset strings as null.
 */
package com.valtedor.chest.pojo;

public class SavedWorkoutExercisesData {

    private int id;

    private String name;

    /**
     * Links the record to a saved workout by id; the class does not check that the id exists.
     */
    private int saved_workout_id;

    private int exercise_id;

    /**
     * Weight, reps and total weight are kept as strings, unlike total reps and the per-set counts,
     * so any arithmetic on them needs parsing by the caller.
     */
    private String weight;

    private String reps;

    private String total_weight;

    /**
     * datum is free text; no date format is parsed or enforced here.
     */
    private String datum;

    private int total_reps;

    /**
     * The five set fields are independent ints; nothing ties their sum to total_reps or limits how
     * many are filled.
     */
    private int set1;

    private int set2;

    private int set3;

    private int set4;

    private int set5;

    private int aantal_workouts;

    /**
     * timed is stored as any int; the class gives its values no meaning.
     */
    private int timed;

    private int aantal_exercises;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSavedWorkoutId() {
        return saved_workout_id;
    }

    public void setSavedWorkoutId(int id) {
        this.saved_workout_id = id;
    }

    public int getExerciseId() {
        return exercise_id;
    }

    public void setExerciseId(int id) {
        this.exercise_id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getSet1() {
        return set1;
    }

    public void setSet1(int set1) {
        this.set1 = set1;
    }

    public int getSet2() {
        return set2;
    }

    public void setSet2(int set2) {
        this.set2 = set2;
    }

    public int getSet3() {
        return set3;
    }

    public void setSet3(int set3) {
        this.set3 = set3;
    }

    public int getSet4() {
        return set4;
    }

    public void setSet4(int set4) {
        this.set4 = set4;
    }

    public int getSet5() {
        return set5;
    }

    public void setSet5(int set5) {
        this.set5 = set5;
    }

    public int getAantalWorkouts() {
        return aantal_workouts;
    }

    public void setAantalWorkouts(int aantal) {
        this.aantal_workouts = aantal;
    }

    public int getAantalExercises() {
        return aantal_exercises;
    }

    public void setAantalExercises(int aantal) {
        this.aantal_exercises = aantal;
    }

    /**
     * Total weight and total reps are only stored; neither setter computes them from the set
     * fields.
     */
    public void setTotalWeight(String weight) {
        this.total_weight = weight;
    }

    public String getTotalWeight() {
        return total_weight;
    }

    public void setTotalReps(int reps) {
        this.total_reps = reps;
    }

    public int getTotalReps() {
        return total_reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getReps() {
        return reps;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getDatum() {
        return datum;
    }

    public void setTimed(int timed) {
        this.timed = timed;
    }

    public int getTimed() {
        return timed;
    }
}
