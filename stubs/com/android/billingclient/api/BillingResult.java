// Stand-in for Play Billing 3.x (com.android.billingclient), which no registry serves. The
// result of a billing request: a response code (0 OK, 1 user canceled, 5 developer error,
// 8 item not owned, -1 service disconnected) and a debug message.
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
}
