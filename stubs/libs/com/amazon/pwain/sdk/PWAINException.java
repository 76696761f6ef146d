// Stand-in for the Amazon Pay PWAIN SDK's PWAINException (com.amazon.pwain.sdk), which no
// registry serves. It is a stand-in, not the library.
package com.amazon.pwain.sdk;

public class PWAINException extends Exception {
    public PWAINException(String message) {
        super(message);
    }
}
