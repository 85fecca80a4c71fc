/*
 * Sets up the app when the process starts. onCreate publishes the instance through a static field,
 * runs a fixed chain of synchronous initializers and service registrations in initComponents, then
 * builds a task manager of three startup tasks and hands it to the shared TaskScheduler. It also
 * registers on the default EventBus to show a floating-play tip dialog once. Configuration, memory
 * and terminate callbacks are forwarded to MultiDexHelper.
 */
package com.galrifen.player.common;

import app.player.control.DanmakuUserInfo;
import app.player.control.UserInfo;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.util.Logger;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ui.AppManager;
import app.billing.BillingManager;
import app.config3.ActivityTracker;
import app.config3.ConfigMap;
import app.startup.ActivationTask;
import app.startup.DatabaseTask;
import app.startup.FabricTask;
import app.startup.FeedbackTask;
import app.startup.NetworkTask;
import app.startup.ProcessInfoTask;
import app.startup.RemoteConfigTask;
import app.startup.ReportTask;
import app.startup.RunTimeTask;
import app.startup.SdkInitializer;
import app.audio.player.PlayerControl;
import app.bridge.FlagSwitchImpl;
import app.bridge.MainActivityBridge;
import app.startup.SkinTask;
import app.startup.VLogTask;
import core.player.app.init.startup.shutdown.ShutdownTask;
import core.player.app.init.task.Task;
import core.player.app.init.task.TaskManager;
import core.player.app.init.task.TaskScheduler;
import app.util2.ImageLoader;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;
import app.player.impl.VideoAudioHandler;
import app.report.EventCallback;
import app.service.ServiceLocator;
import app.bridge.CollectionCallbackImpl;
import app.player.ui.params.VideoCallback;
import app.audio.database.manager.AudioDatabaseThread;
import app.audio.player.PlayerHost;
import app.audio.player.PlayerView2;
import app.player.impl.AudioPlayerImpl;

import com.ixnobex.feature.player.ui.PlayerActivity;
import app.player.ui.params.PlayerLauncher;
import com.galrifen.player.ui.dialog.CommonTipDialog;
import com.galrifen.videoplayer.R;

import ext.lifecycle.app.delegate.MultiDexHelper;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuantumApplication extends MultiDexApplication {

    /**
     * Handler() with no arguments binds to the Looper of the thread that first loads this class,
     * so runnables posted here run on that thread.
     */
    public static Handler mHandler = new Handler();
    /**
     * Created at the start of initComponents; until then getChannelId returns null and
     * isLowEndDevice returns false.
     */
    public ProcessInfoTask appConfig;
    public TaskManager taskManager;
    /**
     * onCreate sets this to true before any component starts, so isInitialized already reports
     * true while initComponents is still running.
     */
    public boolean initialized = false;
    /**
     * Nothing in this class clears it; callers change it only through setFirstLaunch.
     */
    public boolean firstLaunch = true;
    public boolean debugMode = false;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Returns the instance stored by onCreate, so it is null for any caller that runs before
     * onCreate.
     */
    public static QuantumApplication getApplication() {
        return mApplication;
    }

    public static QuantumApplication mApplication;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by everything the later setup touches.
        MultiDex.install(this);
        MultiDexHelper.get().attachBaseContext(base);
    }

    /**
     * Needs taskManager, which exists only after initTaskManager has run inside onCreate; an
     * earlier call throws NullPointerException.
     */
    public void removeTask(Task task) {
        this.taskManager.remove(task);
    }

    public void destroy() {
        // onEvent may already have unregistered this instance after showing its dialog, and the
        // isRegistered check keeps this path from unregistering it a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().finishAllActivities();
    }

    public final void initTaskManager() {
        TaskManager.Builder taskManagerBuilder = new TaskManager.Builder();
        RunTimeTask runTimeTask = new RunTimeTask();
        VLogTask vLogTask = new VLogTask();
        FabricTask fabricTask = new FabricTask();

        // When appConfig reports the main process, the SDK initializer is handed to
        // DelayedTaskHelper with zero delay instead of being called inline.
        if (isLowEndDevice()) {
            DelayedTaskHelper.postDelayed(0, () -> SdkInitializer.INSTANCE.init());
        }

        taskManagerBuilder.addTask(runTimeTask);
        taskManagerBuilder.addTask(fabricTask);
        taskManagerBuilder.addTask(vLogTask);

        // runTimeTask is both added and marked as the first task of the manager being built.
        taskManagerBuilder.setFirstTask(runTimeTask);

        taskManager = taskManagerBuilder.create();
        // The scheduler is looked up with mApplication, which onCreate assigns before calling this
        // method.
        TaskScheduler.getInstance(mApplication).add(taskManager, 1);
        TaskScheduler.getInstance(mApplication).start();
    }

    /**
     * Returns the process name detected by ProcessInfoTask, or null while appConfig has not been
     * created.
     */
    public String getChannelId() {
        if (appConfig != null) {
            return appConfig.getProcessName();
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mApplication is set before initComponents and initTaskManager because both pass
        // getApplication() or mApplication on to other components.
        mApplication = this;
        initialized = true;
        initComponents();
        initTaskManager();

        AppManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));

        // Registration makes onEvent receive every String posted on the default bus; only one
        // value is acted on.
        EventBus.getDefault().register(this);
        BillingManager.INSTANCE.init();
        MultiDexHelper.get().onCreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if ("first_enter_float_window".equals(action)) {
            // Show the tip once, over the topmost activity that is not the player
            LinkedList<Activity> activityList = AppManager.getInstance().getActivityList();
            // The copy is consumed with pollLast, so AppManager's own list stays intact while the
            // walk goes from the newest activity to the oldest. If the list is empty or holds only
            // PlayerActivity instances, nothing is shown and the subscription stays.
            LinkedList<Activity> activityLinkedList = new LinkedList<>(activityList);
            Activity activity = activityLinkedList.pollLast();
            while (activity != null) {
                if (!(activity instanceof PlayerActivity)) {
                    CommonTipDialog dialog = new CommonTipDialog()
                            .setTitleRes(R.string.youtube_floating_play)
                            .setContentRes(R.string.floating_play_another_tip)
                            .setPositiveTextRes(R.string.try_it)
                            .setNegativeTextRes(R.string.dialog_cancel);
                    // Each button reports the user's choice under the same float_outside_app and
                    // act keys used for the show event below.
                    dialog.setPositiveCallback(() -> {
                        AppManager.getInstance().moveLastActivityToBack();
                        StatisticsTracker.getInstance().putTrackValue("float_outside_app", "act", "try_it");
                        return null;
                    });
                    dialog.setNegativeCallback(() -> {
                        StatisticsTracker.getInstance().putTrackValue("float_outside_app", "act", "cancel");
                        return null;
                    });
                    // The cast requires the chosen activity to be an AppCompatActivity, because
                    // the dialog is shown through its support fragment manager.
                    AppCompatActivity compatActivity = (AppCompatActivity) activity;
                    dialog.show(compatActivity.getSupportFragmentManager(), "tag");
                    StatisticsTracker.getInstance().putTrackValue("float_outside_app", "act", "show");
                    // Unregistering here makes the tip one-shot for the process: later strings
                    // posted on the bus no longer reach onEvent.
                    EventBus.getDefault().unregister(this);
                    return;
                }
                activity = activityLinkedList.pollLast();
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so on real devices this
        // shutdown and log flush do not run.
        ShutdownTask.shutdown();
        Logger.flush();
        super.onTerminate();
        MultiDexHelper.get().onTerminate();
    }

    public final void initComponents() {
        // appConfig is created and detectProcess is called first, because isLowEndDevice at the
        // end of this method and getChannelId both read it.
        appConfig = new ProcessInfoTask();
        appConfig.detectProcess();

        PreferenceUtils.init(getApplication());
        ImageLoader.init();

        new ActivationTask().activate();

        ConfigMap.getInstance().init();

        new NetworkTask().initNetwork();
        new ReportTask().init();
        new DatabaseTask().init();
        PlayerLauncher.init(getApplication());
        // The player and music screens look these up (made on first lookup).
        ServiceLocator.register(EventCallback.class, VideoAudioHandler.class);
        ServiceLocator.register(VideoCallback.class, CollectionCallbackImpl.class);
        // the danmaku requests' user and server
        ServiceLocator.register(UserInfo.class, DanmakuUserInfo.class);
        // The music player: its play-queue database thread, and the player the music screens look up.
        AudioDatabaseThread.getInstance().init(getApplication());
        ServiceLocator.register(PlayerView2.class, AudioPlayerImpl.class);
        ServiceLocator.register(PlayerControl.class, FlagSwitchImpl.class);
        ServiceLocator.register(PlayerHost.class, MainActivityBridge.class);
        // The skin task runs synchronously on the calling thread, not through the TaskScheduler.
        new SkinTask(this).run();
        new RemoteConfigTask().init();

        // FeedbackTask is initialized only when ProcessInfoTask reports the main process.
        if (isLowEndDevice()) {
            new FeedbackTask().init();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Answers with ProcessInfoTask.isMainProcess and falls back to false before appConfig exists.
     */
    public boolean isLowEndDevice() {
        if (appConfig != null) {
            return appConfig.isMainProcess();
        }

        return false;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * This has the same precondition as removeTask: only initTaskManager sets taskManager.
     */
    public void addTask(Task task) {
        this.taskManager.add(task);
    }

    /**
     * Each of these three callbacks runs the platform handler first and then passes the same event
     * to MultiDexHelper.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiDexHelper.get().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MultiDexHelper.get().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MultiDexHelper.get().onTrimMemory(level);
    }
}
