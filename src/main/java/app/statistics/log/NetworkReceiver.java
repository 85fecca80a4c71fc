/*
 * Listens for connectivity broadcasts, resumes uploading from the database when a Wi-Fi or mobile
 * network becomes connected and available, and refreshes the client id used in new events.
 */
package app.statistics.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.base.util.VersionInfo;
import app.core.StatsEnvironment;
import app.log.util.AnalyticsUtils;

public class NetworkReceiver extends BroadcastReceiver{

    public final LogUploadPresenter presenter;

    public NetworkReceiver(LogUploadPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        //只接收这个action发过来的广播

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // Other connected network types only refresh the client id and do not trigger
                    // an upload.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI
                            || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        AnalyticsUtils.logDebug("--networkReceiver-- \u8fde\u63a5 ");

                        // Sending is posted instead of run here so the database work runs through
                        // AnalyticsUtils.post, outside the broadcast callback.
                        AnalyticsUtils.post(new NetworkRetryTask(this));
                    }
                } else {
                    AnalyticsUtils.logDebug("--networkReceiver-- \u65ad\u5f00 ");
                }
            }

            // Runs for every connectivity broadcast, even when the network info is missing or
            // disconnected.
            StatsEnvironment.getInstance().setClientId(VersionInfo.getDeviceId(context));
        }
    }
}
