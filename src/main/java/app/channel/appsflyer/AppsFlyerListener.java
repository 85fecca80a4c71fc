/*
 * Receives AppsFlyer conversion callbacks and writes the results back into the
 * AppsFlyerChannelProvider that created it. On success it converts the data to strings and logs a
 * first_open event. It may then derive a first-item key from adgroup and picks the channel from
 * af_channel, or else af_status. Finally it stores and dispatches that channel and reports all the
 * data. The other three callbacks have empty bodies.
 */
package app.channel.appsflyer;

import android.text.TextUtils;

import app.base.AppContext;
import app.channel.prefs.CampaignPrefs;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * appsflyers回调
 */
public class AppsFlyerListener implements AppsFlyerConversionListener {
    public final AppsFlyerChannelProvider provider;
    public final long startTime;

    public AppsFlyerListener(AppsFlyerChannelProvider provider, long startTime) {
        this.provider = provider;
        this.startTime = startTime;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        // The SDK hands the values over as objects (is_first_launch as a Boolean).
        Map<String, String> conversionData = new HashMap<>();
        // Null values are skipped, so a later get returns null rather than the text null, and the
        // emptiness checks below work.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                conversionData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        AppsFlyerLib.getInstance().trackEvent(AppContext.getContext(), "first_open", null);
        if (TextUtils.isEmpty(provider.firstItemKey)) {
            // 如果没获取到firstItemKey的话，再从adgroup获取
            String adGroup = conversionData.get("adgroup");
            String is_first_launch = conversionData.get("is_first_launch");
            // Only a first launch with an adgroup longer than 10 characters qualifies. For
            // example, abcdefghij_k (12 characters) gives the key abcdefghij, while an adgroup of
            // exactly 10 characters is skipped.
            if (!TextUtils.isEmpty(adGroup) && ("true".equals(is_first_launch)) && adGroup.length() > 10) {
                provider.firstItemKey = adGroup.substring(0, 10);
                CampaignPrefs.put("key_af_first_item", provider.firstItemKey);
                provider.itemSource = "af";
                AppsFlyerChannelProvider.reportFirstItem(provider, adGroup, System.currentTimeMillis() - startTime);
            }
        }
        // af_channel overwrites the provider's channel on every success, even when it is null.
        // af_status is the fallback when af_channel is missing or empty.
        AppsFlyerChannelProvider.writeChannel(provider, conversionData.get("af_channel"));
        if (TextUtils.isEmpty(AppsFlyerChannelProvider.readChannel(provider))) {
            AppsFlyerChannelProvider.writeChannel(provider, conversionData.get("af_status"));
        }
        // When both values are empty, nothing is stored or dispatched, but the attribution report
        // below still runs.
        if(!TextUtils.isEmpty(AppsFlyerChannelProvider.readChannel(provider))) {
            provider.applyChannel(AppsFlyerChannelProvider.readChannel(provider));
        }
        // 上报渠道
        provider.reportAttribution(conversionData, System.currentTimeMillis() - startTime);
    }

    @Override
    public void onConversionDataFail(String s) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {

    }

    @Override
    public void onAttributionFailure(String s) {

    }
}
