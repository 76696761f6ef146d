// Stand-in for the Amazon Pay PWAIN SDK's PWAINMerchantBackend (com.amazon.pwain.sdk), which no
// registry serves. It is a stand-in, not the library: it holds the merchant backend's sign and
// verify URLs, headers and request method, which the stand-in PayWithAmazon calls.
package com.amazon.pwain.sdk;

import android.net.Uri;

import java.util.Map;

public class PWAINMerchantBackend {

    public enum RequestMethod {
        POST
    }

    final Uri signUrl;
    final Map<String, String> headers;
    final Uri verifyUrl;
    final RequestMethod requestMethod;

    public PWAINMerchantBackend(Uri signUrl, Map<String, String> headers, Uri verifyUrl, RequestMethod requestMethod) {
        this.signUrl = signUrl;
        this.headers = headers;
        this.verifyUrl = verifyUrl;
        this.requestMethod = requestMethod;
    }
}
