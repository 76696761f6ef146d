/*
 * Carries the extra data for an action panel: a session id, content, order detail, image and page
 * links, a phone number and a list of assured gift cards. Every value is a plain field with a
 * getter and setter, and nothing is checked or derived.
 */
package com.velnorio.niki.models;

import java.io.Serializable;
import java.util.List;

public class ActionPanelMeta implements Serializable {
    private String content, sessionId, orderDetail, bankImageUrl, showTrustPage, getUrl;

    private String phonenumber;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show up here.
     */
    private List<AssuredGiftcard> cards;

    public String getGetUrl() {
        return getUrl;
    }

    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<AssuredGiftcard> getCards() {
        return cards;
    }

    public void setCards(List<AssuredGiftcard> cards) {
        this.cards = cards;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * The flag is stored as a String, so this is-named getter returns the raw text rather than a
     * boolean, and null when unset.
     */
    public String isShowTrustPage() {
        return showTrustPage;
    }

    public void setShowTrustPage(String showTrustPage) {
        this.showTrustPage = showTrustPage;
    }

    public String getBankImageUrl() {
        return bankImageUrl;
    }

    public void setBankImageUrl(String bankImageUrl) {
        this.bankImageUrl = bankImageUrl;
    }
}
