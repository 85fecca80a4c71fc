/*
 * Process-wide statistics environment, created lazily on the first getInstance() call through a
 * holder class. Its constructor pulls the application context and an activation source from
 * ServiceLocator and seeds the client id from VersionInfo.getDeviceId. The log config arrives
 * later through setConfigAndOpen, which sets the ready flag and opens readyCondition. getConfig
 * throws until then.
 */
package app.core;

import android.content.Context;
import android.os.ConditionVariable;
import android.text.TextUtils;

import app.log.api.LogConfig;

import app.core.api.ActivationSource;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.base.util.VersionInfo;


public class StatsEnvironment {

    /**
     * Opened once the config is set; a ConditionVariable stays open, so threads that wait later
     * pass straight through.
     */
    public static final ConditionVariable readyCondition = new ConditionVariable();
    public static volatile boolean ready = false;

    /**
     * Loading the Holder class creates the single instance lazily and thread-safely.
     */
    private static class Holder {
        public static StatsEnvironment INSTANCE = new StatsEnvironment();
    }

    public static StatsEnvironment getInstance() {
        return Holder.INSTANCE;
    }

    public static Context getApplicationContext() {
        return getInstance().appContext;
    }

    public Context appContext;
    public LogConfig config;
    public String clientId;
    public ActivationSource deviceInfo;

    public static LogConfig getConfig() {
        if (getInstance().config == null) {
            throw new RuntimeException("config is Null");
        }
        return getInstance().config;
    }

    public void setConfigAndOpen(LogConfig config) {
        // The config is written before the volatile ready flag, so a thread that reads ready as
        // true also sees the config.
        this.config = config;
        ready = true;
        readyCondition.open();
    }


    public static boolean isReady() {
        return ready;
    }

    public synchronized String getClientId() {
        return clientId;
    }

    // true when there is no device info source, or when both did and channel are set
    public boolean isDeviceInfoReady() {
        if (deviceInfo == null) {
            return true;
        }
        return !(TextUtils.isEmpty(deviceInfo.getDid()) || TextUtils.isEmpty(deviceInfo.getChannel()));
    }

    public synchronized void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public StatsEnvironment() {
        this.appContext = ServiceLocator.get(AppContextProvider.class).getApplicationContext();
        this.deviceInfo = ServiceLocator.get(ActivationSource.class);
        this.clientId = VersionInfo.getDeviceId(this.appContext);
    }

}
