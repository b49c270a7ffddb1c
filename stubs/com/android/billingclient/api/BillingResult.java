// Stand-in for Play Billing's BillingResult (shrunk getters as the app calls them).
package com.android.billingclient.api;

public final class BillingResult {
    private final int code;
    private final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getDebugMessage */
    public String a() {
        return message;
    }

    /** getResponseCode */
    public int b() {
        return code;
    }
}
