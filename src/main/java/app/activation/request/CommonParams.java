/*
 * Builds the string parameter maps sent with the activation requests. buildParams gathers shared
 * public parameters, then device, screen, system and stored activation values, and the did,
 * install and signin variants lay the matching extra entries from the ActivationManager config on
 * top. Each call creates a new HashMap, so callers may change the result freely.
 */
package app.activation.request;

import android.content.Context;

import activation.flow.ActivationManager;
import app.activation.params.model.ExtraParams;
import activation.support.ActivationDataReader;
import app.activation.util.DidUtils;
import app.activation.util.SystemInfo;
import app.net.request.BaseNemoRequest;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;

import app.util.ScreenUtils;
import app.base.util.VersionInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    /**
     * On the HashMap used here, put replaces an existing key and keeps a null value as an entry.
     */
    public static void put(Map<String, String> source, String key, String value) {
        source.put(key, value);
    }

    public static Map<String, String> buildParams() {
        Map<String, String> paramMap = new HashMap<>();
        // base
        Map<String, String> basicParams = BaseNemoRequest.getPublicParams();
        // Public params go in first so the custom keys below overwrite any with the same name.
        if (basicParams != null && !basicParams.isEmpty()) {
            paramMap.putAll(basicParams);
        }
        // custom
        put(paramMap, "di", DidUtils.buildDid(ActivationDataReader.getInstance().getAndroidId(), ActivationDataReader.getInstance().getGaid()));
        put(paramMap, "sw", getScreenWidth());
        put(paramMap, "sh", getScreenHeight());
        put(paramMap, "cpu", getCpuAbi());
        // The cpuf key carries device uptime in whole seconds from getUptimeSeconds.
        put(paramMap, "cpuf", getUptimeSeconds());
        put(paramMap, "ram", getRamInfo());
        put(paramMap, "brd", getBrand());
        put(paramMap, "mod", getModel());
        put(paramMap, "pkg", getPackageName());
        put(paramMap, "lastver", ActivationDataReader.getInstance().getLastVersionName());
        // Long times are sent as decimal strings via String.valueOf.
        put(paramMap, "fstopen", String.valueOf(ActivationDataReader.getInstance().getFirstOpenTime()));
        put(paramMap, "instinfo", ActivationDataReader.getInstance().getInstallInfo());
        put(paramMap, "sub", ActivationDataReader.getInstance().getSubChannel());
        put(paramMap, "insttime", String.valueOf(ActivationDataReader.getInstance().getInstallTime()));
        return paramMap;
    }

    /**
     * Adds one extra map on top of paramsMap, overwriting equal keys. Types 50000, 50001 and 50002
     * pick the did, install and signin maps; any other type, a null ExtraParams or a null map adds
     * nothing.
     */
    public static void putExtraParams(Map<String, String> paramsMap, int type) {
        // Requires ActivationManager to hold a config; a null config throws NullPointerException
        // here.
        ExtraParams extra = ActivationManager.getInstance().getConfig().getExtraParams();
        if (extra == null ) {
            return;
        }

        Map<String, String> customParams = null;
        switch (type) {
            case 50000:
                customParams = extra.getDidParams();
                break;
            case 50001:
                customParams = extra.getInstallParams();
                break;
            case 50002:
                customParams = extra.getSigninParams();
                break;
        }

        if (customParams != null) {
            paramsMap.putAll(customParams);
        }
    }

    /**
     * Extras are merged after the common map, so a did extra entry such as sw=0 replaces the
     * measured screen width.
     */
    public static Map<String, String> buildDidParams() {
        Map<String, String> paramsMap = buildParams();
        putExtraParams(paramsMap, 50000);
        return paramsMap;
    }

    public static Map<String, String> buildInstallParams() {
        Map<String, String> paramsMap = buildParams();
        putExtraParams(paramsMap, 50001);
        return paramsMap;
    }

    public static Map<String, String> buildSigninParams() {
        Map<String, String> paramsMap = buildParams();
        putExtraParams(paramsMap, 50002);
        return paramsMap;
    }

    /**
     * Integer division truncates: 90500 ms gives "90".
     */
    public static String getUptimeSeconds() {
        return String.valueOf(SystemInfo.getUptimeMillis() / 1000);
    }

    public static String getScreenWidth() {
        return String.valueOf(ScreenUtils.getScreenWidth(getContext()));
    }

    public static String getScreenHeight() {
        return String.valueOf(ScreenUtils.getScreenHeight(getContext()));
    }

    public static String getRamInfo() {
        return SystemInfo.getRamInfo();
    }

    public static String getCpuAbi() {
        return SystemInfo.getCpuAbi();
    }

    public static String getBrand() {
        return VersionInfo.getBrand();
    }

    public static String getModel() {
        return VersionInfo.getModel();
    }

    public static String getPackageName() {
        return VersionInfo.getPackageName(getContext());
    }

    /**
     * Looks up the application context through ServiceLocator on every call.
     */
    public static Context getContext() {
        return ServiceLocator.get(AppContextProvider.class).getApplicationContext();
    }
}
