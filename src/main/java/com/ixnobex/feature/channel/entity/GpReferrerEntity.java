package com.ixnobex.feature.channel.entity;

/**
 * What Google Play reported about the install: the setup response code, the referrer string and
 * the click and install times (milliseconds).
 */
public class GpReferrerEntity {

    public final int responseCode;
    public final String referrer;
    public final long clickTime;
    public final long installTime;

    public GpReferrerEntity(int responseCode, String referrer, long clickTime, long installTime) {
        this.responseCode = responseCode;
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installTime = installTime;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getReferrer() {
        return referrer;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getInstallTime() {
        return installTime;
    }
}
