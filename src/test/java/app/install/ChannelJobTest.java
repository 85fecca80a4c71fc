/*
 * Checks the install channel around startup. Before any referrer arrives, the channel source
 * reports "UNKNOWN". A Google Play install-referrer broadcast sent to GpReferrerBroadcastReceiver
 * then gives channel "promo" and source "spring", and an install request carrying cha=promo
 * reaches the test server. The @After hook blanks the stored referrer and the activation channel
 * values.
 */
package app.install;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import activation.support.ActivationDataReader;
import activation.support.ActivationPrefs;
import app.channel.api.ChannelSource;
import app.channel.prefs.CampaignPrefs;
import app.service.ServiceLocator;
import app.startup.AppBoot;

import com.ixnobex.feature.channel.receiver.GpReferrerBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * N4: with no install source the channel is UNKNOWN; Google Play's referrer broadcast then gives
 * the channel and campaign, which the activation install reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {

    @After
    public void forgetReferrer() {
        // the stores are process-wide; later tests start with no install source again
        CampaignPrefs.put("key_gp_referrer_info", "");
        // Blanking only the referrer would leave this run's "cha" and "sub" in the activation
        // store.
        ActivationPrefs.put("cha", "");
        ActivationPrefs.put("sub", "");
    }

    @Test
    public void referrerBroadcastSetsTheChannel() {
        // Waiting for a non-empty device id means activation startup has run before the channel is
        // first read.
        AppBoot.waitFor("did", () -> !ActivationDataReader.getInstance().getDid().isEmpty());
        ChannelSource channels = ServiceLocator.get(ChannelSource.class);
        assertEquals("UNKNOWN", channels.getChannel());

        Context app = ApplicationProvider.getApplicationContext();
        // The explicit class sends the broadcast straight to the receiver.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setClass(app, GpReferrerBroadcastReceiver.class)
                .putExtra("referrer", "utm_source%3Dpromo%26utm_campaign%3Dspring"));
        // The channel is polled because the broadcast is handled after sendBroadcast returns.
        AppBoot.waitFor("channel", () -> "promo".equals(channels.getChannel()));
        assertEquals("spring", channels.getSource());
        // The install request with the new channel also comes later, so the server's recorded
        // requests are polled until one has cha equal to "promo".
        AppBoot.waitFor("install with channel", () -> AppBoot.server().requests("/api/dev/device/install2").stream()
                .anyMatch(request -> "promo".equals(request.get("cha"))));
    }
}
