package com.velnorio.niki.models;

/**
 * One voucher of a deal: its code and the page that opens when the code is tapped.
 */
public class Voucher {
    /**
     * Gson fills both fields; a missing key leaves null.
     */
    private String voucherCode;
    private String url;

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getUrl() {
        return url;
    }
}
