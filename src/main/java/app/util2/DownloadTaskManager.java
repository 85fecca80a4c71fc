/*
 * Tracks named ad tasks through a start call and an end call. addTask marks a name as running,
 * then either prepares it with the interstitial manager or, while the SDK is not initialized,
 * queues it in pendingTasks. removeTask flips a running name to finished and asks the manager to
 * show the ad. Both return early when the no-ads purchase is active or isTaskAllowed refuses the
 * name.
 */
package app.util2;

import app.ads2.AdPlacements;
import app.billing.BillingManager;
import app.config.FeatureConfig;
import app.startup.SdkInitializer;
import app.video.util.FloatWindowPermission;

import com.galrifen.player.common.QuantumApplication;

import ad.placement.manager.InterstitialAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadTaskManager {

    /**
     * 任务的状态 true 正在进行,false 完成 |null 任务暂时都没有开启过
     */
    public static HashMap<String, Boolean> taskStates = new HashMap<>();

    /**
     * sdk 未初始化时的等待队列
     */
    public static List<String> pendingTasks = new ArrayList<>();

    /**
     * 登记任务；sdk 未初始化时先放入等待队列
     */
    public static void addTask(String taskName) {
        if (BillingManager.isNoAdsPurchased()) {
            return;
        }
        if (!isTaskAllowed(taskName)) {
            return;
        }
        // The name is marked running even when it is only queued, so a later removeTask still
        // finds it.
        taskStates.put(taskName, true);
        if (!SdkInitializer.INSTANCE.isInitialized()) {
            pendingTasks.add(taskName);
        } else {
            InterstitialAdManager.prepareSimple(taskName);
        }
    }

    /**
     * 结束正在进行的任务，并返回广告管理器的处理结果
     */
    public static boolean removeTask(String taskName) {
        if (BillingManager.isNoAdsPurchased()) {
            return false;
        }
        if (!isTaskAllowed(taskName)) {
            return false;
        }
        // Only a name that is currently true goes on. A second removeTask after a single addTask
        // gives false, and so does a name that was never added.
        if (taskStates.get(taskName) != null && taskStates.get(taskName)) {
            taskStates.put(taskName, false);
        } else {
            return false;
        }

        return InterstitialAdManager.showAd(taskName);
    }

    /**
     * 功能开关关闭时不允许；该广告位还需要悬浮窗权限
     */
    public static boolean isTaskAllowed(String taskName) {
        if (!FeatureConfig.INSTANCE.isEnabled()) {
            return false;
        }
        return !AdPlacements.youtubePlayInterstitial.equals(taskName)
                || FloatWindowPermission.hasOverlayPermission(QuantumApplication.getApplication());
    }

    public static List<String> getPendingTasks() {
        return pendingTasks;
    }

}
