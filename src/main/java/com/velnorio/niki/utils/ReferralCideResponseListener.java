/*
 * Callback for a request that delivers a Message on success or an error text on failure.
 */
package com.velnorio.niki.utils;

import com.velnorio.niki.models.Message;

public interface ReferralCideResponseListener {
    void onSuccess(Message message);
    void onError(String msg);
}
