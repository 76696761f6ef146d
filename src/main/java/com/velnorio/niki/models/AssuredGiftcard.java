/*
 * Describes one assured gift card: a title, an image for its locked state and one for its expanded
 * state, plus the button shown when it is expanded, each kept through a getter and setter.
 */
package com.velnorio.niki.models;

public class AssuredGiftcard {

    private String lockedImage, expandedImage, title;
    /**
     * An AGCButton object rather than a string; it stays null until setExpandedView is called.
     */
    private AGCButton expandedView;

    public String getLockedImage() {
        return lockedImage;
    }

    public void setLockedImage(String lockedImage) {
        this.lockedImage = lockedImage;
    }

    public String getExpandedImage() {
        return expandedImage;
    }

    public void setExpandedImage(String expandedImage) {
        this.expandedImage = expandedImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AGCButton getExpandedView() {
        return expandedView;
    }

    public void setExpandedView(AGCButton expandedView) {
        this.expandedView = expandedView;
    }
}
