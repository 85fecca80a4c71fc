/*
 * Counts request outcomes per API in the "net_log" preferences and periodically sends them to the
 * log server. logNet hands each result to a SaveNetLogTask on the background thread, and NetLog is
 * the in-memory form of one stored entry. check runs under the instance lock, reads every stored
 * array, clears the file and sends one request carrying all of them as the "netlog" parameter. The
 * last upload time lives in the same file under KEY_LAST_UPLOAD and is rewritten on every reset.
 */
package com.ixnobex.feature.network.publish.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.AppContext;
import app.config3.ApiUrls;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.net.http.BaseRequest;
import app.net.http.CacheControl;
import app.network.NetworkManager;
import app.network.netlog.NetLogUploadCallback;
import app.network.netlog.NetLogUploadRequest;
import app.network.netlog.SaveNetLogTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-API request statistics (count, successes, failures, errors, total time), kept in prefs
 * "net_log" and uploaded once a day. Only on while the network config has debug on.
 */
public class NetLogHelper {

    public static final String KEY_LAST_UPLOAD = "__last_upload";
    /**
     * 86,400,000 ms; check compares the time since the last upload against it.
     */
    public static final long UPLOAD_INTERVAL_MS = 24 * 3600 * 1000L;
    public static final String UPLOAD_PATH = "/api/app_log/netlog";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetLogHelper instance;

    public final SharedPreferences preference;

    private NetLogHelper(Context context) {
        preference = context.getSharedPreferences("net_log", Context.MODE_PRIVATE);
    }

    public static NetLogHelper getInstance() {
        if (instance == null) {
            synchronized (NetLogHelper.class) {
                if (instance == null) {
                    // Takes the context from AppContext rather than from the caller, so
                    // getInstance needs no arguments.
                    instance = new NetLogHelper(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnable() {
        return NetworkManager.sConfig != null && NetworkManager.sConfig.isEnableDebug();
    }

    /**
     * success: the server answered with status 1; failed: the call itself failed (no response).
     */
    public void logNet(String api, boolean success, boolean failed, long costMillis) {
        // Nothing is recorded while the config is missing or debug is off, and calls with a null
        // or empty api name are dropped.
        if (!isEnable() || TextUtils.isEmpty(api)) {
            return;
        }
        // The task receives failed before success, the reverse of this method's parameter order,
        // and the preferences work happens off the caller's thread.
        DelayedTaskHelper.post(DelayedTaskHelper.BACKGROUND, new SaveNetLogTask(this, api, failed, success, costMillis));
    }

    /**
     * Uploads and clears the stored entries when the last upload is a day old.
     */
    public synchronized void check() {
        long now = System.currentTimeMillis();
        // Zero means there is no stamp yet: the first check only records the current time, so the
        // first upload waits at least a full interval after that.
        long last = preference.getLong(KEY_LAST_UPLOAD, 0);
        if (last == 0) {
            preference.edit().putLong(KEY_LAST_UPLOAD, now).commit();
            return;
        }
        if (now - last < UPLOAD_INTERVAL_MS) {
            return;
        }
        JSONObject logs = new JSONObject();
        // Only String values are parsed, which skips the long timestamp; a value that is not a
        // JSON array is silently left out.
        for (Map.Entry<String, ?> entry : preference.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                try {
                    logs.put(entry.getKey(), new JSONArray((String) entry.getValue()));
                } catch (JSONException ignored) {
                }
            }
        }
        // SharedPreferences applies clear before the puts of the same editor, so the new stamp
        // survives. Entries are cleared before the upload is sent, whatever its outcome.
        preference.edit().clear().putLong(KEY_LAST_UPLOAD, now).commit();
        // With no entries, only the stamp is renewed and no request is made.
        if (logs.length() == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("netlog", logs.toString());
        BaseRequest.Builder<Void> builder = new BaseRequest.Builder<>();
        builder.setBaseUrl(ApiUrls.getLogBaseUrl());
        builder.setSuffixUrl(UPLOAD_PATH);
        builder.setMethod(2);
        builder.setParams(params);
        builder.setListener(new NetLogUploadCallback(this));
        // The upload response is never cached.
        builder.setCacheConfig(CacheControl.noCacheBuilder());
        new NetLogUploadRequest(this, builder).sendRequest();
    }

    /**
     * One API's counters, stored as the JSON array [count, success, fail, error, totalMillis].
     */
    public static class NetLog {
        public long count;
        public long success;
        public long fail;
        public long error;
        public long totalMillis;

        /**
         * A null, empty or unparsable string leaves all counters at zero. optLong also yields zero
         * for missing positions, so "[5,4]" gives count 5, success 4 and 0 for the rest.
         */
        public NetLog(String arrayString) {
            if (TextUtils.isEmpty(arrayString)) {
                return;
            }
            try {
                JSONArray array = new JSONArray(arrayString);
                count = array.optLong(0);
                success = array.optLong(1);
                fail = array.optLong(2);
                error = array.optLong(3);
                totalMillis = array.optLong(4);
            } catch (JSONException ignored) {
                // a damaged entry starts again from zero
            }
        }

        /**
         * An error raises count but neither success nor fail, so count stays equal to success plus
         * fail plus error; it adds no time.
         */
        public void setError() {
            count++;
            error++;
        }

        /**
         * Example: [3,2,1,0,450] after setSucc(true, 100) becomes [4,3,1,0,550].
         */
        public void setSucc(boolean success, long costMillis) {
            count++;
            if (success) {
                this.success++;
            } else {
                fail++;
            }
            totalMillis += costMillis;
        }

        /**
         * Writes the counters in the same positions the constructor reads, so a NetLog survives
         * the round trip through the preferences.
         */
        public String toArrayString() {
            return new JSONArray().put(count).put(success).put(fail).put(error).put(totalMillis).toString();
        }

        @Override
        public String toString() {
            return "NetLog{count=" + count + ", success=" + success + ", fail=" + fail + ", error=" + error
                    + ", totalMillis=" + totalMillis + "}";
        }
    }
}
