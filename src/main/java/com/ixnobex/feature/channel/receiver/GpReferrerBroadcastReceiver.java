/*
 * Handles the Play install referrer broadcast: stores the "referrer" extra through
 * InstallChannelManager and sends a "get_gp_refere" event on every delivery, even one that carries
 * no extras.
 */
package com.ixnobex.feature.channel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.Logger;
import app.install.impl.InstallChannelManager;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public class GpReferrerBroadcastReceiver extends BroadcastReceiver {
    public static String TAG = "GpReferrerBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(TAG, "Received Google play install event >>>>>>");
        // Stays "" when there are no extras; if the extras lack the key, getString returns null,
        // and that null is both saved and sent.
        String referrer = "";
        Bundle extras = intent.getExtras();
        if (extras != null) {
            referrer = extras.getString("referrer");
            Logger.log(TAG, "Received referrer is = " + referrer);
            InstallChannelManager.getInstance().saveReferrer(referrer);
        }

        EventBuilder builder = EventTracker.newEvent("get_gp_refere");
        builder.put("referer", referrer);
        builder.send();
    }
}
