// Stand-in for the Amazon Pay PWAIN SDK (com.amazon.pwain.sdk), which no registry serves. It is a
// stand-in, not the library: the type of the response processor the app hands to PayWithAmazon
// (the app's utils.ResponseProcessor implements it). The stand-in asks nothing of the processor.
package com.amazon.pwain.sdk;

public interface PWAINResponseProcessor {
}
