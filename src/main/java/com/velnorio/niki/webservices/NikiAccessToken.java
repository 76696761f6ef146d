package com.velnorio.niki.webservices;

/**
 * The CREATE_ACCESS_TOKEN reply, parsed with Gson: {"accessToken": ..., "refreshToken": ...}.
 */
public class NikiAccessToken {

    /**
     * Gson matches these names to the JSON keys; a missing key leaves null.
     */
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
