/*
 * Decides whether an interstitial may show at a placement by combining an app-wide daily show cap
 * and cooldown with per-placement caps, cooldowns and a frequency counter, all persisted in
 * SpStore. loadConfig must run first: it puts the master limits for new or old users into static
 * fields and, given a placement, calls refreshConfig, which clears master and placement counters
 * when the stored day changes. recordShow stamps both cooldown times, raises both daily counts and
 * zeroes the placement's frequency counter. recordFrequency raises that counter again, so a
 * placement reopens after enough frequency events or after its cooldown. A blocked check reports
 * its reason through InterstitialReporter when a source is given, or sets a prepare status. Daily
 * click counts with a click-to-show threshold, and fill order and default placement from config,
 * are also served.
 */
package ad.frequency;

import android.text.TextUtils;

import ad.placement.manager.InterstitialAdManager;
import app.interstitial.report.InterstitialReporter;
import app.interstitial.util.DateUtils;
import app.interstitial.util.Logger;
import app.interstitial.util.SpStore;
import app.config2.ConfigManager;
import app.config2.ConfigSource;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;

public final class FrequencyController {
    public static final FrequencyController INSTANCE = new FrequencyController();

    /**
     * 最近一次检查点位限制的时间
     */
    private static long lastShowTime;

    /**
     * 配置的最大展示次数
     */
    private static long maxCount;

    /**
     * 配置的 CD 时间
     */
    private static long cooldownSeconds;

    /**
     * Bit 2 of i marks from as omitted, so the call passes null and blocked checks report nothing;
     * obj is ignored.
     */
    public static boolean checkPlacementLimit$default(FrequencyController frequencyController, String placementId, String from, int i, Object obj) {
        return frequencyController.checkPlacementLimit(placementId, (i & 2) != 0 ? null : from);
    }

    /**
     * 检查主控及次级点位的次数和 CD
     * @param placementId 触发点位
     * @param from 来源，非空时上报拦截原因
     */
    public final boolean checkPlacementLimit(String placementId, String from) {
        // Taken as the single "now" for the per-placement cooldown test below.
        this.lastShowTime = System.currentTimeMillis();
        // Must come before any reads: it sets maxCount and cooldownSeconds for the user type and
        // applies any daily reset for this placement.
        loadConfig(placementId);

        // A master block returns here, after checkMasterLimit has already reported its own reason.
        if (!checkMasterLimit(placementId, from))
            return false;

        //检查次级点位 CD
        final boolean isNewUser = isNewUser();
        // Per-placement limits are read from the app_ad_control item named by the placement id,
        // using new-user or old-user keys.
        final ConfigSource config = ConfigManager.INSTANCE.getItem("app_ad_control", placementId);
        final String maxKey = isNewUser ? "max_new":"max_old";
        final String freKey = isNewUser ? "fre_new" : "fre_old";
        final String cdKey = isNewUser ? "cd_new" : "cd_old";
        // Seconds are converted to ms. The default cooldown of 0 means no per-placement wait, and
        // the cap defaults to one show per day.
        final long cdInMs = config.getLong(cdKey, 0L) * 1000;
        final long max = config.getLong(maxKey, 1L);
        final long configFre = config.getLong(freKey, 0L);
        // _max is today's show count at this placement and is reset daily by refreshConfig. _cd is
        // the last show time; when it is absent the default 0 makes the cooldown pass.
        final long configMax = SpStore.INSTANCE.getLong(placementId + "_max", 0L);
        final long configLastCd = SpStore.INSTANCE.getLong(placementId + "_cd", 0L);
        // An absent counter defaults to the configured threshold, so a placement with nothing
        // stored passes the frequency test.
        final long fre = SpStore.INSTANCE.getLong(placementId + "_fre", configFre);
        final boolean isMaxMeet = configMax < max;
        final boolean isCdOlderThenLast = (lastShowTime - configLastCd) >= cdInMs;
        if (isMaxMeet) {
            // Within the cap, either gate opens the placement. Example: fre_new 3 and cd_new 60;
            // after a show _fre is 0, and three recordFrequency calls raise it to 3 and pass, or
            // 60 s after the show the cooldown passes.
            if (configFre <= fre || isCdOlderThenLast) {
                return true;
            } else {
                // sub_cd means the cap still has room but neither gate is open; it is reported
                // only when a source is given.
                if (!TextUtils.isEmpty(from)) {
                    InterstitialReporter.INSTANCE.reportEvent(from,
                            InterstitialReporter.INSTANCE.getResult(),
                            "block",
                            InterstitialReporter.INSTANCE.getFromKey(),
                            placementId,
                            InterstitialReporter.INSTANCE.getStatus(),
                            "sub_cd");
                }
            }
        } else {
            // sub_max means today's shows at this placement reached the configured cap.
            if (!TextUtils.isEmpty(from)) {
                InterstitialReporter.INSTANCE.reportEvent(from,
                        InterstitialReporter.INSTANCE.getResult(),
                        "block",
                        InterstitialReporter.INSTANCE.getFromKey(),
                        placementId,
                        InterstitialReporter.INSTANCE.getStatus(),
                        "sub_max");
            }
        }
        return false;
    }

    /**
     * 检查主控次数和 CD，未通过且来源非空时上报拦截原因
     */
    public final boolean checkMasterLimit(String placementId, String from) {
        // Relies on maxCount and cooldownSeconds from an earlier loadConfig. An absent config_cd
        // defaults to now, so the elapsed time is near zero.
        long lastCdTime = SpStore.INSTANCE.getLong("config_cd", System.currentTimeMillis());
        long configMax = SpStore.INSTANCE.getLong("config_max", 0L);
        long currentTime = System.currentTimeMillis();
        // Example: maxCount 3 with config_max 3 blocks as master_max; with config_max 2, the
        // cooldown decides.
        if (configMax < maxCount) {
            // A stored 0, written by the daily reset in refreshConfig, passes whatever the
            // cooldown is.
            if (currentTime - lastCdTime >= (cooldownSeconds * 1000) || lastCdTime == 0L) {
                return true;
            }else{
                if(!TextUtils.isEmpty(from)){
                    InterstitialReporter.INSTANCE.reportEvent(from,
                            InterstitialReporter.INSTANCE.getResult(),
                            "block",
                            InterstitialReporter.INSTANCE.getFromKey(),
                            placementId,
                            InterstitialReporter.INSTANCE.getStatus(),
                            "master_cd");
                }
            }
        }else{
            if(!TextUtils.isEmpty(from)){
                InterstitialReporter.INSTANCE.reportEvent(from,
                        InterstitialReporter.INSTANCE.getResult(),
                        "block",
                        InterstitialReporter.INSTANCE.getFromKey(),
                        placementId,
                        InterstitialReporter.INSTANCE.getStatus(),
                        "master_max");
            }
        }
        return false;
    }

    /**
     * 检查主控次数和 CD
     * @param placementId 触发点位
     */
    public final boolean isPlacementAllowed(String placementId) {
        // The same master rules as checkMasterLimit apply, but the block reason goes to
        // InterstitialAdManager's prepare status instead of a report.
        loadConfig(placementId);

        //检查主控次数
        final long configMax = SpStore.INSTANCE.getLong("config_max", 0L);

        if (configMax < maxCount) {
            //检查主控 CD
            if (isCdPassed(placementId)) {
                return true;
            } else {
                InterstitialAdManager.INSTANCE.setPrepareStatus(placementId, "master_cd");
                return false;
            }
        } else {
            InterstitialAdManager.INSTANCE.setPrepareStatus(placementId, "master_max");
            return false;
        }
    }

    /**
     * 检查 主控 CD 是否通过
     */
    public final boolean isCdPassed(String placementId) {
        // Reads the shared master cooldown time. An absent value defaults to now, which passes
        // only when cooldownSeconds is 0.
        final long lastCdTime = SpStore.INSTANCE.getLong("config_cd", System.currentTimeMillis());
        final boolean isCdMeet = (System.currentTimeMillis() - lastCdTime) >= (cooldownSeconds * 1000);
        return isCdMeet;
    }

    /**
     * 刷新主控配置
     */
    public final void refreshConfig(String placementId) {
        //1. 检查主控信息
        final long adConfigTime = SpStore.INSTANCE.getLong("AD_CONFIG_TIME", 0L);
        final long curTime = System.currentTimeMillis();
        // On the first check of a new day, the master count and cooldown time are cleared;
        // getShowCount then returns 0 and checkMasterLimit's zero shortcut opens the cooldown.
        if (!DateUtils.INSTANCE.isSameDay(adConfigTime, System.currentTimeMillis())) {//时间到了，重置
            SpStore.INSTANCE.putLong("AD_CONFIG_TIME", curTime);
            SpStore.INSTANCE.putLong("config_cd", 0L);
            SpStore.INSTANCE.putLong("config_max", 0L);
        }

        // The placement's last show time marks its day. When it is absent it defaults to now, so a
        // placement with no stored show time is not reset.
        final long PLACEMENT_CONFIG_TIME = SpStore.INSTANCE.getLong(placementId + "_cd", System.currentTimeMillis());
        // _cd keeps the earlier day's time until recordShow writes a new one, so this reset runs
        // again on every call that day, setting _max back to 0 and _fre back to the threshold.
        if (!DateUtils.INSTANCE.isSameDay(PLACEMENT_CONFIG_TIME, System.currentTimeMillis())) {//时间到了，重置
            SpStore.INSTANCE.putLong(placementId + "_max", 0L);

            final boolean isNewUser = isNewUser();
            final String freKey = isNewUser ? "fre_new" : "fre_old";
            final ConfigSource config = ConfigManager.INSTANCE.getItem("app_ad_control", placementId);
            final long configFre = config.getLong(freKey, 0L);
            // Setting _fre to the threshold opens the frequency gate for the placement's first
            // check of the day.
            SpStore.INSTANCE.putLong(placementId + "_fre", configFre);
        }
    }

    /**
     * 重新加载配置
     */
    public final void loadConfig(String placementId) {
        // Master limits are read from the app_interstitial item whatever placement is passed; the
        // defaults are a 120 s cooldown and 3 shows.
        final ConfigSource config = ConfigManager.INSTANCE.getItem("app_ad_control", "app_interstitial");
        final long cd_new = config.getLong("cd_new", 120);
        final long cd_old = config.getLong("cd_old", 120);
        final long max_new = config.getLong("max_new", 3);
        final long max_old = config.getLong("max_old", 3);
        // The chosen values stay in static fields for checkMasterLimit, isPlacementAllowed,
        // isCdPassed and isMoreThanMaxCount, which all see whatever the last loadConfig set.
        if (isNewUser()) {
            this.maxCount = max_new;
            this.cooldownSeconds = cd_new;
        } else {
            this.maxCount = max_old;
            this.cooldownSeconds = cd_old;
        }
        // A null placement, as passed by loadConfig$default, reloads the limits without any daily
        // reset.
        if (placementId != null) {
            refreshConfig(placementId);
        }
    }

    /**
     * 记录展示
     */
    public final void recordShow(String placementId) {
        // One timestamp updates both cooldowns, and both daily counters rise by one. _fre restarts
        // at 0, which closes the placement's frequency gate until recordFrequency raises it again.
        long curTime = System.currentTimeMillis();
        SpStore.INSTANCE.putLong(placementId + "_cd", curTime);
        SpStore.INSTANCE.putLong("config_cd", curTime);
        long configMax = SpStore.INSTANCE.getLong("config_max", 0L) + 1;
        SpStore.INSTANCE.putLong("config_max", configMax);
        long configPlacementMax = SpStore.INSTANCE.getLong(placementId + "_max", 0L) + 1;
        SpStore.INSTANCE.putLong(placementId + "_max", configPlacementMax);
        SpStore.INSTANCE.putLong(placementId + "_fre", 0L);
    }

    /**
     * 记录疲劳度
     */
    public final void recordFrequency(String placementId) {
        final boolean isNewUser = isNewUser();
        final String freKey = isNewUser ? "fre_new" : "fre_old";
        final ConfigSource config = ConfigManager.INSTANCE.getItem("app_ad_control", placementId);
        final long configFre = config.getLong(freKey, 0L);
        // When no value is stored, counting starts from the threshold, so the gate stays open;
        // otherwise each call adds 1 toward it.
        long fre = SpStore.INSTANCE.getLong(placementId + "_fre", configFre) + 1;
        SpStore.INSTANCE.putLong(placementId + "_fre", fre);
    }

    /**
     * 记录点击次数
     */
    public final void recordClick() {
        // The counter is per calendar day and keyed by the last click time. Example: after 4
        // clicks yesterday, the first click today stores 1.
        int today_click_count = SpStore.INSTANCE.getInt("today_click_count", 0);
        long today = SpStore.INSTANCE.getLong("final_click_time", 0L);
        if (!DateUtils.INSTANCE.isSameDay(today, System.currentTimeMillis())) {
            today_click_count = 0;
        }
        today_click_count++;
        long curTime = System.currentTimeMillis();
        Logger.INSTANCE.log("addClickCount --- click count: ".concat(String.valueOf(today_click_count)) + ", time: " + DateUtils.INSTANCE.formatDateTime(curTime), null);
        SpStore.INSTANCE.putInt("today_click_count", today_click_count);
        SpStore.INSTANCE.putLong("final_click_time", curTime);
    }

    public final int getTodayClickCount() {
        int today_click_count = SpStore.INSTANCE.getInt("today_click_count", 0);
        long today = SpStore.INSTANCE.getLong("final_click_time", 0L);
        // Reads without writing; a count left from an earlier day reads as 0.
        return !DateUtils.INSTANCE.isSameDay(today, System.currentTimeMillis()) ? 0 : today_click_count;
    }

    /**
     * 获取默认点位填充顺序
     */
    public final List<String> getFillOrder() {
        ConfigSource config = ConfigManager.INSTANCE.getItem("ad_placement_control", "ad_default_fillorder");
        CharSequence fillListStr = config.getString("order", null);
        // Splits on commas without trimming or dropping empty parts. "p1,p2" gives [p1, p2]; null
        // or empty gives an empty list.
        List<String> fillList = !TextUtils.isEmpty(fillListStr) ? StringsKt.split(fillListStr, new String[]{","}, false, 0) : CollectionsKt.emptyList();
        return fillList;
    }

    public final String getDefaultPlacement() {
        ConfigSource config = ConfigManager.INSTANCE.getItem("ad_placement_control", "ad_default_placement");
        // Returns null when the config item has no placement value, since null is the fallback.
        String ac = config.getString("placement", null);
        return ac;
    }

    public final long getShowCount() {
        long configMax = SpStore.INSTANCE.getLong("config_max", 0L);
        long configCdTime = SpStore.INSTANCE.getLong("config_cd", 0L);
        // config_max counts for today only while the master cooldown time is today. After the
        // daily reset config_cd is 0, so 0 is returned.
        return !DateUtils.INSTANCE.isSameDay(configCdTime, System.currentTimeMillis()) ? 0 : configMax;
    }

    public final boolean isMoreThanMaxCount() {
        // Refreshes maxCount for the current user type without a placement, so no daily reset
        // runs.
        loadConfig$default(this, null, 1, null);
        long showCount = getShowCount();
        Logger.INSTANCE.log("isMoreThanMaxCount --- configMax: " + this.maxCount + ", showCount: " + showCount, null);
        // Example: maxCount 3 with 3 shows today returns true.
        return showCount >= this.maxCount;
    }

    public static void loadConfig$default(FrequencyController frequencyController, String str, int i, Object obj) {
        // Bit 1 of i marks the placement as omitted and passes null; obj is ignored.
        frequencyController.loadConfig((i & 1) != 0 ? null : str);
    }

    /**
     * 是否为新用户
     */
    public final boolean isNewUser() {
        // The first check stores the first-run time; the user counts as new for "day" days from
        // it.
        long firstTime = SpStore.INSTANCE.getLong("CONFIG_FIRST_TIME", 0L);
        if (firstTime == 0L) {
            firstTime = System.currentTimeMillis();
            SpStore.INSTANCE.putLong("CONFIG_FIRST_TIME", firstTime);
        }
        // Example: with the default day of 1, the user is new only while daysBetween returns 0.
        long days = DateUtils.INSTANCE.daysBetween(firstTime, System.currentTimeMillis());
        ConfigSource config = ConfigManager.INSTANCE.getItem("app_ad_control", "is_new_duration");
        int i = config.getInt("day", 1);
        return days < i;
    }

    /**
     * 是否触发 CTR 检测
     */
    public final boolean isCtrLimited() {
        ConfigSource config = ConfigManager.INSTANCE.getItem("ad_ctr_control", "ad_ctr_control_value");
        int clicks = config.getInt("clicks", 0);
        // A clicks threshold of 0, the default, turns the check off.
        if (clicks == 0) return false;
        double ctr = config.getDouble("ctr", 0.0d);
        long showCount = getShowCount();
        int clickCount = getTodayClickCount();
        // Float division does not throw: with zero shows today, any clicks give infinity, so
        // reaching the click threshold alone then limits.
        float acCtr = (((float) clickCount) * 1.0f) / ((float) showCount);
        // Both conditions must hold. Example: clicks 5 and ctr 0.1; 5 clicks on 20 shows give 0.25
        // and limit, while 4 clicks stay under the click threshold.
        boolean isLimited = clickCount >= clicks && acCtr >= ctr;
        Logger.INSTANCE.log("showCount: " + showCount + ", clickCount: " + clickCount + ", ctr: " + acCtr + ", configClick: " + clicks + ", configCtr: " + ctr, null);
        return isLimited;
    }
}
