/*
 * Holds the string keys and small integer codes that other classes share, so a value written under
 * a key in one place is read back under the same literal elsewhere. In the code here,
 * LocationUpdate stores and reads the last sent coordinates and the user id through these keys.
 * MuteLayoutUtil keeps the mute flag and the texts to replay on unmute under them. Changing a
 * key's text means values saved earlier under the old text are no longer found under the new one.
 */
package com.velnorio.niki.utils;

public class Constants {
    // String
    public static final String NIKI_PREFERENCE = "com.velnorio.niki.shared_preference";
    public static final String RATION_CITY = "rationCity";
    public static final String CLEVERTAP_FIRST_TIME_OPEN = "first_time_open_ct";
    public static final String CURRENT_DOMAIN = "current_domain";
    public static final String WEIGHT_LIMIT = "weightLimit";
    public static final String AMOUNT_LIMIT = "amountLimit";
    public static final String CART_AMOUNT = "cartAmount";
    public static final String CART_DISCOUNT = "cartDiscount";
    public static final String EN_REFERRAL_VIDEO = "EnglishReferralVideo";
    public static final String HI_REFERRAL_VIDEO = "HindiReferralVideo";
    public static final String EN_INTRO_VIDEO = "EnglishIntroVideo";
    public static final String HI_INTRO_VIDEO = "HindiIntroVideo";

    // UTM
    public static final String KEY_UTM_SOURCE = "utm_source";
    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_MY_PARAMETER_1 = "myParam1";
    public static final String KEY_MY_PARAMETER_2 = "myParam2";

    //Branch
    public static final String KEY_JSON_OBJECT_FROM_BRANCH = "jsonObjectFromBranch";
    public static final String KEY_FEATURE = "feature";

    //SharedPreference String
    public static final String BACK_PRESS_TN = "tn_back_press";
    public static final String INT_MUTE = "int_mute";
    public static final String USER_PROFILE_DATA = "user_profile_data";
    /**
     * MuteLayoutUtil passes this stored value as the utterance id when it replays the category
     * text on the ration screen.
     */
    public static final String MESSAGE_ID = "messageID";
    public static final String MESSAGE_ID_PRODUCT = "messageIDProduct";
    public static final String BUNDLE_DATA = "data";
    /**
     * Together with the longitude key below, this stores the last point sent to the server as a
     * string. LocationUpdate treats a missing or blank value in either key as no point stored yet.
     */
    public static final String LAST_KNOWN_LOCATION_LATITUDE = "lastKnownLocation_lat";
    public static final String LAST_KNOWN_LOCATION_LONGITUDE = "lastKnownLocation_long";
    /**
     * Both voice keys hold text that MuteLayoutUtil speaks again on unmute. On the product list
     * screen, the product key serves as both the text and the utterance id.
     */
    public static final String RATION_VOICE_CATEGORY = "category";
    public static final String RATION_VOICE_PRODUCT = "product";
    public static final String IS_TOOLTIP_SHOWN = "is_tooltip_shown";
    /**
     * Read as a boolean by MuteLayoutUtil. True means speech is suppressed and the mute icon is
     * shown.
     */
    public static final String MUTE = "mute";
    public static final String CART = "cart";
    public static final String CONTACT_US = "contact_us";
    public static final String YOUTUBE_KEY = "youtube";
    public static final String FIRST_ACTION_PANEL = "firstActionPanel";
    public static final String ACTION_PANEL_DATA = "actionpanel";
    public static final String GCM_DEVICE_ID = "device_id";
    public static final String USER_ID = "user_id";
    public static final String ACCESS_TOKEN = "niki_token";
    public static final String REFRESH_TOKEN = "niki_refresh_token";
    public static final String SESSION_ID = "session_id";
    public static final String IS_USER_GENUINE = "is_genuine";
    public static final String IS_USER_FRAUD = "is_fraud";
    public static final String ON_FRAUD_VERIFICATION_ERROR = "fraud_error";
    public static final String REGISTERED_PHONE_NUMBER = "registered_phone_number";
    public static final String BRANCH_REF_CODE = "branch_ref_code";
    public static final String IS_USER_LOGGED_IN = "is_user_logged_in";
    public static final String IS_REGISTERED = "is_registered";


    // Fragment Interger
    public static final int FRAGMENT_VALIDATION = 0;
    public static final int FRAGMENT_OTP = 1;
    public static final int FRAGMENT_VIDEO = 2;

    // Notifications
    public static final int GET_ALL_NOTIFICATIONS = 12;
    public static final int NOTIFICATION_UPDATE_ACTION_STATUS = 13;
    public static final int NOTIFICATION_UPDATE_READ_STATUS = 14;
}
