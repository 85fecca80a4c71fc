/*
 * Receives a plugin request's result: ads, or an error code and message.
 */
package com.zalrito.feature.ad.plugin;

import java.util.List;

/**
 * Plugin Request Callback
 */

public interface IAdPluginCallback {
    void onResponse(List<AdPluginObject> data);

    void onFailure(int code, String message);
}
