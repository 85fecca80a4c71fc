/*
 * Fetches the Play install referrer through the InstallReferrerClient library and keeps the result
 * in CampaignPrefs, so starts within two days of the stored install time reuse it instead of
 * connecting. start calls init, which either builds a GpReferrerEntity from prefs or creates the
 * client, and start connects only when a client exists. When setup finishes, the details are read,
 * the connection is closed, and the entity is stored and persisted. An analytics event is then
 * sent and the registered listener is told. getReferrer exposes the referrer string of the loaded
 * or fetched entity.
 */
package app.install.impl;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.service.ServiceLocator;
import app.core.api.AppContextProvider;
import app.channel.prefs.CampaignPrefs;
import app.util.Logger;

import app.channel.source.ReferrerClient;

import com.ixnobex.feature.channel.entity.GpReferrerEntity;

public class GpInstallReferrer implements InstallReferrerStateListener, ReferrerClient {

    public InstallReferrerClient installReferrerClient;
    public ReferrerListener listener;
    public GpReferrerEntity referrerEntity;

    @Override
    public void start() {
        // On a fresh instance, loading from prefs in init leaves installReferrerClient null. No
        // connection is made, and listener.onReferrerReceived is not called for that start.
        init();
        if (installReferrerClient == null) {
            return;
        }
        
        // Any Throwable from connecting is swallowed, leaving referrerEntity as init set it.
        try {
            installReferrerClient.startConnection(this); // InstallReferrerStateListener 安装来源监听
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerDetails response = null;
        // 0 is the library's OK response. Every other code only logs and leaves response null.
        switch (responseCode) {
            case 0:
                try {
                    Logger.debug("GpInstallReferrer", "InstallReferrer connected");
                    response = installReferrerClient.getInstallReferrer();  // 获取 ReferrerDetails
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                Logger.debug("GpInstallReferrer", "InstallReferrer not supported-1");
                break;

            case 2:
                Logger.debug("GpInstallReferrer", "InstallReferrer not supported-2");
                break;

            default:
                Logger.debug("GpInstallReferrer", "responseCode not found.");
                break;
        }

        // The connection is closed before processing in every branch. handleReferrerDetails still
        // runs on failure, so the listener is told with whatever entity exists.
        installReferrerClient.endConnection();
        handleReferrerDetails(responseCode, response);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Only forwards the event to the listener; no reconnect is attempted here.
        Logger.debug("GpInstallReferrer", "Install Referrer service disconnected");
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public String getReferrer() {
        return referrerEntity != null ? referrerEntity.getReferrer() : null;
    }

    public final void init() {

        // k_install_time holds the install-begin time in milliseconds written by
        // handleReferrerDetails, and defaults to 0 when nothing was saved.
        long lastInstallTime = CampaignPrefs.get("k_install_time", 0L);

        // Both times are cut to seconds before subtracting. An install 100000 seconds ago gives
        // 100000 < 172800, so prefs are used. With the default 0, the difference is the current
        // epoch seconds, so a never-saved referrer always takes the client branch.
        if ( (System.currentTimeMillis() / 1000 ) - (lastInstallTime / 1000) < 172800) {
            // 2 * 24 * 60 * 60 ---2天时间内 返回InstallReferrer信息
            // 从本地存储读取，防止每次都需要去GooglePlay获取InstallReferrer
            referrerEntity = new GpReferrerEntity(CampaignPrefs.get("k_response_code", 4),
                    CampaignPrefs.get("k_referrer", ""),
                    CampaignPrefs.get("k_click_time", 0L),
                    CampaignPrefs.get("k_install_time", 0L)
            );
        } else {
            if (installReferrerClient == null) {
                // The builder needs the application context, taken from AppContextProvider.
                installReferrerClient = InstallReferrerClient.newBuilder(ServiceLocator.get(AppContextProvider.class).getApplicationContext()).build();
            }
        }

    }

    public final void handleReferrerDetails(int responseCode, ReferrerDetails response) {
        if (response != null) {
            if (response.getInstallReferrer() != null)  {
                Logger.debug("GpInstallReferrer", "InstallReferrer: %s, referer click time: %d, referer install time: %d",
                        response.getInstallReferrer(),
                        response.getReferrerClickTimestampSeconds(),
                        response.getInstallBeginTimestampSeconds());
            }

            long clickTime, installTime;
            // The library reports seconds. The values are stored in milliseconds, which is what
            // init expects when it reads k_install_time.
            clickTime  = response.getReferrerClickTimestampSeconds() * 1000L;
            installTime = response.getInstallBeginTimestampSeconds() * 1000L;

            // referrerEntity is replaced only when details exist, so a failed setup keeps any
            // entity init loaded.
            referrerEntity = new GpReferrerEntity(responseCode,
                    response.getInstallReferrer(),
                    clickTime,
                    installTime
            );

            // Persisting these four keys is what lets init skip the connection on later starts
            // within the two-day window.
            CampaignPrefs.put("k_response_code", responseCode);
            CampaignPrefs.put("k_referrer", response.getInstallReferrer());
            CampaignPrefs.put("k_click_time", clickTime);
            CampaignPrefs.put("k_install_time", installTime);

            final EventBuilder builder = EventTracker.newEvent("install_referrer");
            builder.put("referrer", response.getInstallReferrer());
            builder.send();
        }

        if (listener != null) {
            // Called even when response is null, passing the current entity, which may be null.
            listener.onReferrerReceived(referrerEntity);
        }
    }

}
