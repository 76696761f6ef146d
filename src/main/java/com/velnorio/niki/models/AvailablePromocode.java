package com.velnorio.niki.models;

import java.io.Serializable;

/**
 * A promo code already applied; Serializable because the list is passed to AppliedCouponsActivity
 * in a Bundle.
 */
public class AvailablePromocode implements Serializable {
    /**
     * Both fields are Strings, so serializing this needs no other Serializable types.
     */
    private String promoCode;
    private String description;

    public String getPromoCode() {
        return promoCode;
    }

    public String getDescription() {
        return description;
    }
}
