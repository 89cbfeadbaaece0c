/*
 * Mutable holder for one workout with a getter and a setter per field. Values are stored and
 * returned unchanged, with no checks.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one workout; timed is 1 for a timed workout. Unset ints read 0, unset Strings null.
 */
public class WorkoutsData {
    private int id;
    private int group_id;
    private String name;
    private String intro;
    private String image;
    private String desc;
    private String level;
    private String type;
    /**
     * Kept as a String, unlike days, so any text is stored exactly as given.
     */
    private String length;
    /**
     * Workout.onCreate builds its tabs from DatabaseHelper.countDays, not from this value.
     */
    private int days;
    /**
     * active and featured are plain ints with no range check.
     */
    private int active;
    private int featured;
    private int timed;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getFeatured() {
        return featured;
    }

    public void setFeatured(int featured) {
        this.featured = featured;
    }

    public int getTimed() {
        return timed;
    }

    public void setTimed(int timed) {
        this.timed = timed;
    }
}
