/*
 * Carries referral-credit data: a code, a credit count, a message, several display texts, and a
 * leaderboard flag that starts false along with its URL. Only code and message have setters. The
 * other fields are exposed through getters alone, and eligibility is held as a String, not a
 * boolean.
 */
package com.velnorio.niki.models;

public class ReferralCredit {
    private String Code;
    private int Credit;
    private String Message;
    private boolean IsLeaderBoard = false;
    private String LeaderBoardUrl;
    private String ShareText;
    private String DetailText;
    private String HeaderText;
    private String IsEligible;
    private String SummaryText;

    public String getDetailText() {
        return DetailText;
    }

    public String getHeaderText() {
        return HeaderText;
    }

    public String getIsEligible() {
        return IsEligible;
    }

    public String getSummaryText() {
        return SummaryText;
    }


    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCredit() {
        return Credit;
    }

    public String getShareText() {
        return ShareText;
    }

    public boolean isLeaderBoard() {
        return IsLeaderBoard;
    }

    public String getLeaderBoardUrl() {
        return LeaderBoardUrl;
    }
}
