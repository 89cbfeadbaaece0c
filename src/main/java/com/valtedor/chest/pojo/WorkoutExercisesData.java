/*
 * Carries one exercise entry of a workout: text and image references, ids linking it to a workout,
 * an exercise and an alternative, and plan values such as sets, reps, rest, weight and worktime.
 * Every field is reached only through a getter and setter pair that stores or returns the value
 * unchanged, so unset ints read as 0 and unset strings as null.
 */
package com.valtedor.chest.pojo;

public class WorkoutExercisesData {

    private int id;

    private int rest;

    private String name;

    /**
     * The image and video fields are plain strings; the class neither builds nor checks any URL or
     * path.
     */
    private String img1;

    private String desc;

    private String img2;

    private String gen_img;

    private String youtube;

    private int workout_id;

    private int exercise_id;

    /**
     * alt_id is an ordinary int; an unset value reads as 0, and the class gives that value no
     * special meaning.
     */
    private int alt_id;

    /**
     * dag is exposed as getDay and setDay, and other accessors also differ from their fields, such
     * as getImage1 for img1 and getGeneralImage for gen_img, so renames have to be traced through
     * the accessors.
     */
    private int dag;

    private int reps;

    /**
     * sets is stored apart from set1 to set5; nothing limits it to 5 or keeps it in step with how
     * many set fields hold values.
     */
    private int sets;

    private int set1;

    private int set2;

    private int set3;

    private int set4;

    private int set5;

    /**
     * weight is a string here, while reps and the set counts are ints.
     */
    private String weight;

    /**
     * worktime, like rest, is a bare int whose unit this class does not fix.
     */
    private int worktime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWorkoutId() {
        return workout_id;
    }

    public void setWorkoutId(int id) {
        this.workout_id = id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getImage1() {
        return img1;
    }

    public void setImage1(String img) {
        this.img1 = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage2() {
        return img2;
    }

    public void setImage2(String img) {
        this.img2 = img;
    }

    public String getGeneralImage() {
        return gen_img;
    }

    public void setGeneralImage(String img) {
        this.gen_img = img;
    }


    public int getExerciseId() {
        return exercise_id;
    }

    public void setExerciseId(int id) {
        this.exercise_id = id;
    }


    public void setAltId(int id) {
        this.alt_id = id;
    }

    public int getAltId() {
        return alt_id;
    }


    public void setDay(int dag) {
        this.dag = dag;
    }

    public int getDay() {
        return dag;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String url) {
        this.youtube = url;
    }


    public void setReps(int reps) {
        this.reps = reps;
    }

    public int getReps() {
        return reps;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getSets() {
        return sets;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public int getRest() {
        return rest;
    }

    public void setSet1(int set1) {
        this.set1 = set1;
    }

    public int getSet1() {
        return set1;
    }

    public void setSet2(int set2) {
        this.set2 = set2;
    }

    public int getSet2() {
        return set2;
    }

    public void setSet3(int set3) {
        this.set3 = set3;
    }

    public int getSet3() {
        return set3;
    }

    public void setSet4(int set4) {
        this.set4 = set4;
    }

    public int getSet4() {
        return set4;
    }

    public void setSet5(int set5) {
        this.set5 = set5;
    }

    public int getSet5() {
        return set5;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }


}
