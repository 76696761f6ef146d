/*
 * Describes a button through five String fields (image, type, meta, action and id), each with a
 * getter and a setter, the same fields TNButtonTwo has. Being Serializable, an instance can be
 * passed as an Intent or Bundle extra, but a field that is not serializable would break that.
 */
package com.velnorio.niki.models;

import java.io.Serializable;

public class TNButtonsOne implements Serializable
{

    private String image;
    private String button_type;
    private String meta;
    private String button_action;
    private String id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getButton_type() {
        return button_type;
    }

    public void setButton_type(String button_type) {
        this.button_type = button_type;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getButton_action() {
        return button_action;
    }

    public void setButton_action(String button_action) {
        this.button_action = button_action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
