/*
 * Holds one conversation message: ids, a timestamp, a type code, acknowledgement text, voice and
 * colour, flags for the mic and loader, guide text and trending items. Its action-panel entries
 * come from either a ready list or a JSON text in actionalPaneldata, and getActionPanel prefers
 * the list and falls back to parsing the text. Every other member is a direct getter or setter.
 */
package com.velnorio.niki.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

public class Message implements Serializable {

    /**
     * Boxed, so the value can be null and unboxing it to a long would throw.
     */
    private Long timeStamp;
    private String sessionId;
    private String msgId;
    /**
     * Boxed Integer, so an unset type reads as null rather than 0.
     */
    private Integer type;
    private String actionPanelTitle;
    private String ackMessage;
    private String ackVoice;
    private String ackColor;
    private String required_intent;
    /**
     * The primitive flags in this group default to false when never set.
     */
    private boolean action;
    private boolean micDisable;
    private boolean showLoader;
    /**
     * Raw JSON array text, read only when actionPanel is null.
     */
    private String actionalPaneldata;
    private String redirectBankPageOtpUrl;
    private List<ActionPanel> actionPanel;

    private String guideMessage;
    private String micSubtitle;
    private List<TrendingNow> trendingNow;

    public String getRequired_intent() {
        return required_intent;
    }

    public void setRequired_intent(String required_intent) {
        this.required_intent = required_intent;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public List<ActionPanel> getActionPanel() {
        // A list set through setActionPanel always wins over the JSON text.
        if (actionPanel != null)
            return actionPanel;
        try {
            if (actionalPaneldata != null) {
                // Building a JSONArray first rejects any text that isn't an array; for example,
                // "{}" throws and the method returns null, while "[]" yields an empty list.
                JSONArray json = new JSONArray(actionalPaneldata);
                // The anonymous TypeToken subclass keeps the generic type List<ActionPanel>, which
                // erasure would otherwise drop, so Gson builds ActionPanel elements.
                Type listType = new TypeToken<List<ActionPanel>>() {
                }.getType();
                // The parsed list isn't saved into actionPanel, so each call made while that field
                // is null parses the text again.
                return new Gson().fromJson(json.toString(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the text is null or parsing failed; actionPanel is null here, so the caller
        // gets null.
        return actionPanel;
    }

    public void setActionPanel(List<ActionPanel> actionPanel) {
        this.actionPanel = actionPanel;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getActionPanelTitle() {
        return actionPanelTitle;
    }

    public void setActionPanelTitle(String actionPanelTitle) {
        this.actionPanelTitle = actionPanelTitle;
    }

    public String getActionalPaneldata() {
        return actionalPaneldata;
    }

    public void setActionalPaneldata(String actionalPaneldata) {
        this.actionalPaneldata = actionalPaneldata;
    }

    public String getAckMessage() {
        return ackMessage;
    }

    public void setAckMessage(String ackMessage) {
        this.ackMessage = ackMessage;
    }

    public String getAckVoice() {
        return ackVoice;
    }

    public void setAckVoice(String ackVoice) {
        this.ackVoice = ackVoice;
    }

    public String getGuideMessage() {
        return guideMessage;
    }

    public void setGuideMessage(String guideMessage) {
        this.guideMessage = guideMessage;
    }

    public String getMicSubtitle() {
        return micSubtitle;
    }

    public void setMicSubtitle(String micSubtitle) {
        this.micSubtitle = micSubtitle;
    }

    public List<TrendingNow> getTrendingNow() {
        return trendingNow;
    }

    public void setTrendingNow(List<TrendingNow> trendingNow) {
        this.trendingNow = trendingNow;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    public boolean isMicDisable() {
        return micDisable;
    }

    public void setMicDisable(boolean micDisable) {
        this.micDisable = micDisable;
    }

    public String getRedirectBankPageOtpUrl() {
        return redirectBankPageOtpUrl;
    }

    public void setRedirectBankPageOtpUrl(String redirectBankPageOtpUrl) {
        this.redirectBankPageOtpUrl = redirectBankPageOtpUrl;
    }

    public String getAckColor() {
        return ackColor;
    }

    public void setAckColor(String ackColor) {
        this.ackColor = ackColor;
    }
}
