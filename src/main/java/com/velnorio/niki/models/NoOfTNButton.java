package com.velnorio.niki.models;

/**
 * Pairs two differently typed buttons, TNButtonsOne and TNButtonTwo, each stored through its own
 * getter and setter and null until set.
 */
public class NoOfTNButton {
    private TNButtonsOne button_1;
    private TNButtonTwo button_2;

    public TNButtonTwo getButton_2() {
        return button_2;
    }

    public void setButton_2(TNButtonTwo button_2) {
        this.button_2 = button_2;
    }

    public TNButtonsOne getButton_1() {
        return button_1;
    }

    public void setButton_1(TNButtonsOne button_1) {
        this.button_1 = button_1;
    }
}
