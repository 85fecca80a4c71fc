/*
 * About screen that shows the app's version name, opens a privacy policy page in a browser and
 * hides a tap gesture on the name row that turns on developer mode. initView fills the toolbar and
 * the version text, and afterInit wires three views to onClick. Views are found through a
 * per-fragment id cache that onDestroyView empties. The tap counter clickCount and its start time
 * lastClickTime carry over between clicks and are reset in onStop.
 */
package com.galrifen.player.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ToastUtils;
import app.config3.DebugFlags;
import app.config3.DevSettings;
import app.contract.api.VideoMessageView;
import app.base.util.VersionInfo;
import app.util2.CountryDetector;
import app.util2.StatisticsTracker;
import app.toast.ToastUtil;

import com.galrifen.player.base.BaseTitleMvpFragment;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.mvp.presenter.AboutPresenter;
import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

public final class AboutFragment extends BaseTitleMvpFragment<AboutPresenter> implements VideoMessageView, View.OnClickListener {

   public static final Companion Companion = new Companion();
   /**
    * The URL is chosen once in the constructor from the channel check, so it stays fixed for the
    * fragment's life.
    */
   public final String privacyUrl;
   public long lastClickTime;
   public int clickCount;
   public HashMap viewCache;

   @Override
   public void initView(Bundle savedInstanceState) {
      super.initView(savedInstanceState);
      StatisticsTracker.getInstance().putTrackValue("page_view", "page", "about");
      CommonToolBar toolBar = this.getToolBar();
      String title = this.getString(R.string.about_us);
      toolBar.setTitle(title);
      this.getToolBar().setTitleGravity(17);
      // In debug builds a suffix is added, so for example "1.2.0" is shown as "1.2.0 debug".
      String version = VersionInfo.getVersionName(QuantumApplication.getApplication());
      String text = version;
      if (DebugFlags.isDebug) {
         text = version + " debug";
      }

      TextView versionView = (TextView)this.findViewCached(com.galrifen.player.R.id.version_name);
      versionView.setText((CharSequence)text);
   }

   @Override
   public void afterInit() {
      ((TextView)this.findViewCached(com.galrifen.player.R.id.private_policy)).setOnClickListener(this);
      ((LinearLayout)this.findViewCached(com.galrifen.player.R.id.lin_name)).setOnClickListener(this);
      ((TextView)this.findViewCached(com.galrifen.player.R.id.reserved)).setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id != R.id.lin_name) {
         if (id == R.id.private_policy) {
            try {
               // Any exception from starting the VIEW intent, such as no app being able to handle
               // it, becomes a toast instead of a crash.
               this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.privacyUrl)));
            } catch (Exception e) {
               ToastUtils.showToast("No browser", 0);
            }
         }
      } else {
         // The gesture is ignored when dev mode is already on or the country check fails.
         if (DevSettings.isDevMode() || !CountryDetector.getInstance().isInSupportedCountry(this.getContext())) {
            return;
         }

         // The timing window starts at the first tap of each run.
         if (this.clickCount == 0) {
            this.lastClickTime = System.currentTimeMillis();
         }

         ++this.clickCount;
         // The sixth tap ends the run. The counter resets whether or not the taps were fast
         // enough, and dev mode turns on only if the sixth tap lands within 5000 ms of the first.
         // For example, a first tap at t=0 and a sixth at 4200 ms unlock it, while a sixth at 6000
         // ms just starts the count over.
         if (this.clickCount > 5) {
            this.clickCount = 0;
            if (System.currentTimeMillis() - this.lastClickTime <= 5000) {
               ToastUtil.showShortToast(this.getContext(), "YouTube is unlocked");
               DevSettings.enterDevMode();
            }
         }
      }
   }

   @Override
   public void onStop() {
      super.onStop();
      // Leaving the screen discards a partial run, so taps from separate visits never add up.
      this.clickCount = 0;
   }

   @Override
   public AboutPresenter createPresenter() {
      return new AboutPresenter(this);
   }

   @Override
   public int getContentLayoutId() {
      return R.layout.fragment_about;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the destroyed hierarchy; clearing the cache keeps a recreated view
      // from receiving stale entries.
      this.clearViewCache();
   }

   @Override
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // On a miss the view is searched for under the fragment's root. When there is no root yet,
      // or it is already gone, null is returned and nothing is cached. An id missing from the
      // layout is cached as null, so it is searched for again on the next call.
      View view = (View) this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   public AboutFragment() {
      super();
      String url;
      if (!DevSettings.isPlayitChannel()) {
         url = "http://www.alpha-media.example/privacy.html";
      } else {
         url = "http://www.beta-media.example/privacy.html";
      }

      this.privacyUrl = url;
      this.lastClickTime = System.currentTimeMillis();
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
