/*
 * Bundles a message id, an acknowledgement voice string and a list of ration products returned for
 * a grocery request, with plain accessors.
 */
package com.velnorio.niki.models;

import java.util.List;

public class GroceryProductResponse {
    private String msgId, ackVoice;
    /**
     * Stays null until setItems is called; the list is stored by reference.
     */
    private List<RationProduct> items;

    public String getAckVoice() {
        return ackVoice;
    }

    public void setAckVoice(String ackVoice) {
        this.ackVoice = ackVoice;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<RationProduct> getItems() {
        return items;
    }

    public void setItems(List<RationProduct> items) {
        this.items = items;
    }
}
