package com.velnorio.niki.utils;

/**
 * REST URLs of the app's backend, each built from the "service_endpoint" preference
 * (see EditUrlActivity); {@link #setBaseUrl(String)} rebuilds them when it changes.
 */
public class WebServicesConstants {

    public static final String DEFAULT_BASE_URL = "https://session.dev.example/";

    /**
     * Non-final so setBaseUrl can reassign them. A URL copied before a change keeps the old base.
     */
    public static String PRE_REGISTER, VALIDATE_OTP_API, REGISTER, INVITE_CODE_ON_CALL, YOUTUBE_KEY, REFERRAL,
            CREATE_ACCESS_TOKEN, START_SESSION, PUBLISH_MESSAGE, FEEDBACK_RESPONSE, REFRESH_ACTION_PANEL,
            UPDATE_PROFILE, ORDERS, ORDER_DETAIL, SEND_INVOICE, UPDATE_DESTINATION, GET_PROMOCODES,
            APPLY_PROMO_CODE, UI_CONFIG, USER_CREDIT, GET_GROCERY_CATEGORIES, GET_GROCERY_PRODUCTS,
            LOCATION_UPDATE, UPLOAD_VOICE_FILES, AMAZON_PAY_ENCRYPTION_URL, AMAZON_PAY_VERIFICATION_URL;

    static {
        // Runs at class load, so every URL holds the default base before any preference is
        // applied.
        setBaseUrl(null);
    }

    public static void setBaseUrl(String baseUrl) {
        // Null or empty falls back to the default base.
        String base = baseUrl == null || baseUrl.isEmpty() ? DEFAULT_BASE_URL : baseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        PRE_REGISTER = base + "api/pre_register";
        VALIDATE_OTP_API = base + "api/validate_otp";
        REGISTER = base + "api/register";
        INVITE_CODE_ON_CALL = base + "api/invite_code_on_call";
        YOUTUBE_KEY = base + "api/youtube_key";
        REFERRAL = base + "api/referral";
        CREATE_ACCESS_TOKEN = base + "api/create_access_token";
        START_SESSION = base + "api/start_session";
        PUBLISH_MESSAGE = base + "api/publish_message";
        FEEDBACK_RESPONSE = base + "api/feedback_response";
        REFRESH_ACTION_PANEL = base + "api/refresh_action_panel";
        UPDATE_PROFILE = base + "api/update_profile";
        ORDERS = base + "api/orders";
        ORDER_DETAIL = base + "api/order_detail";
        // Ends in a query key; callers append the order id.
        SEND_INVOICE = base + "api/send_invoice?orderId=";
        UPDATE_DESTINATION = base + "api/update_destination";
        GET_PROMOCODES = base + "api/get_promocodes";
        APPLY_PROMO_CODE = base + "api/apply_promo_code";
        UI_CONFIG = base + "api/ui_config";
        USER_CREDIT = base + "api/user_credit";
        // Callers append the session id. Because the URL already has "?", WebUtils joins further
        // params with "&".
        GET_GROCERY_CATEGORIES = base + "api/get_grocery_categories?sessionId=";
        GET_GROCERY_PRODUCTS = base + "api/get_grocery_products?sessionId=";
        LOCATION_UPDATE = base + "api/location_update";
        UPLOAD_VOICE_FILES = base + "api/upload_voice_files";
        AMAZON_PAY_ENCRYPTION_URL = base + "api/amazon_pay_encryption";
        AMAZON_PAY_VERIFICATION_URL = base + "api/amazon_pay_verification";
    }
}
