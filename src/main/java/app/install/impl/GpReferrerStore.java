/*
 * Keeps the first non-empty Play referrer ever applied, saved under key_gp_referrer_info and
 * reloaded by the constructor, so it survives restarts.
 */
package app.install.impl;

import android.text.TextUtils;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.channel.prefs.CampaignPrefs;

import app.channel.source.ReferrerSource;

public class GpReferrerStore implements ReferrerSource {

    public String referrer;

    public GpReferrerStore() {
        referrer = CampaignPrefs.get("key_gp_referrer_info", "");
    }

    @Override
    public void applyChannel(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return;
        }

        // Every non-empty referrer is reported to analytics, including ones that will not be
        // stored.
        final EventBuilder builder = EventTracker.newEvent("gp_referrer");
        builder.put("referrer", referrer);
        builder.send();

        // First value wins: once a referrer is stored, later ones are ignored, even across
        // restarts.
        if (!TextUtils.isEmpty(this.referrer)) {
            return;
        }

        this.referrer = referrer;
        CampaignPrefs.put("key_gp_referrer_info", referrer);
    }

    @Override
    public String getReferrer() {
        return referrer;
    }
}
