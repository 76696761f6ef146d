package com.velnorio.niki.models;

import java.io.Serializable;

/**
 * One card of the chat's action panel, also used for one recharge plan. Serializable so a list
 * of them can travel in a Bundle.
 */
public class ActionPanel implements Serializable {
    /**
     * No setters, so every field is filled only by reflection.
     */
    private String cardType, title, subtitle, action, postback, next_state, intent, entity;
    private String ackMessage, guideMessage, ackColor;
    /**
     * Recharge-plan fields, kept as text and shown as given rather than parsed as numbers.
     */
    private String validity, amount, calls, data;
    /**
     * A primitive, so it reads false whenever it is absent.
     */
    private boolean display;
    /**
     * ActionPanelIcons and ActionPanelMeta must be Serializable too. Otherwise writing this object
     * throws NotSerializableException.
     */
    private ActionPanelIcons icons;
    private ActionPanelMeta meta;

    public String getCardType() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAction() {
        return action;
    }

    public String getPostback() {
        return postback;
    }

    public String getNext_state() {
        return next_state;
    }

    public String getIntent() {
        return intent;
    }

    public String getEntity() {
        return entity;
    }

    public String getAckMessage() {
        return ackMessage;
    }

    public String getGuideMessage() {
        return guideMessage;
    }

    public String getAckColor() {
        return ackColor;
    }

    public String getValidity() {
        return validity;
    }

    public String getAmount() {
        return amount;
    }

    public String getCalls() {
        return calls;
    }

    public String getData() {
        return data;
    }

    public boolean isDisplay() {
        return display;
    }

    public ActionPanelIcons getIcons() {
        return icons;
    }

    public ActionPanelMeta getMeta() {
        return meta;
    }
}
