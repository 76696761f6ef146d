package com.velnorio.niki.background;

import com.velnorio.niki.ApplicationLoader;
import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;

import org.json.JSONObject;

/** A user registered on the stand-in backend (PRE_REGISTER, VALIDATE_OTP_API, REGISTER) and stored as sign-up stores one. */
final class SignedInUser {
    private SignedInUser() {
    }

    static String signIn(StubServer server, String phone) throws Exception {
        WebUtils.postServiceJSONData(WebServicesConstants.PRE_REGISTER, new JSONObject().put("phoneNumber", phone).toString());
        String otp = server.otpFor(phone);
        String token = new JSONObject(WebUtils.postServiceJSONData(WebServicesConstants.VALIDATE_OTP_API,
                new JSONObject().put("phoneNumber", phone).put("otp", otp).toString())).getString("token");
        JSONObject user = new JSONObject(WebUtils.postServiceJSONData(WebServicesConstants.REGISTER,
                new JSONObject().put("phoneNumber", phone).put("token", token).toString())).getJSONObject("user");
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        prefs.saveData("user_profile_data", user.toString());
        prefs.saveData("user_id", user.getString("userId"));
        prefs.saveData("is_user_logged_in", true);
        return user.getString("userId");
    }
}
