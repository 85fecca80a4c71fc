/*
 * Holds process-wide network settings in static fields and builds the public parameters attached
 * to requests. setConfig must run first. It stores the config, looks up the account, context and
 * activation services, builds the fixed common parameters and the bucket, sets the signing salt,
 * initializes CacheManager with any filter parameters, and installs ClientConfigurer on
 * HttpConfig. getAllPublicParams then either returns the ParamProvider's own non-empty map or
 * merges the common parameters with per-call values.
 */
package app.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.host.api.AccountManager;
import app.core.api.ActivationSource;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.net.http.HttpConfig;
import app.net.http.cache.CacheManager;
import app.net.request.NetConfigProvider;


import lib.common.util.DeviceInfo;
import app.util.NetworkUtils;
import app.base.util.VersionInfo;

import com.ixnobex.feature.base.host.entity.UserEntity;
import com.ixnobex.feature.network.publish.config.AppNetConfig;
import com.ixnobex.feature.network.publish.config.ParamProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 网络总控
 */
public class NetworkManager implements NetConfigProvider {

    public static Context mContext;

    public static AppNetConfig sConfig;

    public static AccountManager sAccountManager;

    public static ActivationSource sAppInfo;

    /**
     * 所有请求共用的公共参数
     */
    public static Map<String, String> sCommonParams;

    public static int sBucket;

    /**
     * Copies sCommonParams, so initCommonParams must have run before this. Each call adds a fresh
     * random uuid, and uid appears only for a logged-in user with a non-empty uid.
     */
    public static Map<String, String> buildDefaultParams(){
        Map<String,String> map = new HashMap<>(sCommonParams);
        map.put("uuid", UUID.randomUUID().toString());
        if (null != sAccountManager && sAccountManager.isLogin()){
            UserEntity userInfo = sAccountManager.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())){
                map.put("uid", userInfo.getUid());
            }
        }
        // Without an activation source, the device identifiers and the net field are all left out.
        if (null == sAppInfo) return map;
        map.put("sid", sAppInfo.getSid());
        map.put("did", sAppInfo.getDid());
        map.put("aid", sAppInfo.getAid());
        map.put("gaid", sAppInfo.getGaid());
        map.put("cha", sAppInfo.getChannel());
        map.put("sub", sAppInfo.getSub());
        map.put("abslot",sAppInfo.getAbslot());
        map.put("net", NetworkUtils.getNetType(mContext));
        return map;
    }

    /**
     * Throws until setConfig has stored a config.
     */
    public static AppNetConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("Need Call NetworkManager initNetwork first");
        }
        return sConfig;
    }

    public static void initCommonParams() {
        sCommonParams = new HashMap<>();
        sCommonParams.put("anm",sConfig.getAppIdentity());
        sCommonParams.put("ver", VersionInfo.getVersionName(mContext));
        sCommonParams.put("verc", String.valueOf(VersionInfo.getVersionCode(mContext)));
        sCommonParams.put("cou", DeviceInfo.getCountry(mContext));
        sCommonParams.put("slan", VersionInfo.getLanguage());
        sCommonParams.put("pf", "android");
        sCommonParams.put("os", String.valueOf(Build.VERSION.SDK_INT));
        sCommonParams.put("brd", VersionInfo.getBrand());
        sCommonParams.put("mod", VersionInfo.getModel());
        sCommonParams.put("isp", DeviceInfo.getIsp(mContext));
        sCommonParams.put("isp", DeviceInfo.getIsp(mContext));
        sCommonParams.put("pkg", mContext.getPackageName());
        if (null == sAppInfo) {
            // hashCode() % 100 lies in -99..99, and the abs below maps it to 0..99. For example, a
            // hash of -237 gives -37, then 37.
            sBucket = (VersionInfo.getDeviceId(mContext)).hashCode() % 100;
        } else {
            sBucket = sAppInfo.getAid().hashCode() % 100;
        }
        sBucket = Math.abs(sBucket);
        sCommonParams.put("bucket", String.valueOf(sBucket));
    }

    @Override
    public int getConfigCode() {
        // Splits the buckets into four groups, 0 to 3; bucket 37 gives 1.
        return sBucket / 25;
    }

    @Override
    public void setConfig(AppNetConfig config) {
        // The order matters: initCommonParams reads sConfig, mContext and sAppInfo, so they are
        // assigned before it runs.
        sConfig =config;
        sAccountManager = ServiceLocator.getService(AccountManager.class);
        mContext = ServiceLocator.getService(AppContextProvider.class).getApplicationContext();
        sAppInfo = ServiceLocator.getService(ActivationSource.class);

        initCommonParams();

        HttpConfig.setSignSalt("YOUR_SIGN_SALT");

        CacheManager.getInstance().init();
        List<String> filterParams = sConfig.getCacheFilterParams();
        if (null != filterParams) {
            CacheManager.getInstance().setFilterParams(filterParams);
        }

        HttpConfig.setClientCustomizer(new ClientConfigurer(this,sConfig));

    }

    public static Map<String, String> getAllPublicParams(){
        // Without a config or a provider, only the default parameters are used.
        if (null == sConfig || null == sConfig.getParamProvider()){
            return buildDefaultParams();
        }
        ParamProvider paramProvider = sConfig.getParamProvider();
        Map<String, String> map = paramProvider.getAllPublicParams();
        // A non-empty provider map is returned as is, replacing the common parameters and the
        // uuid.
        if (null != map && !map.isEmpty()) return map;
        map = buildDefaultParams();
        String lan = paramProvider.getAppLocale();
        if (!TextUtils.isEmpty(lan)){
            map.put("lan",lan);
        }
        String sty = paramProvider.getStartType();
        if (!TextUtils.isEmpty(sty)){
            map.put("sty",sty);
        }
        String region = paramProvider.getAppRegion();
        if (!TextUtils.isEmpty(region)){
            map.put("reg",region);
        }
        Map<String, String> extraMap = paramProvider.getExtraPublicParam();
        if (null != extraMap){
            // Extra parameters go in last and overwrite any earlier key with the same name.
            map.putAll(extraMap);
        }
        return map;

    }

    @Override
    public Map<String, String> getPublicParams() {
        return getAllPublicParams();
    }
}
