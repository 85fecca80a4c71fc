/*
 * Resolves the install source, campaign and channel by asking several attribution sources in a
 * fixed priority order, falling back to DEFAULT_CHANNEL when every enabled source is empty. The
 * constructor reads FeatureConfig and obtains a reader and a parser from ServiceLocator only for
 * each enabled source, and it starts the install-referrer client right away. Each public getter
 * walks ISP APK info, the V1 zip comment, the stored Play referrer, then (for the channel only)
 * appsFlyerReader, and finally the install referrer. Parsed parameter maps are kept in fields
 * between calls. The getters check the same config flags that decided which fields were created.
 */
package app.install.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.util.Logger;

import app.channel.source.ApkInfoSource;
import app.channel.source.ChannelIdProvider;
import app.channel.source.ChannelProvider;
import app.channel.source.ExtendedChannelParser;
import app.channel.source.FallbackChannelParser;
import app.channel.source.ReferrerClient;
import app.channel.source.ReferrerSource;
import app.channel.source.SecondaryChannelParser;
import app.channel.source.TertiaryChannelParser;
import app.install.config.FeatureConfig;
import app.install.config.InstallInfoReader;

import java.util.Map;

public class DefaultInstallInfoReader implements InstallInfoReader {

    /**
     * Returned by every getter when no enabled source yields a non-empty value.
     */
    public static String DEFAULT_CHANNEL = "UNKNOWN";

    /**
     * Each reader/parser field below stays null unless its source was enabled in config when the
     * constructor ran. The getters guard these fields with the same flags.
     */
    public ReferrerClient gpInstallReader;
    public ExtendedChannelParser gpInstallParser;
    public ReferrerSource gpReferrerStore;
    public FallbackChannelParser gpReferrerParser;
    public ChannelProvider appsFlyerReader;
    public ApkInfoSource ispReader;
    public TertiaryChannelParser ispParser;
    public ChannelIdProvider zipReader;
    public SecondaryChannelParser ispReferrerParser;

    // v1渠道
    public Map<String, String> v1Params;
    // 谷歌渠道参数
    public Map<String, String> gpParams;
    // 谷歌install referrer 渠道
    public Map<String, String> appsFlyerParams;

    // 渠道配置
    public FeatureConfig config = ServiceLocator.get(FeatureConfig.class);

    /**
     * Only collaborators for enabled sources are created, so disabled sources cost no
     * ServiceLocator lookups and no file reads.
     */
    public DefaultInstallInfoReader() {
        if (config.isGpInstallReferrerEnabled()) {
            Logger.info("DefaultInstallInfoReader", "enableGpInstallReferrer is true");
            gpInstallReader = ServiceLocator.get(ReferrerClient.class);
            // Starting here begins the asynchronous referrer fetch as soon as the reader exists.
            // Until it completes, getReferrer returns null unless init loaded a saved value.
            gpInstallReader.start();
            gpInstallParser = ServiceLocator.get(ExtendedChannelParser.class);
        }

        if (config.isGpReferrerEnabled()) {
            Logger.info("DefaultInstallInfoReader", "enableGpReferrer is true");
            gpReferrerStore = ServiceLocator.get(ReferrerSource.class);
            gpReferrerParser = ServiceLocator.get(FallbackChannelParser.class);
        }

        if (!TextUtils.isEmpty(config.getAppsFlyerKey())) {
            Logger.info("DefaultInstallInfoReader", "enableAppsFlyer is true");
            // The provider is created with the configured key. A non-empty key is the only switch
            // for this source.
            appsFlyerReader = ServiceLocator.load(ChannelProvider.ProviderFactory.class).newInstance(config.getAppsFlyerKey());
        }

        if (config.isV1Enabled()) {
            // The V1 zip reader and the ISP reader both work on the installed APK path from
            // getApkPath.
            zipReader = ServiceLocator.get(ChannelIdProvider.ChannelIdFactory.class).newInstance(getApkPath());
            ispParser = ServiceLocator.get(TertiaryChannelParser.class);
        }

        if (config.isIspEnabled()) {
            ApkInfoSource.ApkInfoFactory factory = ServiceLocator.load(ApkInfoSource.ApkInfoFactory.class);
            // The ISP factory may be absent. ispReader then stays null, and the getters skip ISP
            // even though the flag is on.
            if (factory != null) {
                ispReader = factory.newInstance(getApkPath());
            }
            ispReferrerParser = ServiceLocator.load(SecondaryChannelParser.class);
        }
    }



    @Override
    public String getInstallSource() {
        // Priority is getIspCampaign, parseV1Campaign, parseGpCampaign, parseGpInstallCampaign,
        // then DEFAULT_CHANNEL. For example, if ISP yields "" and the V1 comment parses to a
        // subpub of "abc", "abc" is returned and the later sources are never read.
        ensureConfigured();

        // The ispReader null check covers a missing factory. A null result from getIspCampaign
        // counts as empty for TextUtils.isEmpty, so the chain moves on.
        String source = config.isIspEnabled() && ispReader != null ? getIspCampaign(ispReader.getChannelMap()) : "";
        if (TextUtils.isEmpty(source) && config.isV1Enabled()) {
            source = parseV1Campaign(zipReader.getChannelId());
        }

        if (TextUtils.isEmpty(source) && config.isGpReferrerEnabled()) {
            source = parseGpCampaign(gpReferrerStore.getReferrer());
        }

        if (TextUtils.isEmpty(source) && config.isGpInstallReferrerEnabled()) {
            source = parseGpInstallCampaign(gpInstallReader.getReferrer());
        }

        if (TextUtils.isEmpty(source)) {
            source = DEFAULT_CHANNEL;
        }

        return source;
    }

    @Override
    public String getInstallCampaign() {
        ensureConfigured();

        // Same priority as getInstallSource, but the values are returned raw: ISP extra info, the
        // unparsed V1 zip comment, the stored Play referrer string, then the install referrer
        // string.
        String campaign = config.isIspEnabled() && ispReader != null ? ispReader.getExtraInfo() : "";

        if (TextUtils.isEmpty(campaign) && config.isV1Enabled()) {
            campaign = zipReader.getChannelId();
        }

        if (TextUtils.isEmpty(campaign) && config.isGpReferrerEnabled()) {
            campaign = gpReferrerStore.getReferrer();
        }

        if (TextUtils.isEmpty(campaign) && config.isGpInstallReferrerEnabled()) {
            campaign = gpInstallReader.getReferrer();
        }

        if (TextUtils.isEmpty(campaign)) {
            campaign = DEFAULT_CHANNEL;
        }

        return campaign;
    }

    @Override
    public void setCallback(ReferrerClient.ReferrerListener callback) {
        // The listener goes only to the install-referrer client. If that source is disabled, the
        // callback is dropped.
        if (gpInstallReader != null) {
            gpInstallReader.setListener(callback);
        }
    }

    @Override
    public String getChannel() {
        ensureConfigured();

        // Unlike the other getters, the channel chain also consults appsFlyerReader, placed
        // between the Play referrer and the install referrer.
        String channel = config.isIspEnabled() && ispReader != null ? getIspChannel(ispReader.getChannelMap()) : "";

        if (TextUtils.isEmpty(channel) && config.isV1Enabled()) {
            channel = parseV1Channel(zipReader.getChannelId());
        }

        if (TextUtils.isEmpty(channel) && config.isGpReferrerEnabled()) {
            channel = parseGpChannel(gpReferrerStore.getReferrer());
        }

        // This is checked by key rather than by a flag because appsFlyerReader was created exactly
        // when the key was non-empty at construction.
        if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty(config.getAppsFlyerKey())) {
            channel = filterAppsFlyerChannel(appsFlyerReader.getChannel());
        }

        if (TextUtils.isEmpty(channel) && config.isGpInstallReferrerEnabled()) {
            channel = parseGpInstallChannel(gpInstallReader.getReferrer());
        }

        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }

        return channel;
    }



    /**
     * Returns null when ISP is off, when the map is null or empty, or when no
     * SecondaryChannelParser was loaded. Otherwise it returns that parser's pub value.
     */
    public String getIspChannel(Map<String, String> params) {
        if (!config.isIspEnabled()) {
            return null;
        }

        String channel = null;
        if (params != null && !params.isEmpty() && ispReferrerParser != null) {
            channel = ispReferrerParser.extractPub(params);
        }

        return channel;
    }

    /**
     * Same guards as getIspChannel, but returns the parser's sub-pub value, which getInstallSource
     * uses as the source.
     */
    public String getIspCampaign(Map<String, String> params) {
        if (!config.isIspEnabled()) {
            return null;
        }

        String campaign = null;
        if (params != null && !params.isEmpty() && ispReferrerParser != null) {
            campaign = ispReferrerParser.extractSubPub(params);
        }

        return campaign;
    }

    /**
     * Parses the zip comment into v1Params once and then reuses that map. Once a non-empty map
     * exists, the channelId argument is ignored. An empty comment leaves the field unset and
     * returns null.
     */
    public String parseV1Channel(String channelId) {
        if (!config.isV1Enabled()) {
            return null;
        }

        String channel = null;
        if (v1Params != null && !v1Params.isEmpty()) {
            channel = ispParser.extractPub(v1Params);
        } else {
            if (!TextUtils.isEmpty(channelId)) {
                v1Params = ispParser.parse(channelId);
                channel = ispParser.extractPub(v1Params);
            }
        }

        return channel;
    }

    /**
     * Shares the v1Params map with parseV1Channel, so whichever of the two runs first fixes the
     * parsed values for both.
     */
    public String parseV1Campaign(String channelId) {
        if (!config.isV1Enabled()) {
            return null;
        }

        String campaign = null;
        if (v1Params != null && !v1Params.isEmpty()) {
            campaign = ispParser.extractSubPub(v1Params);
        } else {
            if (!TextUtils.isEmpty(channelId)) {
                v1Params = ispParser.parse(channelId);
                campaign = ispParser.extractSubPub(v1Params);
            }
        }

        return campaign;
    }


    /**
     * Unlike the V1 parsers, a non-empty referrer is parsed again on every call and replaces
     * gpParams. The result comes only from that fresh parse, so an empty referrer yields null.
     */
    public String parseGpChannel(String referrer) {
        if (!config.isGpReferrerEnabled()) {
            return null;
        }

        String campaign = null;
        if (gpParams != null && !gpParams.isEmpty()) {
            gpReferrerParser.extractPub(gpParams);
        }
        if (!TextUtils.isEmpty(referrer)) {
            gpParams = gpReferrerParser.parse(referrer);
            campaign = gpReferrerParser.extractPub(gpParams);
        }

        return campaign;
    }

    /**
     * Same re-parse behaviour as parseGpChannel, but returns the sub-pub (utm_campaign) value.
     */
    public String parseGpCampaign(String referrer) {
        if (!config.isGpReferrerEnabled()) {
            return null;
        }

        String campaign = null;
        if (gpParams != null && !gpParams.isEmpty()) {
            gpReferrerParser.extractSubPub(gpParams);
        }
        if (!TextUtils.isEmpty(referrer)) {
            gpParams = gpReferrerParser.parse(referrer);
            campaign = gpReferrerParser.extractSubPub(gpParams);
        }

        return campaign;
    }

    /**
     * Parses the install referrer into appsFlyerParams on the first non-empty input. Later calls
     * use that map and ignore the referrer argument.
     */
    public String parseGpInstallChannel(String referrer) {
        if (!config.isGpInstallReferrerEnabled()) {
            return null;
        }

        String channel = null;
        if (appsFlyerParams != null && !appsFlyerParams.isEmpty()) {
            channel = gpInstallParser.extractPub(appsFlyerParams);
        } else {
            if (!TextUtils.isEmpty(referrer)) {
                appsFlyerParams = gpInstallParser.parse(referrer);
                channel = gpInstallParser.extractPub(appsFlyerParams);
            }
        }

        return channel;

    }



    /**
     * Shares appsFlyerParams with parseGpInstallChannel, so the first parse decides both values.
     */
    public String parseGpInstallCampaign(String referrer) {
        if (!config.isGpInstallReferrerEnabled()) {
            return null;
        }

        String campaign = null;
        if (appsFlyerParams != null && !appsFlyerParams.isEmpty()) {
            campaign = gpInstallParser.extractSubPub(appsFlyerParams);
        } else {
            if (!TextUtils.isEmpty(referrer)) {
                appsFlyerParams = gpInstallParser.parse(referrer);
                campaign = gpInstallParser.extractSubPub(appsFlyerParams);
            }
        }

        return campaign;
    }

    /**
     * Returns the raw value unchanged whenever a key is configured, and null otherwise.
     */
    public String filterAppsFlyerChannel(String raw) {
        if (TextUtils.isEmpty(config.getAppsFlyerKey())) {
            return null;
        }

        return raw;
    }

    /**
     * Each public getter calls this first and throws when config is null.
     */
    public final void ensureConfigured() {
        if (config == null) {
            throw new IllegalArgumentException("Can not be init ISPInstallConfig");
        }
    }

    /**
     * Returns the installed APK's sourceDir, or "" when there is no context or ApplicationInfo.
     * ZipChannelReader skips reading when the path is empty.
     */
    public final String getApkPath() {
        Context context = ServiceLocator.get(AppContextProvider.class).getApplicationContext();
        String apkPath = "";
        if (context != null)  {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                apkPath = info.sourceDir;
            }
            Logger.debug("InstallManager", "apkPath = " + apkPath);
        }
        return apkPath;
    }
}
