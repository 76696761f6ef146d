/*
 * Holds three strings for one action-panel icon (icon, iconText, unicode), each kept behind a
 * plain getter and setter pair.
 */
package com.velnorio.niki.models;

import java.io.Serializable;

public class ActionPanelIcons implements Serializable {
    private String Icon, iconText, unicode;

    public String getIcon() {
        return Icon;
    }

    /**
     * The field is spelled Icon with a capital letter, so the plain assignment can't be mistaken
     * for the lowercase parameter.
     */
    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }
}
