/*
 * Callback for a request that returns nothing on success and an error text on failure.
 */
package com.velnorio.niki.utils;

public interface ResponseListener {
    void onSuccess();
    void onError(String msg);
}
