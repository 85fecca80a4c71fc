/*
 * Launch-time permission screen that shows a splash or a progress bar and has its presenter
 * request permissions. On the result it reports success or failure to the presenter and, on
 * failure, shows one of two tip dialogs. While alive it is registered with the application as a
 * task listener, so when the startup project finishes it requests permissions again and schedules
 * PermissionsInitRunnable. firstTips, kept in preferences under FIRST_TIPS_KEY, says whether the
 * first explanation dialog is still to come and is passed to the presenter with every result.
 */
package com.galrifen.player.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ui.StatusBarUtil;
import app.config3.DevSettings;
import app.main.core.config.launch.AppExitHelper;
import core.player.app.init.task.TaskScheduler;
import core.player.app.init.task.Task;
import app.contract.api.PermissionView;
import app.network.dialog.NormalTipDialog;
import app.ui.animation.PermissionDialogListener;
import app.ui.animation.PermissionSettingsListener;
import app.ui.animation.PermissionsInitRunnable;
import app.util.Logger;
import app.util2.PreferenceUtils;

import com.galrifen.player.base.BaseFullScreenMvpActivity;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.mvp.presenter.PermissionsPresenter;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

public final class PermissionsActivity extends BaseFullScreenMvpActivity<PermissionsPresenter> implements PermissionView, Task {

   /**
    * This is the preference key for firstTips. It reads as true when never written, and
    * showPermissionDialog writes false to it.
    */
   public static String FIRST_TIPS_KEY = "mIsFirstTips";
   public static final Companion Companion = new Companion();
   public boolean firstTips = true;
   public HashMap viewCache;

   @Override
   public void setPermissionGranted(boolean shouldRequest) {
      if (shouldRequest) {
         ProgressBar splashBar = (ProgressBar)this.findCachedView(com.galrifen.player.R.id.bgSplashBar);
         // The progress bar shows while the splash is hidden, and the reverse in the else branch.
         splashBar.setVisibility(View.VISIBLE);
         ConstraintLayout splash = (ConstraintLayout)this.findCachedView(com.galrifen.player.R.id.bgSplash);
         splash.setVisibility(View.GONE);
      } else {
         ProgressBar splashBar = (ProgressBar)this.findCachedView(com.galrifen.player.R.id.bgSplashBar);
         splashBar.setVisibility(View.GONE);
         ConstraintLayout splash = (ConstraintLayout)this.findCachedView(com.galrifen.player.R.id.bgSplash);
         splash.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onTaskFinish(String taskName) {
      Logger.logText("PermissionsActivity  onTaskFinish ==== " + taskName);
   }

   @Override
   public int getLayoutId() {
      StatusBarUtil.resetActivityStatusBarDark(this);
      // Listens to the startup project while on screen; onDestroy takes it off again.
      QuantumApplication.getApplication().addTask(this);
      return R.layout.activity_permissions;
   }

   @Override
   public void initContentView() {
      Intent intent = this.getIntent();
      Logger.error("PermissionsActivity", Integer.toHexString(intent.getFlags()));
      // A missing preference reads as true, so a fresh install starts with firstTips set.
      Boolean isFirstTips = PreferenceUtils.getBoolean(FIRST_TIPS_KEY, true);
      if (isFirstTips == null) {
         throw new NullPointerException();
      } else {
         this.firstTips = isFirstTips;
         // The colorful splash image is shown only when the channel check holds and is hidden
         // otherwise.
         if (!DevSettings.isPlayitChannel()) {
            ImageView colorfulView = (ImageView)this.findCachedView(com.galrifen.player.R.id.ivSplashColorful);
            colorfulView.setVisibility(View.GONE);
         } else {
            ImageView colorfulView = (ImageView)this.findCachedView(com.galrifen.player.R.id.ivSplashColorful);
            colorfulView.setVisibility(View.VISIBLE);
         }

      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      Logger.warn("dev===onCreate==");
      super.onCreate(savedInstanceState);
      TaskScheduler manager = TaskScheduler.getInstance(QuantumApplication.getApplication());
      // When the scheduler's alpha flag is off, this path skips the permission request and the
      // first-launch check. onProjectFinish still requests permissions when the startup project
      // completes.
      if (manager.isAlphaEnabled()) {
         AppExitHelper.register();
         Logger.logText("PermissionsActivity === initView");
         PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
         if (presenter == null) {
            throw new NullPointerException();
         } else {
            presenter.requestPermissionsIfNeeded();
            presenter = (PermissionsPresenter)this.getMPresenter();
            if (presenter == null) {
               throw new NullPointerException();
            } else {
               presenter.checkFirstLaunch();
            }
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
      if (presenter == null) {
         throw new NullPointerException();
      } else {
         presenter.destroy();
         QuantumApplication.getApplication().removeTask(this);
      }
   }

   @Override
   public void onNewIntent(Intent intent) {
      Logger.warn("dev===onNewIntent==");
      // The new intent replaces the stored one so that later getIntent calls see it. After that,
      // the presenter retries and asks for permissions again.
      this.setIntent(intent);
      super.onNewIntent(intent);
      PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
      if (presenter != null) {
         presenter.onRetry();
      }

      presenter = (PermissionsPresenter)this.getMPresenter();
      if (presenter != null) {
         presenter.requestPermissionsIfNeeded();
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Failure covers a different request code, an empty result array or any single denial. For
      // example, results {0, -1} go to onAuthFail.
      if (requestCode != 0 || !this.allGranted(grantResults)) {
         PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
         if (presenter == null) {
            throw new NullPointerException();
         }

         presenter.onAuthFail(this.firstTips);
         // From API 23, no rationale means the user was never asked or chose not to be asked
         // again, so the settings dialog is shown. Otherwise the explanation dialog appears. Below
         // API 23 the explanation dialog is always used.
         if (Build.VERSION.SDK_INT >= 23) {
            if (!this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
               this.showSettingsDialog();
               return;
            }

            this.showPermissionDialog();
            return;
         }

         this.showPermissionDialog();
      } else {
         PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
         if (presenter == null) {
            throw new NullPointerException();
         }

         presenter.onAuthSuccess(this.firstTips);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
      if (presenter == null) {
         throw new NullPointerException();
      } else {
         presenter.handleResume(this);
      }
   }

   @Override
   public void onProjectFinish() {
      Logger.logText("PermissionsActivity ==== onProjectFinish");
      PermissionsPresenter presenter = (PermissionsPresenter)this.getMPresenter();
      if (presenter == null) {
         throw new NullPointerException();
      } else {
         presenter.requestPermissionsIfNeeded();
         // The runnable is scheduled with a delay of 2, in the unit that DelayedTaskHelper uses.
         DelayedTaskHelper.runDelayed(2, new PermissionsInitRunnable(this));
         AppExitHelper.register();
      }
   }

   /**
    * -1 is PackageManager.PERMISSION_DENIED. An empty array counts as not granted.
    */
   public final boolean allGranted(int[] grantResults) {
      if (grantResults.length == 0) {
         return false;
      }

      for (int result : grantResults) {
         if (result == -1) {
            return false;
         }
      }

      return true;
   }

   @Override
   public PermissionsPresenter createPresenter() {
      return new PermissionsPresenter(this);
   }

   @Override
   public PermissionsActivity getContext() {
      return this;
   }

   @Override
   public void onProjectStart() {
   }

   @Override
   public void requestPermissions() {
      // The progress bar is hidden only if it exists in the layout; the second lookup is served
      // from the cache that the first one filled.
      if ((ProgressBar)this.findCachedView(com.galrifen.player.R.id.bgSplashBar) != null) {
         ProgressBar splashBar = (ProgressBar)this.findCachedView(com.galrifen.player.R.id.bgSplashBar);
         splashBar.setVisibility(View.GONE);
      }

   }

   public final void showPermissionDialog() {
      // Once false is saved, every later result, in this launch and in later ones, reports
      // firstTips false to the presenter.
      PreferenceUtils.putBoolean(FIRST_TIPS_KEY, false);
      this.firstTips = false;
      String message = this.getString(R.string.string_permision);
      NormalTipDialog dialog = new NormalTipDialog(this, message, new PermissionSettingsListener(this));
      dialog.show();
      // Touches outside the dialog are ignored, so the user has to answer through the dialog's
      // buttons.
      dialog.setCanceledOnTouchOutside(false);
   }

   public final void showSettingsDialog() {
      String message = this.getString(R.string.string_permision_setting);
      // This uses PermissionDialogListener instead of PermissionSettingsListener and, unlike
      // showPermissionDialog, leaves firstTips unchanged.
      NormalTipDialog dialog = new NormalTipDialog(this, message, new PermissionDialogListener(this));
      dialog.show();
      dialog.setCanceledOnTouchOutside(false);
   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // Ids not found are cached as null and searched for again on the next call. Unlike the
      // fragment's cache, this one is never cleared.
      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
