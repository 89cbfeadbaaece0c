/*
 * Mutable holder with one private field and one getter and setter per value. Nothing is checked or
 * converted, so each value comes back exactly as it was set.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one exercise; the image getters are imageGeneral and image1 to image4. Unset ints read 0, unset Strings null.
 */
public class ExercisesData {
    private int id;
    private int group_id;
    private String name;
    private String main_muscle;
    private String other_muscles;
    private String equipment;
    private String level;
    private String type;
    private String force_type;
    /**
     * Five image names, one general and four numbered, each of which can be null independently.
     */
    private String img_gen;
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String youtube;
    private String guide;
    /**
     * A plain int with no range check.
     */
    private int status;
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return group_id;
    }

    public void setGroupId(int group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainMuscle() {
        return main_muscle;
    }

    public void setMainMuscle(String main_muscle) {
        this.main_muscle = main_muscle;
    }

    public String getOtherMuscles() {
        return other_muscles;
    }

    public void setOtherMuscles(String other_muscles) {
        this.other_muscles = other_muscles;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getForceType() {
        return force_type;
    }

    public void setForceType(String force_type) {
        this.force_type = force_type;
    }

    /**
     * Not a JavaBeans getter because it lacks the get prefix, and the same holds for image1 to
     * image4. Tools that discover properties by getX names will skip all five.
     */
    public String imageGeneral() {
        return img_gen;
    }

    public void setImageGeneral(String img_gen) {
        this.img_gen = img_gen;
    }

    public String image1() {
        return img1;
    }

    public void setImage1(String img1) {
        this.img1 = img1;
    }

    public String image2() {
        return img2;
    }

    public void setImage2(String img2) {
        this.img2 = img2;
    }

    public String image3() {
        return img3;
    }

    public void setImage3(String img3) {
        this.img3 = img3;
    }

    public String image4() {
        return img4;
    }

    public void setImage4(String img4) {
        this.img4 = img4;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
