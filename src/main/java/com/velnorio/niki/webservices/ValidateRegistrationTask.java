/*
 * Asks the pre-register endpoint whether a user already exists and routes the answer to one of
 * three listener callbacks. doInBackground posts paramsData and decodes the reply into a Response
 * with Gson. It returns null on a null reply or any exception. onPostExecute then runs on the main
 * thread and picks onRegistered, onNotRegistered or onError from the reply's error and registered
 * flags.
 */
package com.velnorio.niki.webservices;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.velnorio.niki.models.Response;
import com.velnorio.niki.utils.LogUtils;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

public class ValidateRegistrationTask extends AsyncTask<Void, Void, Response> {
    private ValidateRegistrationListener responseListener;
    private String paramsData;

    public ValidateRegistrationTask(ValidateRegistrationListener responseListener, String paramsData) {
        this.responseListener = responseListener;
        this.paramsData = paramsData;
    }

    @Override
    protected Response doInBackground(Void... voids) {
        try {
            String response = WebUtils.postServiceJSONData(WebServicesConstants.PRE_REGISTER, paramsData);
            // The reply is logged before the null check, so a null reply is logged too.
            LogUtils.d("response", response);
            Response registrationResponse = null;
            if (response != null) {
                registrationResponse = new Gson().fromJson(response, Response.class);
                // A reply that Gson cannot parse throws into the catch below, so it ends in
                // onError with an empty string.
                return registrationResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        // onRegistered is passed getMessage(), whatever text the reply's message field holds.
        if(response != null  && !response.isError() && response.isRegistered()) {
            responseListener.onRegistered(response.getMessage());
        } else if(response != null  && !response.isError() && !response.isRegistered()) {
            responseListener.onNotRegistered();
        } else {
            // A parsed error reply gives the server's message; no reply gives an empty string.
            responseListener.onError(response != null ? response.getMessage() : "");
        }
    }

    public interface ValidateRegistrationListener {
        void onRegistered(String userId);

        void onNotRegistered();

        void onError(String message);
    }
}
