/*
 * Write-only holder: the setters store an id and a text, and nothing here reads them back.
 */
package com.valtedor.chest.pojo;

/**
 * Holder for one text of a sync.
 */
public class TextData {
    private int id;
    private String text;

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
