// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// Why an ad failed to load.
package com.facebook.ads;

public class AdError {
    /** An ad without a placement id has nothing to fill it. */
    static final AdError NO_PLACEMENT = new AdError(1001, "No fill: empty placement id");

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
