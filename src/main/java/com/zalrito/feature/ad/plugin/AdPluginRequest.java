/*
 * Carries the parameters of one ad request to a plugin, together with the callback through which
 * the plugin reports back. Fields are public, and the accessors read and write them directly with
 * no checks, so any value, including null or a negative count, passes through unchanged.
 */
package com.zalrito.feature.ad.plugin;

import com.zalrito.feature.ad.plugin.model.AdContent;

/**
 * Request to Plugin
 */

public class AdPluginRequest {
    /**
     * The plugin receives this as given; nothing here keeps it positive.
     */
    public int maxCount;
    public String unitid;
    public String requestId;
    public String packageName;
    public String extra;
    /**
     * The plugin reports through this object, with either a list of ads or an error code and
     * message.
     */
    public IAdPluginCallback callback;
    public AdContent content;

    public IAdPluginCallback getCallback() {
        return callback;
    }

    public AdContent getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setCallback(IAdPluginCallback callback) {
        this.callback = callback;
    }

    public void setContent(AdContent content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }
}
