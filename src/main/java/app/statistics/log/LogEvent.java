/*
 * Builds one analytics event as a string map and sends it either across processes through
 * ProviderClient or straight into StatisticsManager. The constructor fills the standard fields,
 * the put methods add or overwrite fields, setPriority chooses whether the batch is uploaded at
 * once, and send routes the map.
 */
package app.statistics.log;

import android.text.TextUtils;

import app.core.StatsEnvironment;
import app.video.feature.analytics.event.EventBuilder;
import app.log.util.AnalyticsUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 封装字段的参数类
 *
 */
public class LogEvent implements EventBuilder {
    /**
     * Values above 0 make handleLog upload the pending batch immediately.
     */
    public int priority = 0;
    public HashMap<String, String> params;




    public LogEvent(String action) {

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("action", action);
        params.put("logtime", String.valueOf(System.currentTimeMillis()));
        // The "net" field carries the client id that NetworkReceiver refreshes on every
        // connectivity change.
        params.put("net", StatsEnvironment.getInstance().getClientId());
        params.put("log_id", UUID.randomUUID().toString());
        params.put("ver", AnalyticsUtils.getVersion(StatsEnvironment.getApplicationContext()));
        params.put("verc", AnalyticsUtils.getVersionCode(StatsEnvironment.getApplicationContext()));

    }


    @Override
    public void send() {
        // In async mode every process goes through the content provider; otherwise only the main
        // process records, and events from other processes are dropped.
        if(StatsEnvironment.getConfig().isAsync()){
            ProviderClient.addLog(params, priority);
        }else if (ProviderClient.isMainProcess(StatsEnvironment.getApplicationContext())) {
            StatisticsManager.getInstance().recordLog(params, priority);
        }
    }


    @Override
    public EventBuilder put(String key, String value) {

        putParam(key, value);
        return this;
    }

    @Override
    public EventBuilder putAll(Map params) {
        putAllParams(params);
        return this;
    }


    public LogEvent setPriority(int priority){
        this.priority = priority;
        return this;
    }

    public LogEvent putParam(String key, String value) {

        if (!TextUtils.isEmpty(value)) {
            value = value.replace("/\n", "");
        }
        // Later puts overwrite earlier ones, including the standard fields set by the constructor.
        params.put(key, value);
        return this;
    }


    public LogEvent putAllParams(Map<String, String> logMap) {

        // A null map leaves the event unchanged.
        if (logMap == null) {
            return this;
        }

        params.putAll(logMap);
        return this;
    }



}
