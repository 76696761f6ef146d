/*
 * Sends the user's location to the location-update endpoint, but only when no point is stored yet
 * or after a move of at least 5 km from the last point sent. getOnLocationChanged reads the stored
 * point from SharedPreferenceManager. With no point stored it posts at once; otherwise it hands
 * both points to getLocationDistance. Each post builds a body of the form
 * {location:{latitude,longitude}, userId}, runs it on a new single-thread executor, and then saves
 * the sent coordinates as the new reference point.
 */
package com.velnorio.niki.utils;

import android.content.Context;
import android.location.Location;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LocationUpdate {

    public void getOnLocationChanged(Context context, String latitude, String longitude) {
        try {
            String lastKnownLocationLatitude = SharedPreferenceManager.getInstance(context).getString(Constants.LAST_KNOWN_LOCATION_LATITUDE);
            String lastKnownLocationLongitude = SharedPreferenceManager.getInstance(context).getString(Constants.LAST_KNOWN_LOCATION_LONGITUDE);
            // A null or whitespace-only value in either key counts as no stored point, so the
            // current point is sent and saved straight away.
            if (lastKnownLocationLatitude != null && lastKnownLocationLongitude != null && !(lastKnownLocationLatitude.trim().length() <= 0 || lastKnownLocationLongitude.trim().length() <= 0)) {
                getLocationDistance(lastKnownLocationLatitude, lastKnownLocationLongitude, latitude, longitude, context);
            } else {
                JSONObject jsonObjectLocation = new JSONObject();
                jsonObjectLocation.put("latitude", latitude);
                jsonObjectLocation.put("longitude", longitude);

                JSONObject jsonObjectLocationData = new JSONObject();
                jsonObjectLocationData.put("location", jsonObjectLocation);
                jsonObjectLocationData.put("userId", SharedPreferenceManager.getInstance(context).getString(Constants.USER_ID));

                // A one-thread pool per call runs the post off the caller's thread. shutdown lets
                // the submitted task finish and then ends the thread. The returned Future is
                // dropped, so the server response is never read here.
                ExecutorService pool = Executors.newFixedThreadPool(1);
                pool.submit(new ExecuteAPI(jsonObjectLocationData));
                pool.shutdown();

                // These are saved right after submitting, without waiting for the request. A send
                // that fails therefore still moves the reference point, and the next send waits
                // for a 5 km move from here.
                SharedPreferenceManager.getInstance(context).saveData(Constants.LAST_KNOWN_LOCATION_LATITUDE, latitude);
                SharedPreferenceManager.getInstance(context).saveData(Constants.LAST_KNOWN_LOCATION_LONGITUDE, longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both pairs must parse as doubles. A parse failure is caught, and the stored point is then
     * left unchanged. The stored point is the last one sent, so the 5 km are measured from it.
     */
    public void getLocationDistance(String lastSavedLatitude, String lastSavedLongitude, String currentLatitude, String currentLongitude, Context context) {

        try {
            Location locationA = new Location("point A");
            locationA.setLatitude(Double.parseDouble(lastSavedLatitude));
            locationA.setLongitude(Double.parseDouble(lastSavedLongitude));
            Location locationB = new Location("point B");
            locationB.setLatitude(Double.parseDouble(currentLatitude));
            locationB.setLongitude(Double.parseDouble(currentLongitude));
            double distance = locationA.distanceTo(locationB); // in meter
            // distanceTo gives metres, so 5000 means 5 km. For example, a move of 4.9 km sends
            // nothing and keeps the stored point.
            if (distance >= 5000) {
                JSONObject jsonObjectLocation = new JSONObject();
                jsonObjectLocation.put("latitude", currentLatitude);
                jsonObjectLocation.put("longitude", currentLongitude);

                JSONObject jsonObjectLocationData = new JSONObject();
                jsonObjectLocationData.put("location", jsonObjectLocation);
                jsonObjectLocationData.put("userId", SharedPreferenceManager.getInstance(context).getString(Constants.USER_ID));

                ExecutorService pool = Executors.newFixedThreadPool(1);
                pool.submit(new ExecuteAPI(jsonObjectLocationData));
                pool.shutdown();
                SharedPreferenceManager.getInstance(context).saveData(Constants.LAST_KNOWN_LOCATION_LATITUDE, currentLatitude);
                SharedPreferenceManager.getInstance(context).saveData(Constants.LAST_KNOWN_LOCATION_LONGITUDE, currentLongitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one request body. call posts it as a JSON string to the LOCATION_UPDATE endpoint and
     * returns whatever postServiceJSONData gives back.
     */
    private class ExecuteAPI implements Callable {
        JSONObject paramsData;

        ExecuteAPI(JSONObject pdata) {
            paramsData = pdata;
        }

        @Override
        public Object call() {
            return WebUtils.postServiceJSONData(WebServicesConstants.LOCATION_UPDATE, String.valueOf(paramsData));
        }
    }

}
