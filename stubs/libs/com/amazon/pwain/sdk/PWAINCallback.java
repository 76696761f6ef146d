// Stand-in for the Amazon Pay PWAIN SDK's PWAINCallback (com.amazon.pwain.sdk), which no registry
// serves. It is a stand-in, not the library: the callbacks the app's code implements.
package com.amazon.pwain.sdk;

public interface PWAINCallback {
    void onPaymentSuccess(PWAINProcessPaymentResponse response);

    void onCancel();

    void onNetworkUnavailable();

    void onMobileSDKError(String errorCode);

    void onMerchantBackendError(String errorCode);

    void onPaymentFailure(PWAINProcessPaymentResponse response, PWAINException exception);

    void onPaymentValidationFailure(PWAINProcessPaymentResponse response);
}
