/*
 * Carries one ration-category response as plain get/set fields with no checks: city, message id,
 * amount limit and acknowledgement-voice strings, plus the list of RationCategory entries.
 */
package com.velnorio.niki.models;

import java.util.List;

public class RationCategoryResponse {
    private String city;
    private String msgId;
    private String amountLimit;
    private String ackVoice;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAmountLimit() {
        return amountLimit;
    }

    public void setAmountLimit(String amountLimit) {
        this.amountLimit = amountLimit;
    }

    public String getAckVoice() {
        return ackVoice;
    }

    public void setAckVoice(String ackVoice) {
        this.ackVoice = ackVoice;
    }

    /**
     * Declared after some accessors, but it is an ordinary field like the rest and stays null
     * until set.
     */
    private List<RationCategory> categoryData;

    public List<RationCategory> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(List<RationCategory> categoryData) {
        this.categoryData = categoryData;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


}
