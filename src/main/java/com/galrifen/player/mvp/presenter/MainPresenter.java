/*
 * Presenter for the main screen that handles double-press exit: a first press shows a toast and
 * stamps the time, and a second press within two seconds runs the app's exit path. onDestroy
 * detaches any PlaylistManager listener.
 */
package com.galrifen.player.mvp.presenter;

import app.ui.ToastUtils;
import app.contract.api.ControlMarker;
import app.contract.api.MainView;
import app.contract.api.PresenterMarker;
import app.contract.impl.ViewBinder;
import app.main.core.config.launch.AppExitHelper;
import app.billing.PlaylistManager;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.videoplayer.R;

/**
 * MainPresenter
 */
public class MainPresenter extends BasePresenter<MainView, PresenterMarker> implements
    ControlMarker {

  /**
   * Time of the last exit press in milliseconds; 0 means no press is pending.
   */
  public long m默认初始 = 0L;

  public ViewBinder viewBinder = new ViewBinder(this);

  public MainPresenter(MainView mainView) {
    super(mainView);
    viewBinder.release();
  }

  @Override
  public void onCreate() {

  }

  public void onResume() {

  }

  @Override
  public void onDestroy() {
    PlaylistManager.getInstance().setListener(null);
  }

  public void exit() {
    // Example: a press at t=10000 with a stored 9000 is 1000 ms apart, so it exits; with a stored
    // 0 the gap is huge, so the first press only shows the toast.
    if (System.currentTimeMillis() - this.m默认初始 > 2000L) {
      ToastUtils
          .showShortToast(this.view.getMainFragment().getString(R.string.tip_exit));
      this.m默认初始 = System.currentTimeMillis();
    } else {
      // Stored time is reset to 0 before the application is destroyed, so a later press starts the
      // two-press cycle again.
      AppExitHelper.onAppExit();
      this.m默认初始 = 0L;
      QuantumApplication.getApplication().destroy();
    }
  }

}
