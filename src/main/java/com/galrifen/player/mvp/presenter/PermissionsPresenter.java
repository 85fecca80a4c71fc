/*
 * Drives the permission/launch screen: it works out how the app was opened, asks for storage
 * permissions, waits for a video scan, then opens the launch target after a short delay. The
 * constructor parses the launch intent, onCreate caches the activity and registers for EventBus
 * events, and onDestroy disposes the scan and unregisters, so onCreate must run before
 * requestPermission, openAppSettings or handleOpenSource use the activity. openSource,
 * waitingForSettings and the static delayMillis are shared across these steps: checkFirstLaunch
 * can switch on debug mode, which makes handleOpenSource raise the launch delay to two seconds.
 */
package com.galrifen.player.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import ad.placement.manager.InterstitialAdManager;
import app.ui.AppManager;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ads2.AdPlacements;
import app.contract.api.DataSourceMarker;
import app.contract.api.HistoryMarker;
import app.contract.api.PermissionView;
import app.contract.impl.VideoListSource;
import app.launch.source.OpenSource;
import app.launch.source.OpenSourceFactory;
import app.startup.SdkInitializer;
import app.billing.BillingManager;
import app.billing.VideoListManager;
import app.util2.DownloadTaskManager;
import app.util2.Logger;
import app.util2.PermissionChecker;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.player.ui.PlayerActivity;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.player.ui.activities.PermissionsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * PermissionsPresenter
 */
public class PermissionsPresenter extends BasePresenter<PermissionView, DataSourceMarker> implements
    HistoryMarker {

  public PermissionsActivity activity;
  public PermissionChecker permissionUtil;
  public VideoListSource permissionHelper;
  /**
   * Construction time in milliseconds; getRemainingDelay measures the launch delay from this
   * point, not from when permissions were granted.
   */
  public long startTime = 0;
  /**
   * Static, so raising it to 2000 in handleOpenSource also holds for presenters created later in
   * the same process.
   */
  public static long delayMillis = 300;//ms
  public static final String[] permissions =
      new String[]{"android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE"};
  /**
   * Stays null when the activity has no intent; handleOpenSource checks for that.
   */
  public OpenSource openSource = null;
  /**
   * Set when the screen comes back from an opened or finished launch target; the next resume that
   * finds neither state finishes the activity and clears it.
   */
  public boolean waitingForSettings;
  private Disposable videoListDisposable;

  public PermissionsPresenter(PermissionView view) {
    super(view);
    startTime = System.currentTimeMillis();
    permissionUtil = new PermissionChecker(QuantumApplication.getApplication());
    permissionHelper = new VideoListSource();
    // Runs before onCreate and reads the context from the view directly, because the activity
    // field is only filled in by init.
    parseOpenSource();
  }

  @Override
  public void onCreate() {
    init();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (videoListDisposable != null) {
      videoListDisposable.dispose();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * 初始化Activity
   */
  public final void init() {
    activity = view.getContext();
  }


  public void requestPermissionsIfNeeded() {
    // If any storage permission is still denied, the system dialog is shown; otherwise it goes
    // straight on to the video scan and launch.
    if (permissionUtil.hasDeniedPermission(permissions)) {
      requestPermission(permissions);
    } else {
      checkPermissions();
    }
  }

  public final void requestPermission(String... permissions) {
    // Request code 0 is what the activity's permission callback sees.
    ActivityCompat.requestPermissions(activity, permissions, 0);
  }

  public void handleResume(Activity permissionActivity) {
    // When the launch target was opened or finished, the matching ad placement is removed from
    // DownloadTaskManager: the video exit one for opened, the music playback one for finished. The
    // flags are cleared so the branch runs once, and a true result from removeTask sends the view
    // back to requesting permissions rather than finishing.
    if (openSource.isOpened()
        || openSource.isFinished()) {
      boolean backInterstitialCache;
      if (openSource.isOpened()) {
        backInterstitialCache =
            DownloadTaskManager.removeTask(AdPlacements.outVideoExitInterstitial);
      } else {
        backInterstitialCache =
            DownloadTaskManager.removeTask(AdPlacements.outMusicPlayBackInterstitial);
      }
      waitingForSettings = true;
      openSource.setOpened(false);
      openSource.setFinished(false);
      if (backInterstitialCache) {
        if (view != null) {
          view.requestPermissions();
        }
      } else {
        finishActivity(permissionActivity);
      }
    } else {
      if (waitingForSettings) {
        finishActivity(permissionActivity);
        waitingForSettings = false;
      }
    }

  }

  public void onCancelClick() {
    StatisticsTracker.getInstance().putTrackValue("auth_guide", "act", "cancel");
    AppManager.getInstance().finishAllActivities();
  }

  public void onSetClick() {
    StatisticsTracker.getInstance().putTrackValue("auth_guide", "act", "set");
    openAppSettings();
  }

  /**
   * Example: with delayMillis 300 and 120 ms since construction it returns 180; at 300 ms or later
   * it returns 0, never a negative value.
   */
  public final long getRemainingDelay() {
    long startDelay = System.currentTimeMillis() - startTime;
    if (startDelay >= delayMillis) {
      return 0;
    }
    return delayMillis - startDelay;
  }

  public final void parseOpenSource() {
    Intent intent = view.getContext().getIntent();
    if (intent != null) {
      openSource = OpenSourceFactory.getInstance().createOpenSource(intent);
      Logger.warn("dev======OpenSource==" + openSource.getType());
      // Type 0 is the plain launch case and marks permissions as not granted on the view; any
      // other type marks them granted.
      if (openSource.getType() != 0) {
        view.setPermissionGranted(true);
      } else {
        view.setPermissionGranted(false);
      }
    }
  }

  public void onOkClick() {
    StatisticsTracker.getInstance().putTrackValue("auth_guide", "act", "OK");
    requestPermissionsIfNeeded();
  }

  public void onRetry() {
    parseOpenSource();
  }

  public void checkFirstLaunch() {
    // All five conditions must hold: a plain launch, no ad-removal purchase, a stored nonzero
    // install time, the placement allowed to show, and the SDK initialized.
    boolean needShow = this.openSource.getType() == 0
        && !BillingManager.isNoAdsPurchased()
        && PreferenceUtils.getLong("app_install_time") != 0
        && InterstitialAdManager.canShow(AdPlacements.appEnterInterstitial)
        && SdkInitializer.INSTANCE.isInitialized();

    if (needShow) {
      // Turning debug mode on here is what makes handleOpenSource use the 2000 ms delay for a
      // plain launch.
      QuantumApplication.getApplication().setDebugMode(true);
      DownloadTaskManager.addTask(AdPlacements.appEnterInterstitial);
    }
  }

  public void handleOpenSource() {
    if (view != null && view.getContext() != null) {
      if (openSource == null) {
        Logger.warn("mOpenSource = null");
        return;
      }
      // Each launch type reports a source and, for non-plain types, an object kind. Types outside
      // 0 to 7 report nothing but still open after the delay.
      switch (openSource.getType()) {
        case 0:
          reportAppStart("launch", null);
          if (QuantumApplication.getApplication().isDebugMode()) {
            delayMillis = 2000;
          }
          // If a video or audio player activity already exists, this screen finishes and returns
          // before the delayed open is posted, so no second target is opened.
          if (AppManager.getInstance().hasActivity(PlayerActivity.class) ||
              AppManager.getInstance().hasActivity(AudioPlayerDetailActivity.class)) {
            activity.finish();
            return;
          }
          break;

        case 1:
          reportAppStart("vidmate", "video");
          break;

        case 2:
          reportAppStart("vidmate", "music");
          break;

        case 3:
          reportAppStart("pullup", "video");
          break;

        case 4:
          reportAppStart("pullup", "music");
          break;

        case 6:
          reportAppStart("share", "video");
          break;

        case 7:
          reportAppStart("share", "music");
          break;

        case 5:
          reportAppStart("share_ytb", "video");
          break;
      }
    }

    // The open is posted with whatever delay remains from construction, so the launch screen is
    // shown for at least delayMillis in total. The null check is repeated inside because the task
    // runs later.
    DelayedTaskHelper.postDelayed(2, () -> {
          if (openSource != null) {
            openSource.open(view.getContext());
          }
        },
        getRemainingDelay()
    );
  }

  public final void openAppSettings() {
    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.parse("package:" + activity.getPackageName()));
    activity.startActivity(intent);
    // The activity finishes right after starting the settings screen, so returning from settings
    // does not land on it.
    activity.finish();
  }

  public void onPermissionsGranted() {
    handleOpenSource();
  }

  public final void finishActivity(Activity permissionActivity) {
    permissionActivity.finish();
    // Finishes the given activity first, then asks AppManager to move the last activity to the
    // back.
    AppManager.getInstance().moveLastActivityToBack();
  }

  public final void reportAppStart(String from, String object) {
    // The app_start event is sent only while the application's initialized flag is true, and the
    // flag is then cleared, so only the first launch source per set flag is reported.
    if (QuantumApplication.getApplication().isInitialized()) {
      if (TextUtils.isEmpty(object)) {
        StatisticsTracker.getInstance().putTrackValue("app_start", "from", from);
      } else {
        StatisticsTracker.getInstance()
            .trackEvent("app_start", "from", from, "object", object);
      }
      QuantumApplication.getApplication().setInitialized(false);
    }
    if (QuantumApplication.getApplication().isFirstLaunch()) {
      QuantumApplication.getApplication().setFirstLaunch(false);
    }
  }

  public final void checkPermissions() {
    // When no scan has happened yet, the video list is loaded first. Success and failure both go
    // on to the launch, so a failed scan never blocks opening. The disposable is kept so onDestroy
    // can cancel a pending load.
    if (!VideoListManager.getInstance().hasScannedVideos()) {
      videoListDisposable = permissionHelper.loadVideoList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(list -> {
            onPermissionsGranted();
          }, throwable -> {
            Logger.warn("loadVideoList failed: " + throwable);
            onPermissionsGranted();
          });
    } else {
      onPermissionsGranted();
    }
  }

  /**
   * Receives plain string events from EventBus on the main thread; it is registered in onCreate
   * and unregistered in onDestroy.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(String event) {
    if ("enter_float_window".equals(event)) {
      AppManager.getInstance().moveLastActivityToBack();
    } else if ("player_float_back".equals(event)) {
      AppManager.getInstance()
          .finishActivities(
              PermissionsActivity.class);
    }
  }

  public void onAuthFail(boolean isFirstShow) {
    if (isFirstShow) {
      StatisticsTracker.getInstance().putTrackValue("auth_fail", "time", "first");
    } else {
      StatisticsTracker.getInstance().putTrackValue("auth_fail", "time", "follow");
    }
  }

  public void onAuthSuccess(boolean isFirstShow) {
    // The scan and launch start before the success event is tracked.
    checkPermissions();
    if (isFirstShow) {
      StatisticsTracker.getInstance().putTrackValue("auth_succ", "time", "first");
    } else {
      StatisticsTracker.getInstance().putTrackValue("auth_succ", "time", "follow");
    }
  }

  public void destroy() {

  }

}
