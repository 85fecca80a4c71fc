/*
 * Runnable posted after a call ends that reports that call's collected metrics once to
 * NetLogHelper and, in debug mode, logs the call.
 */
package app.net.http;

import android.util.Log;

import app.network.NetworkManager;

import com.ixnobex.feature.network.publish.config.NetLogHelper;

import okhttp3.Call;

public class CallEndReporter implements Runnable {

    private final Call call;
    private final NetEventListener owner;
    public CallEndReporter(NetEventListener netEventListener, Call call) {
        this.owner = netEventListener;
        this.call = call;
    }

    @Override
    public void run() {
        // Removing the entry makes reporting one-shot: if another reporter for the same call has
        // already run, this one finds null and returns.
        NetEventListener.CallMetrics metrics = owner.callMetrics.remove(call);
        if (metrics == null)
            return; // 已上报，不需要再上报
        // The flags are read here rather than when the call ends, so a success flag set by
        // onSuccessCall during the posting delay is included.
        NetLogHelper.getInstance().logNet(owner.describeCall(call), metrics.successFlag, metrics.failedFlag, metrics.getDurationMillis());
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("OkHttpEventManager", "report: " + owner.describeCall(call));
        }
    }



}
