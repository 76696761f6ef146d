// Stand-in for the Amazon Pay PWAIN SDK's PWAINProcessPaymentResponse (com.amazon.pwain.sdk),
// which no registry serves. It is a stand-in, not the library: the app's code only receives it in
// PWAINCallback and reads nothing from it.
package com.amazon.pwain.sdk;

public class PWAINProcessPaymentResponse {
    PWAINProcessPaymentResponse() {
    }
}
