/*
 * Mutable holder for one row of the saved-session list. Every field has a getter and a setter that
 * store and return the value unchanged.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one saved session joined with its workout's name, type and image.
 */
public class SavedWorkoutsData {
    private int id;
    private String datum;
    /**
     * A plain int that reads 0 when it was never set.
     */
    private int day;
    private String name;
    private String type;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
