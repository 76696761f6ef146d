package com.velnorio.niki.models;

import java.util.List;

/**
 * One deal row of an order, with the vouchers that came with it.
 */
public class Deal {
    private String offerName, price, saving;
    /**
     * A primitive, so it reads 0 when absent.
     */
    private int quantity;
    /**
     * Stays null when nothing fills it; there is no default empty list.
     */
    private List<Voucher> vouchers;

    public String getOfferName() {
        return offerName;
    }

    public String getPrice() {
        return price;
    }

    public String getSaving() {
        return saving;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }
}
