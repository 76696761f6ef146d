package com.velnorio.niki.models;

/**
 * The signed-in user; stored as JSON under "user_profile_data" and read back from there.
 */
public class User {
    /**
     * Gson fills these by field name from the stored JSON. A missing key reads as null, or false
     * for highFrequency.
     */
    private String userId;
    private String name;
    private String email;
    private String phoneNumber;
    private String userType;
    private boolean highFrequency;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isHighFrequency() {
        return highFrequency;
    }
}
