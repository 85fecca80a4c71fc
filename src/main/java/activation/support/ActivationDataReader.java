/*
 * Keeps the app's activation data in ActivationPrefs and caches parts of it in fields: software
 * and Android IDs, gaid, version names, install and first-open times, channel values and the did
 * entity. init registers this reader with the ChannelSource. It then copies data once from the old
 * DeviceInfo and runs initData, which fills in missing values in a fixed order. Most getters look
 * in memory first, then in prefs, then in a fallback source whose value is written back. Gaid
 * lookups go through DidFetcher, and results come back through ActivationListenerAdapter to the
 * callback held in gaidListener.
 */
package activation.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import activation.flow.ActivationManager;
import app.activation.ids.DeviceIds;
import app.activation.params.model.DeviceInfo;
import app.util.Logger;
import app.base.util.VersionInfo;
import app.channel.api.ChannelSource;
import app.channel.source.ReferrerClient;
import app.core.api.ActivationSource;
import app.core.api.AppContextProvider;
import app.service.ServiceLocator;
import app.install.impl.DefaultInstallInfoReader;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.ixnobex.feature.channel.entity.GpReferrerEntity;

public class ActivationDataReader implements ActivationSource, ReferrerClient.ReferrerListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Marks an absent time and is the default when stored times are read, so callers treat only
     * values above zero as real times.
     */
    public static long invalidTime = -1L;
    public long firstOpenTime = invalidTime;
    public String softwareId;
    public String androidId;
    /**
     * Set only by checkVersion when the stored current version differs from the running one;
     * resetFlags clears it.
     */
    public boolean versionChanged = false;
    public String lastVersionName;
    public String currentVersionName;
    public boolean installFlag = false;
    /**
     * Set by checkVersion when no last version was stored yet, that is, on the first run with this
     * data.
     */
    public boolean firstInstall = false;

    public DeviceInfo oldData;
    public String gaid;
    /**
     * Callback from the most recent requestGaid. ActivationListenerAdapter reads it through
     * getGaidListener, so a later request replaces where a pending result goes.
     */
    public DidFetcher.DidCallback gaidListener;
    /**
     * Handed to each DidFetcher; it stores a fetched gaid and then forwards the result to
     * gaidListener.
     */
    public DidFetcher.DidCallback gaidCallback = new ActivationListenerAdapter(this);

    public static DidFetcher.DidCallback getGaidListener(ActivationDataReader reader) {
        return reader.gaidListener;
    }

    /**
     * Casts whatever is registered for ActivationSource, so a different implementation registered
     * there would throw ClassCastException.
     */
    public static ActivationDataReader getInstance() {
        return (ActivationDataReader) ServiceLocator.getService(ActivationSource.class);
    }

    /**
     * Migration runs before initData, so values copied from the old DeviceInfo are already in
     * prefs when the ID, version and time checks read them, and they are not replaced with fresh
     * ones.
     */
    public void init() {
        ChannelSource source = ServiceLocator.getService(ChannelSource.class);
        if (source != null) {
            source.registerListener(this);
        }

        migrateOldData();
        initData();
    }

    public boolean isVersionChanged() {
        return versionChanged;
    }

    public void setInstallFlag(boolean installFlag) {
        this.installFlag = installFlag;
        ActivationPrefs.put("install_flag", installFlag);
    }

    /**
     * Falls back to prefs only while the field is false; once it is true in memory it stays true
     * until setInstallFlag(false) is called.
     */
    public boolean isInstallFlag() {
        if (!installFlag) {
            this.installFlag = ActivationPrefs.get("install_flag", false);
        }
        return installFlag;
    }

    public void resetFlags() {
        versionChanged = false;
        firstInstall = false;
    }

    /**
     * Non-positive times such as invalidTime are ignored, so this setter never clears a stored
     * install time.
     */
    public void setInstallTime(long installTime) {
        Logger.log("ActivationDataReader", "setInstallTime: " + installTime);
        if (installTime <= 0) {
            return;
        }
        ActivationPrefs.put("insttime", installTime);
    }

    public void setLastVersionName(String lastVersionName) {
        Logger.log("ActivationDataReader", "setLastVersionName: " + lastVersionName);
        if (TextUtils.isEmpty(lastVersionName)) {
            return;
        }
        this.lastVersionName = lastVersionName;
        ActivationPrefs.put("lastver", lastVersionName);
    }

    public void setCurrentVersionName(String currentVersionName) {
        Logger.log("ActivationDataReader", "setCurrentVersionName: " + currentVersionName);
        if (TextUtils.isEmpty(currentVersionName)) {
            return;
        }
        this.currentVersionName = currentVersionName;
        ActivationPrefs.put("curver", currentVersionName);
    }

    /**
     * Like the other setters here, it ignores empty input, so optional values can be passed
     * without erasing what is stored.
     */
    public void setSoftwareId(String softwareId) {
        Logger.log("ActivationDataReader", "setSoftwareId: " + softwareId);
        if (TextUtils.isEmpty(softwareId)) {
            return;
        }
        this.softwareId = softwareId;
        ActivationPrefs.put("sid", softwareId);
    }

    public void setAndroidId(String androidId) {
        Logger.log("ActivationDataReader", "setAndroidId: " + androidId);
        if (TextUtils.isEmpty(androidId)) {
            return;
        }
        this.androidId = androidId;
        ActivationPrefs.put("aid", androidId);
    }

    public void setGaid(String id) {
        Logger.log("ActivationDataReader", "setGaid: " + id);
        if (TextUtils.isEmpty(id)) {
            return;
        }
        this.gaid = id;
        ActivationPrefs.put("gaid", id);
    }

    public void setSubChannel(String sub) {
        Logger.log("ActivationDataReader", "setSubChannel: " + sub);
        if (TextUtils.isEmpty(sub)) {
            return;
        }
        ActivationPrefs.put("sub", sub);
    }

    /**
     * Channel, sub-channel, install info and IP country go only to prefs; their getters read prefs
     * on each call.
     */
    public void setChannel(String chainfo) {
        Logger.log("ActivationDataReader", "setChannel: " + chainfo);
        if (TextUtils.isEmpty(chainfo)) {
            return;
        }
        ActivationPrefs.put("cha", chainfo);
    }

    public void setInstallInfo(String instinfo) {
        Logger.log("ActivationDataReader", "setInstallInfo: " + instinfo);
        if (TextUtils.isEmpty(instinfo)) {
            return;
        }
        ActivationPrefs.put("instinfo", instinfo);
    }

    public void setIpCountry(String country) {
        Logger.log("ActivationDataReader", "setIpCountry: " + country);
        if (TextUtils.isEmpty(country)) {
            return;
        }
        ActivationPrefs.put("ipcountry", country);
    }

    /**
     * If a gaid is already in memory or prefs, the callback runs right away on the calling thread.
     * Otherwise a DidFetcher is started and its result reaches the callback through gaidCallback.
     */
    public void requestGaid(DidFetcher.DidCallback callback) {

        gaid = getGaid();

        // Assigned before the fetch starts so the adapter has a target when the result arrives; it
        // is also assigned when the answer is immediate.
        gaidListener = callback;
        if (TextUtils.isEmpty(gaid)) {
            DidFetcher fetcher = new DidFetcher();
            fetcher.setCallback(gaidCallback);
            fetcher.start();
        } else {
            callback.onDidFetched(gaid);
        }
    }

    public final void migrateOldData() {
        Logger.log("ActivationDataReader", "migrateOldData: start");

        // With no old DeviceInfo there is nothing to migrate, and migrate_flag stays unset, so a
        // later run that has old data still migrates.
        oldData = ActivationManager.getInstance().getConfig().getDeviceInfo();

        if (oldData == null) {
            return;
        }
        // migrate_flag makes the copy run only once. It is written last, so if the copy fails
        // partway the whole copy repeats on the next run.
        boolean migrateFlag = ActivationPrefs.get("migrate_flag", false);
        if (migrateFlag) {
            return;
        }
        Logger.log("ActivationDataReader", "migrateOldData: migrate pre");

        // Each old getter feeds the setter it is paired with here; the setters skip empty values,
        // so old fields that are missing leave prefs untouched.
        setSoftwareId(oldData.getPackageName());
        setAndroidId(oldData.getImei());
        setGaid(oldData.getAppName());
        setLastVersionName(oldData.getBrand());
        setCurrentVersionName(oldData.getModel());
        setInstallTime(oldData.getInstallTime());
        setIpCountry(oldData.getLocale());
        setChannel(oldData.getDeviceId());
        setSubChannel(oldData.getMac());
        setInstallInfo(oldData.getVersionName());
        // A did entity is built only when this old value is non-empty. It is paired with the old
        // first-open time as gen time, the old channel as abslot, and the old install time.
        String did = oldData.getOsVersion();
        if (!TextUtils.isEmpty(did)) {
            setDidEntity(new DidEntity(oldData.getOsVersion(), oldData.getFirstOpenTime(),
                    oldData.getChannel(), oldData.getInstallTime()));
        }
        ActivationPrefs.put("migrate_flag", true);
        Logger.log("ActivationDataReader", "migrateOldData: migrate post");

    }

    /**
     * Order matters here. checkVersion sets versionChanged, which initFirstOpenTime reads.
     * initInstallTime stores an install time, which initFirstOpenTime copies when no first-open
     * time exists.
     */
    public final void initData() {
        initSoftwareId();
        checkVersion();
        initInstallTime();
        initFirstOpenTime();
    }

    @Override
    public String getAndroidId() {
        // Checks memory, then prefs, then the system value, and writes that back to prefs. An
        // empty result is never treated as found, so the next call tries again.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        this.androidId = ActivationPrefs.get("aid", "");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        this.androidId = VersionInfo.getAndroidId(getContext());
        ActivationPrefs.put("aid", androidId);
        return androidId;
    }

    @Override
    public synchronized String getSoftwareId() {
        // Synchronized so two threads on this instance cannot each create and store a different
        // ID; once created, the ID is kept in prefs and reused on later launches.
        if (!TextUtils.isEmpty(softwareId)) {
            return softwareId;
        }
        this.softwareId = ActivationPrefs.get("sid", "");
        if (!TextUtils.isEmpty(softwareId)) {
            return softwareId;
        }
        this.softwareId = DeviceIds.createSoftwareId();
        ActivationPrefs.put("sid", softwareId);
        return softwareId;
    }

    public final void initSoftwareId() {
        getSoftwareId();
    }

    /**
     * Example: a first run at version 1.0 stores 1.0 as both lastver and curver and sets
     * firstInstall. A later launch at 1.1, with 1.0 stored as curver, stores lastver 1.0 and
     * curver 1.1 and sets versionChanged. Running the same version again changes nothing.
     */
    public final void checkVersion() {
        lastVersionName = getLastVersionName();
        currentVersionName = getCurrentVersionName();
        String versionName = VersionInfo.getVersionName(getContext());
        if (TextUtils.isEmpty(lastVersionName)) {
            lastVersionName = versionName;
            ActivationPrefs.put("lastver", lastVersionName);
            ActivationPrefs.put("curver", lastVersionName);
            firstInstall = true;
        } else if (!versionName.equals(currentVersionName)) {
            lastVersionName = currentVersionName;
            currentVersionName = versionName;
            ActivationPrefs.put("lastver", lastVersionName);
            ActivationPrefs.put("curver", currentVersionName);
            versionChanged = true;
        }
    }

    public String getLastVersionName() {
        // Empty results are not treated as cached, so each call reads prefs again until a value
        // exists; getCurrentVersionName works the same way.
        if (!TextUtils.isEmpty(lastVersionName)) {
            return lastVersionName;
        }
        lastVersionName = ActivationPrefs.get("lastver", "");
        return lastVersionName;
    }

    public String getCurrentVersionName() {
        if (!TextUtils.isEmpty(currentVersionName)) {
            return currentVersionName;
        }
        currentVersionName = ActivationPrefs.get("curver", "");
        return currentVersionName;
    }

    public final Context getContext() {
        return ServiceLocator.getService(AppContextProvider.class).getApplicationContext();
    }

    public final void initFirstOpenTime() {
        // With no stored first-open time, it takes the install time, or the current time if there
        // is none. After a version change, an existing time is reset to the current time, so the
        // first-open time restarts with each new version.
        firstOpenTime = getFirstOpenTime();
        if (firstOpenTime <= 0) {
            long installTime = getInstallTime();
            if (installTime <= 0) {
                installTime = System.currentTimeMillis();
            }
            firstOpenTime = installTime;
            ActivationPrefs.put("fstopen", firstOpenTime);
        } else if (versionChanged) {
            firstOpenTime = System.currentTimeMillis();
            ActivationPrefs.put("fstopen", firstOpenTime);
        }
    }

    public final void initInstallTime() {
        // Only a missing install time is filled in, using the current time; a stored one is kept,
        // whether it came from migration, a did entity or a referrer.
        long installTime = getInstallTime();
        Logger.log("ActivationDataReader", "initInstallTime pre: " + installTime);
        if (installTime <= 0) {
            installTime = System.currentTimeMillis();
            Logger.log("ActivationDataReader", "initInstallTime post: " + installTime);
            ActivationPrefs.put("insttime", installTime);
        }
    }

    @Override
    public String getChannel() {
        String channel;
        // The lock keeps the read, the fallback fetch and the write together as one step. An empty
        // value or DEFAULT_CHANNEL counts as missing and is replaced by the ChannelSource value.
        // getSubChannel and getInstallInfo follow the same pattern with getSource and getProvider.
        synchronized (this) {
            channel = ActivationPrefs.get("cha", "");
            if (TextUtils.isEmpty(channel) || DefaultInstallInfoReader.DEFAULT_CHANNEL.equals(channel)) {
                channel = ServiceLocator.getService(ChannelSource.class).getChannel();
                ActivationPrefs.put("cha", channel);
            }
        }
        return channel;
    }

    @Override
    public String getSubChannel() {
        String subChannel;
        synchronized (this) {
            subChannel = ActivationPrefs.get("sub", "");
            if (TextUtils.isEmpty(subChannel) || DefaultInstallInfoReader.DEFAULT_CHANNEL.equals(subChannel)) {
                subChannel = ServiceLocator.getService(ChannelSource.class).getSource();
                ActivationPrefs.put("sub", subChannel);
            }
        }
        return subChannel;
    }

    public String getInstallInfo() {
        String installInfo;
        synchronized (this) {
            installInfo = ActivationPrefs.get("instinfo", "");
            if (TextUtils.isEmpty(installInfo) || DefaultInstallInfoReader.DEFAULT_CHANNEL.equals(installInfo)) {
                installInfo = ServiceLocator.getService(ChannelSource.class).getProvider();
                ActivationPrefs.put("instinfo", installInfo);
            }
        }
        return installInfo;
    }

    public long getFirstOpenTime() {
        // Only positive times are treated as cached; when prefs return invalidTime, the next call
        // reads prefs again.
        if (firstOpenTime > 0) {
            return firstOpenTime;
        }
        firstOpenTime = ActivationPrefs.get("fstopen", invalidTime);
        return firstOpenTime;
    }

    public long getInstallTime() {
        // Always reads prefs, so install times written by setInstallTime, setDidEntity or a
        // referrer are seen at once.
        return ActivationPrefs.get("insttime", invalidTime);
    }

    @Override
    public String getDid() {
        return ActivationPrefs.get("did", "");
    }

    @Override
    public String getAbslot() {
        return ActivationPrefs.get("abslot", "");
    }

    public DidEntity getDidEntity() {

        String did = ActivationPrefs.get("did", "");
        if (TextUtils.isEmpty(did)) {
            return null;
        }
        long genTime =  ActivationPrefs.get("did_gen_time", 0L);
        long installTime = ActivationPrefs.get("insttime", 0L);
        String abslot = ActivationPrefs.get("abslot", "");
        return new DidEntity(did, genTime, abslot, installTime);
    }

    @Override
    public String getGaid() {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        gaid = ActivationPrefs.get("gaid", "");
        return gaid;
    }

    public long getDidGenTime() {
        return ActivationPrefs.get("did_gen_time", invalidTime);
    }

    public void setDidEntity(DidEntity entity) {
        // Each part is written only when it is present (non-empty or positive) and differs from
        // the stored value, so a partial entity updates only the fields it has. Example: an entity
        // with did "x", an empty abslot and gen time 0 changes only the did.
        if (entity == null) {
            return;
        }
        Logger.log("ActivationDataReader", "setDidEntity: did: %s, abslot: %s, genTime: %d",
                entity.getDid(), entity.getAbslot(), entity.getGenTime());
        String old = getDid();
        if (!TextUtils.isEmpty(entity.getDid()) && !entity.getDid().equals(old)) {
            ActivationPrefs.put("did", entity.getDid());
        }

        old = getAbslot();
        if (!TextUtils.isEmpty(entity.getAbslot()) && !entity.getAbslot().equals(old)) {
            ActivationPrefs.put("abslot", entity.getAbslot());
        }

        long oldTime = getDidGenTime();
        long genTime = entity.getGenTime();
        if (genTime > 0 && oldTime != genTime) {
            ActivationPrefs.put("did_gen_time", genTime);
        }

        // A positive entity install time overwrites a different stored one even when it is later,
        // unlike onReferrerReceived, which accepts only earlier times.
        oldTime = getInstallTime();
        genTime = entity.getInstallTime();
        if (genTime > 0 && oldTime != genTime) {
            ActivationPrefs.put("insttime", genTime);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

    @Override
    public void onReferrerReceived(GpReferrerEntity entity) {
        // Only an earlier positive time replaces the stored one. When nothing is stored
        // (invalidTime, -1), no positive time is smaller, so a referrer alone never sets the
        // install time; initInstallTime normally stores one first.
        if (entity != null) {
            long oldTime = getInstallTime();
            long genTime = entity.getInstallTime();
            if (genTime > 0 && genTime < oldTime) {// an earlier referrer install time replaces the stored one
                setInstallTime(genTime);
            }
        }
    }

    @Override
    public void onDisconnected() {

    }
}
