package com.velnorio.niki.models;

import java.util.List;

/**
 * One merchant's promo code offer with the codes the user has already applied there.
 */
public class Promocode {
    /**
     * Gson fills these fields by name from the reply. Any key missing from the reply leaves its
     * field null, appliedPromoCode included.
     */
    private String logo, merchant, applicableFor, domain, subdomain;
    private List<AvailablePromocode> appliedPromoCode;

    public String getLogo() {
        return logo;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getApplicableFor() {
        return applicableFor;
    }

    public String getDomain() {
        return domain;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public List<AvailablePromocode> getAppliedPromoCode() {
        return appliedPromoCode;
    }
}
