package com.velnorio.niki.models;

/**
 * Expanded view of an assured gift card: the image, its type and the URL to act on.
 */
public class AGCButton {
    /**
     * The class has no setters or constructor, so these are set only by reflection.
     */
    private String image, agcType, actionUrl;

    public String getImage() {
        return image;
    }

    public String getAgcType() {
        return agcType;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
