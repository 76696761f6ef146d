package com.velnorio.niki.models;

import java.io.Serializable;

/**
 * One button of a trending-now card; Serializable because TrendingNow is.
 */
public class Button implements Serializable {
    /**
     * Strings only, so serializing this inside TrendingNow needs nothing more.
     */
    private String meta;
    private String action;

    public String getMeta() {
        return meta;
    }

    public String getAction() {
        return action;
    }
}
