/*
 * Starts the AppsFlyer SDK and holds the channel it attributes the install to. The constructor
 * initialises the SDK with the dev key and an AppsFlyerListener, then starts tracking with the
 * application context, which must be an Application for the cast to succeed. The listener later
 * fills channel, firstItemKey and itemSource. It then stores and dispatches the channel through
 * applyChannel and reports events through sendDeepLinkEvent and reportAttribution.
 */
package app.channel.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.base.AppContext;
import app.channel.prefs.CampaignPrefs;
import app.channel.source.ChannelProvider;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.install.impl.InstallChannelManager;

import com.appsflyer.AppsFlyerLib;

import java.util.Iterator;
import java.util.Map;

public class AppsFlyerChannelProvider implements ChannelProvider {
    public String devKey;
    public String channel;
    public String firstItemKey;
    public String itemSource;

    public AppsFlyerChannelProvider(String devKey) {
        this.devKey = devKey;
        init();
    }

    public void init() {
        Log.d("AppsFlyerImpl", "AppsFlyer init");
        // The start time goes to the listener, which subtracts it to report how long attribution
        // took as wait_time.
        long startTime = System.currentTimeMillis();
        AppsFlyerListener listener = new AppsFlyerListener(this, startTime);
        AppsFlyerLib.getInstance().init(devKey, listener, AppContext.getContext());
        AppsFlyerLib.getInstance().startTracking((Application) AppContext.getContext());
    }

    /**
     * These static accessors are how the listener reads and sets the channel field. writeChannel
     * returns the value it stored.
     */
    public static String readChannel(AppsFlyerChannelProvider target) {
        return target.channel;
    }

    public static String writeChannel(AppsFlyerChannelProvider target, String value) {
        target.channel = value;
        return value;
    }

    /**
     * Stores the channel first so that getChannel can recover it later, then hands it to
     * InstallChannelManager as the referrer.
     */
    public void applyChannel(String channel) {
        CampaignPrefs.put("key_af_channel", channel);
        InstallChannelManager.getInstance().dispatchReferrer(channel);
    }

    public String getChannel() {
        // Falls back to the stored value only while the field is null or empty. With nothing
        // stored, the result is an empty string.
        if (TextUtils.isEmpty(channel)) {
            channel = CampaignPrefs.get("key_af_channel", "");
        }
        return channel;
    }

    public static void reportFirstItem(AppsFlyerChannelProvider target, String adGroup, long cost) {
        target.sendDeepLinkEvent(adGroup, cost);
    }

    public final void sendDeepLinkEvent(String itemName, long cost) {
        EventBuilder builder = EventTracker.newEvent("fb_link_get");
        builder.put("item_name", itemName);
        builder.put("wait_time", String.valueOf(cost));
        // itemSource is null unless the listener's adgroup branch set it first.
        builder.put("item_src", itemSource);
        builder.report();
    }

    /**
     * Flattens the conversion data into key="value" pairs separated by a comma and space. For
     * example, {media_source=x, af_status=Organic} becomes media_source="x", af_status="Organic",
     * in the map's iteration order.
     */
    public void reportAttribution(Map<String, String> conversionData, long cost) {
        final StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> it = conversionData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey());
            builder.append('=');
            builder.append('"');
            builder.append(entry.getValue());
            builder.append('"');
            // The separator is added only when another entry follows, so the string has no
            // trailing comma.
            if (it.hasNext()) {
                builder.append(',').append(' ');
            }
        }
        EventBuilder builder2 = EventTracker.newEvent("af_data_get");
        builder2.put("item_src", builder.toString());
        builder2.put("wait_time", String.valueOf(cost));
        // String.valueOf turns a null channel into the text null.
        builder2.put("item_type", String.valueOf(channel));
        builder2.report();
    }
}
