package com.velnorio.niki;

import com.velnorio.niki.stub.StubServer;
import com.velnorio.niki.utils.SharedPreferenceManager;
import com.velnorio.niki.utils.WebServicesConstants;
import com.velnorio.niki.utils.WebUtils;
import com.velnorio.niki.webservices.RefreshActionPanelTask;

import org.json.JSONObject;

/**
 * A logged-in user without the sign-up screens: registers the phone with the stand-in backend over
 * its sign-up endpoints and saves the login as sign-up does; the stored panel is fetched by
 * RefreshActionPanelTask, as SplashActivity does. (TestBackend.signIn drives the real screens.)
 */
public final class TestLogin {

    private TestLogin() {
    }

    /** Returns the user id. */
    public static String logIn(String phone) throws Exception {
        StubServer backend = TestBackend.start();
        WebUtils.postServiceJSONData(WebServicesConstants.PRE_REGISTER, new JSONObject().put("phoneNumber", phone).toString());
        JSONObject otp = new JSONObject(WebUtils.postServiceJSONData(WebServicesConstants.VALIDATE_OTP_API,
                new JSONObject().put("phoneNumber", phone).put("otp", backend.otpFor(phone)).toString()));
        JSONObject registered = new JSONObject(WebUtils.postServiceJSONData(WebServicesConstants.REGISTER,
                new JSONObject().put("phoneNumber", phone).put("token", otp.getString("token")).toString()));
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ApplicationLoader.getInstance());
        String userId = registered.getJSONObject("user").getString("userId");
        prefs.saveData("user_id", userId);
        prefs.saveData("registered_phone_number", phone);
        prefs.saveData("is_user_logged_in", true);
        new RefreshActionPanelTask(ApplicationLoader.getInstance(), true).execute();
        TestBackend.settle(1);
        return userId;
    }
}
