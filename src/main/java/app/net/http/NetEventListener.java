/*
 * Process-wide OkHttp event listener that times calls and forwards one result per call to
 * NetLogHelper. callStart stores a CallMetrics keyed by the Call. callEnd or callFailed stamps the
 * end time and posts a CallEndReporter to the main thread 100 ms later, and onSuccessCall can set
 * the success flag within that window. The reporter removes the entry, so the map holds only calls
 * that have started and not yet been reported.
 */
package app.net.http;

import android.util.Log;

import app.base.util.thread.MainThreadRunner;
import app.network.NetworkManager;

import okhttp3.Call;
import okhttp3.EventListener;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class NetEventListener extends EventListener {

    /**
     * The factory returns this same instance for every call, so all calls share this listener and
     * its map.
     */
    public EventListener.Factory factory = new EventListenerFactory(this);
    /**
     * A concurrent map, because OkHttp events arrive on network threads while the reporter removes
     * entries on the main thread.
     */
    public ConcurrentHashMap<Call, CallMetrics> callMetrics = new ConcurrentHashMap<>();

    public static volatile NetEventListener instance;

    public NetEventListener() {
    }

    public static NetEventListener getInstance() {
        if (instance == null) {
            synchronized (NetEventListener.class) {
                if (instance == null) {
                    instance = new NetEventListener();
                }
            }
        }
        return instance;
    }


    public EventListener.Factory getFactory() {
        return factory;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // A call without an entry is only logged, never reported.
        CallMetrics metrics = callMetrics.get(call);
        if (null != metrics){
            metrics.endTime = System.currentTimeMillis();
            reportDelayed(call);
        }
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("OkHttpEventManager", "callEnd: " + describeCall(call));
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        CallMetrics callMetrics = new CallMetrics();
        this.callMetrics.put(call, callMetrics);
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("OkHttpEventManager", "callStart: " + describeCall(call));
        }
    }

    public final String describeCall(Call call) {
        return call != null && call.request() != null && call.request().url() != null ? call.request().url().redact() : "";
    }

    // 延迟上报，给 onSuccessCall 留出标记结果的时间
    public final void reportDelayed(Call call) {
        // The 100 ms delay matters because the reporter reads the flags when it runs, not when it
        // is posted.
        MainThreadRunner.getHandler().postDelayed(new CallEndReporter(this, call), 100);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        CallMetrics metrics = callMetrics.get(call);
        if (metrics != null) {
            metrics.endTime = System.currentTimeMillis();
            // failedFlag is separate from successFlag, so a report can carry both values as they
            // were set.
            metrics.failedFlag = true;
            reportDelayed(call);
        }
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("OkHttpEventManager", "callFailed: " + describeCall(call));
        }
    }

    /**
     * Must run before the delayed reporter removes the entry, roughly within 100 ms of the call
     * ending. After that the lookup finds nothing and the flag is not recorded.
     */
    public void onSuccessCall(Call call, boolean success) {
        CallMetrics metrics = callMetrics.get(call);
        if (metrics != null) {
            metrics.successFlag = success;
        }
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("OkHttpEventManager", "onSuccessCall: " + describeCall(call));
        }
    }

    static class CallMetrics {
        public long startTime;
        public long endTime;
        public boolean successFlag;
        
        public boolean failedFlag;

        public CallMetrics() {
            this.startTime = System.currentTimeMillis();
        }

        public long getDurationMillis() {
            // For example, a start of 1000 and an end of 1250 gives 250. An endTime that was never
            // set (0), or one not after startTime, gives 0.
            return endTime > startTime ? endTime - startTime : 0;
        }
    }
}
