/*
 * Full-screen portrait activity that shows one cached interstitial ad, optionally with a video, in
 * a light or dark theme. onCreate fetches both the AdRecord and the ad for the intent's impression
 * id and finishes if either is missing. It then binds views to an InterstitialHelper, starts any
 * video, fills the rating panel and sets the title with an ad badge, in that order. Playback
 * callbacks from VideoPlayer become named play events and clicks, reported through EventReporter
 * with the record's analytics. The helper, and the video player when one was started, are released
 * in onDestroy.
 */
package com.zalrito.feature.ad.mediator.interstitial.impl.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.feature.ad.mediator.interstitial.impl.api.widget.RatioFrameLayout;
import com.zalrito.feature.ad.plugin.AdPluginObject;
import com.zalrito.feature.ad.plugin.model.AdVideo;
import com.zalrito.feature.ad.sdk.R;
import com.ixnobex.library.player.MediaPlayerCore;
import com.fennovo.ad.api.video.AdVideoGroupView;
import com.fennovo.ad.view.ProgressButton;

import vendor.ad.mediator.sdk.core.interstitial.api.impl.AdObjectCache;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.AdRecord;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.InterstitialConfig;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.InterstitialHelper;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.VideoPlayer;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.text.AdIconSpan;
import vendor.ad.mediator.sdk.core.tracking.AnalyticsInfo;
import vendor.stats.core.event.report.EventReporter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.HashMap;

public final class InterstitialPortraitActivity extends Activity {

  /**
   * These static accessors let the anonymous video callback in playVideo reach this activity's
   * helper and its two report methods.
   */
  public static final InterstitialHelper getHelper(InterstitialPortraitActivity t) {
      return t.helper;
  }

  public static final void dispatchEvent(InterstitialPortraitActivity t, String event, AdRecord record,
          AdPluginObject ad) {
      t.reportEvent(event, record, ad);
  }

  public static final void dispatchClick(InterstitialPortraitActivity t, AdRecord record, AdPluginObject ad,
          boolean succeeded) {
      t.reportClick(record, ad, succeeded);
  }

  public final InterstitialHelper helper = new InterstitialHelper();

  public VideoPlayer videoPlayer;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nemo_interstitial_portrait);

    Intent intent = getIntent();
    // A missing intent or extra gives 0, which selects the light theme; any other value selects
    // dark.
    int theme = intent != null ? intent.getIntExtra("EXTRA_THEME",
            0) : 0;

    boolean isLight = theme == 0;

    String impId = getIntent().getStringExtra(InterstitialHelper.EXTRA_IMP_ID);

    AdRecord record = AdObjectCache.getAdRecord(impId);
    AdPluginObject ad = AdObjectCache.getAdObject(impId);
    if (record == null || ad == null) {
      finish();
      return;
    }
    // Throws if impId is null; by this point both cache lookups have already returned objects for
    // it.
    Intrinsics.checkExpressionValueIsNotNull(impId,"impId");
    bindViews(isLight, ad, impId);

    playVideo(record, ad);

    bindStats(isLight, ad);

    //设置title显示
    String title = "  " + ad.getTitle();
    // The span covers only the first character, one of the two spaces prepended to the title, so
    // no letter of the title itself carries the AdIconSpan.
    SpannableString span = new SpannableString(title);
    // The badge drawable follows the theme: the light variant for theme 0, the dark one otherwise.
    int adIcon = isLight ? R.drawable.nemo_interstitial_icon_ad
        : R.drawable.nemo_interstitial_icon_ad_dark;

    span.setSpan(new AdIconSpan(this, adIcon), 0, 1, 18);
      TextView textView = (TextView) findCachedView(R.id.tvTitle);
      Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
      textView.setText(span);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    helper.destroy();
    // videoPlayer is assigned only when playVideo started a video, hence the null check.
    if (videoPlayer != null) {
      videoPlayer.release();
    }
  }

  @Override
  public void onBackPressed() {
    // Back is ignored until the helper reports the ad can be closed.
    if (helper.canClose()) {
      super.onBackPressed();
    }
  }

  /**
   * 绑定数据和视图
   */
  public final void bindViews(boolean isLight, AdPluginObject ad, String impId) {
    // A null placement id becomes an empty string so the InterstitialConfig lookups below get a
    // non-null key.
    String placement_id = ad.getPlacement_id();
    if (placement_id == null) {
      placement_id = "";
    }
    InterstitialHelper.ViewHolder mViewHolder = new InterstitialHelper.ViewHolder();
    mViewHolder.closeLayout = (FrameLayout) findCachedView(R.id.flClose);
    mViewHolder.closeView = (ImageView) findCachedView(R.id.ivClose);
    // With a video URL the helper is given ivFakeMedia instead of ivMedia; playVideo later hides
    // layoutImage and shows videoView.
    mViewHolder.mediaView = hasVideoUrl(ad)
                ? (ImageView) findCachedView(R.id.ivFakeMedia)
                : (ImageView) findCachedView(R.id.ivMedia);
      mViewHolder.iconView = (ImageView) findCachedView(R.id.ivIcon);
      mViewHolder.descView = (TextView) findCachedView(R.id.tvDes);
      mViewHolder.secondView = (TextView) findCachedView(R.id.tvSecond);
      mViewHolder.titleView = (TextView) findCachedView(R.id.tvTitle);
      mViewHolder.progressButton = (ProgressButton) findCachedView(R.id.btnProgress);

    // Dark theme turns the title and description white, since -1 is the ARGB int 0xFFFFFFFF. It
    // also shows the blur and cover background layers and only then hands blurBgView to the
    // helper; in the light theme that holder field stays unset.
    if (!isLight) {
        TextView textView = (TextView) findCachedView(R.id.tvTitle);
        textView.setTextColor(-1);
        TextView textView1 = (TextView) findCachedView(R.id.tvDes);
        textView1.setTextColor(-1);
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.blurBgLayout);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "blurBgLayout");
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout frameLayout2 = (FrameLayout) findCachedView(R.id.coverBgLayout);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "coverBgLayout");
        frameLayout2.setVisibility(View.VISIBLE);
        mViewHolder.blurBgView = (ImageView) findCachedView(R.id.blurBgImage);
    }

    int adCacheType = InterstitialConfig.getAdCacheType(placement_id);
    // Video ads take their template type from getVideoTemplateType and other ads from
    // getTemplateType; the cache type is looked up the same way for both.
    int templateType = hasVideoUrl(ad)
        ? InterstitialConfig.getVideoTemplateType(placement_id)
        : InterstitialConfig.getTemplateType(placement_id);
    helper.bind(mViewHolder, this, impId, adCacheType, templateType, ad);
  }

  /**
   * 绑定评分和评论内容
   */
  public final void bindStats(boolean isLight, AdPluginObject ad) {
    // The rating area is touched only when both the comment count and the download count are
    // non-null; otherwise the method returns and viewSpacer keeps its layout visibility.
    String comment = ad.getComment_num();
    if (comment == null) {
      return;
    }
    String download = ad.getDownload_num();
    if (download == null) {
      return;
    }
    // A positive rating shows the store panel. The rating is printed at one decimal in the default
    // locale, so 4.56 becomes 4.6, followed by the comment count plus " Reviews" (for example 120
    // Reviews) and the raw download string; the spacer is then hidden.
    if (ad.getRating() > 0) {
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.layoutGp);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "layoutGp");
        frameLayout.setVisibility(View.VISIBLE);

        TextView textView = (TextView) findCachedView(R.id.tvStar);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvStar");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] objArray = {ad.getRating()};
        String format = String.format("%.1f", Arrays.copyOf(objArray, objArray.length));
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
        textView.setText(format);
        TextView textView1 = (TextView) findCachedView(R.id.tvReviews);
        Intrinsics.checkExpressionValueIsNotNull(textView1, "tvReviews");
      textView1.setText(comment + " Reviews");

        TextView textView2 = (TextView) findCachedView(R.id.tvDownload);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvDownload");
        textView2.setText(download);

      if (!isLight) {
          ImageView imageView = (ImageView) findCachedView(R.id.imageGpIcon);
          imageView.setImageResource(R.drawable.nemo_interstitial_gp_dark);
      }
        View view = findCachedView(R.id.viewSpacer);
        Intrinsics.checkExpressionValueIsNotNull(view, "viewSpacer");
        view.setVisibility(View.GONE);
    } else {
        // A zero or negative rating leaves the panel as it was and makes the spacer visible
        // instead.
        View view2 = findCachedView(R.id.viewSpacer);
        Intrinsics.checkExpressionValueIsNotNull(view2, "viewSpacer");
        view2.setVisibility(View.VISIBLE);
    }
  }

  /**
   * True only when the ad has a video whose URL is non-null and non-empty; a URL made of a single
   * space still counts.
   */
  public final boolean hasVideoUrl(AdPluginObject ad) {
    AdVideo video = ad.getVideo();
    return video != null
        && video.getUrl() != null
        && video.getUrl().length() > 0;
  }

  /**
   * 播放视频内容
   */
  public final void playVideo(AdRecord record, AdPluginObject ad) {
    // Ads without a video URL return here, so videoPlayer stays null.
    if (!hasVideoUrl(ad)) {
      return;
    }

      // The callback keeps its own state. finished is set only by onComplete and afterwards
      // silences errors, starts and progress. succeeded records that playback started and is sent
      // with each click. lastMilestone holds the last progress event sent.
      VideoPlayer.Callback callback = new VideoPlayer.Callback() {
          public boolean succeeded;
          public boolean finished;
          public String lastMilestone = "";

          @Override
          public void onError(int i, String errorMsg) {
              Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
              if (this.finished) {
                  return;
              }
              // Errors do not set finished, so each error before completion is reported
              // separately.
              dispatchEvent(InterstitialPortraitActivity.this,
                      "play_fail", record, ad);
          }

          @Override
          public void onComplete() {
              if (finished) {
                  return;
              }

              this.finished = true;
              dispatchEvent(InterstitialPortraitActivity.this,
                      "play_f", record, ad);
          }

          @Override
          public void onClick() {
              // Clicks are not gated by finished: the helper is notified first, then play_click is
              // reported with whether playback had started.
              getHelper(InterstitialPortraitActivity.this).onVideoClick();

              dispatchClick(InterstitialPortraitActivity.this,
                      record, ad, this.succeeded);
          }

          @Override
          public void onStarted() {
              if (this.finished) {
                  return;
              }

              this.succeeded = true;
              dispatchEvent(InterstitialPortraitActivity.this,
                      "play_succ", record, ad);
          }

          @Override
          public void onProgress(int percent) {
              if (this.finished) {
                  return;
              }

              String milestone;
              // Buckets are checked from the highest down: 75 gives play_70, 60 gives play_50, 30
              // gives play_20, and 20 or less sends nothing.
              if (percent > 70) {
                  milestone = "play_70";
              } else if (percent > 50) {
                  milestone = "play_50";
              } else if (percent > 20) {
                  milestone = "play_20";
              } else {
                  return;
              }

              // report each milestone only once in a row
              if (!Intrinsics.areEqual((Object) milestone, (Object) this.lastMilestone)) {
                  // Progress 25, 30, 55, 80 sends play_20, play_50 and play_70 once each. A drop
                  // back to 30 after 55 would send play_20 again, because only the last milestone
                  // is remembered.
                  dispatchEvent(InterstitialPortraitActivity.this,
                          milestone, record, ad);
                  this.lastMilestone = milestone;
              }
          }

      };


      // The image container is hidden and the video view shown before the player starts.
      RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) findCachedView(R.id.layoutImage);
      Intrinsics.checkExpressionValueIsNotNull(ratioFrameLayout, "layoutImage");
      ratioFrameLayout.setVisibility(View.GONE);
      AdVideoGroupView videoView = (AdVideoGroupView) findCachedView(R.id.videoView);
      Intrinsics.checkExpressionValueIsNotNull(videoView, "videoView");
      videoView.setVisibility(View.VISIBLE);

      AdVideo adVideo = ad.getVideo();
      if (adVideo != null) {
          String url = adVideo.getUrl();
          if (url != null) {
              MediaPlayerCore mediaPlayerCore = (MediaPlayerCore) findCachedView(R.id.mediaPlayerCore);
              Intrinsics.checkExpressionValueIsNotNull(mediaPlayerCore, "mediaPlayerCore");
              // The player is built on the mediaPlayerCore view, started, and then stored in the
              // field so onDestroy can release it.
              VideoPlayer videoPlayer = new VideoPlayer(this, url, mediaPlayerCore, callback);
              videoPlayer.start();
              this.videoPlayer = videoPlayer;
          }
      }
  }

  public final void reportEvent(String event, AdRecord record, AdPluginObject ad) {
    // When the record has no analytics, a fresh AnalyticsInfo supplies the source, load time and
    // counts, so the report call still receives values.
    AnalyticsInfo analytics = record.getAnalyticsInfo();
    if (analytics == null) {
      analytics = new AnalyticsInfo();
    }
      // Passes the ad's placement and unit ids, the record and its request id, the four analytics
      // values, and an empty final string.
      EventReporter.reportPlayEvent(
        event,
        ad.getPlacement_id(),
        ad.getUnitid(),
        record,
        record.getRequestId(),
        analytics.getSource(),
        analytics.getLoadTime(),
        analytics.getRequestCount(),
        analytics.getFillCount(),
        ""
    );
  }

  public final void reportClick(AdRecord record, AdPluginObject ad, boolean succeeded) {
    AnalyticsInfo analytics = record.getAnalyticsInfo();
    if (analytics == null) {
      analytics = new AnalyticsInfo();
    }
      // Same argument layout as reportEvent, but the event is fixed to play_click and the
      // callback's succeeded flag fills the last slot.
      EventReporter.reportPlayClick(
      "play_click",
      ad.getPlacement_id(),
      ad.getUnitid(),
      record,
      record.getRequestId(),
      analytics.getSource(),
      analytics.getLoadTime(),
      analytics.getRequestCount(),
      analytics.getFillCount(),
      succeeded
    );
  }

    public static final class Companion{
        public Companion() {
        }

        /**
         * This marker-argument constructor only delegates to the no-arg one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HashMap viewCache;

    /**
     * Same lazy id-keyed view cache as the landscape activity; a null lookup is searched again on
     * the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    static {
        // The static initializer builds one Companion and keeps no reference to it.
        new Companion((DefaultConstructorMarker) null);
    }
}
