/*
 * Stand-in for Google Play Billing (the served library only answers BILLING_UNAVAILABLE without
 * the Play Store). Products come from the catalog file beside it, standing for the store listing;
 * a purchase is unpaid (user cancelled) unless a test asks StandInStore to pay it.
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
