package com.velnorio.niki.models;

/**
 * Common reply of the register, OTP and referral calls. The order screens also fill it by hand
 * from the "success" and "message" keys.
 */
public class Response {
    /**
     * Gson matches fields by name, so the reply keys must be isError, isRegistered, message, token
     * and user. A missing boolean reads false.
     */
    private boolean isError;
    private boolean isRegistered;
    private String message;
    private String token;
    private User user;

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
