/*
 * Presenter for the home video screen that turns VideoDataSource streams into view updates. Each
 * load method reads the model through getModel(), gives up quietly on a null model or stream,
 * applies MediaUiUtils schedulers and subscribes a consumer singleton or a VideoListConsumer bound
 * to this presenter. History loading first checks a preference and can show an empty list without
 * touching the model. groupByDate is a pure helper over an already loaded list.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.api.SelectMarker;
import app.contract.api.VideoListView;
import app.video.edit.NoOpIntegerConsumer;
import app.video.edit.VideoListConsumer;
import app.video.edit.VideoUpdateConsumer;
import app.video.edit.VideoUpdateNotifier;
import app.video.edit.ZeroDefaultTimeKey;
import app.contract.impl.VideoDataSource;
import app.billing.VideoDateGrouper;
import app.util2.MediaUiUtils;
import app.util2.PreferenceUtils;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * HomeVideoPresenter
 */
public final class HomeVideoPresenter extends
    BasePresenter<VideoListView, VideoDataSource> implements SelectMarker {

  public VideoDataSource model = new VideoDataSource();

  public HomeVideoPresenter(
      VideoListView homeVideoView) {
    super(homeVideoView);
  }

  @Override
  public void setModel(VideoDataSource model) {
    this.model = model;
  }


  /**
   * Subscribes the model's loadVideos stream to VideoUpdateNotifier, so results go to that shared
   * singleton rather than straight to this presenter's view.
   */
  public void loadFavorites() {
    Observable<List<UIVideoInfo>> mObservable = null;
    VideoDataSource localModel = this.getModel();
    if (localModel != null && (mObservable = localModel.loadVideos()) != null) {
      Observable scheduled = MediaUiUtils.applySchedulers(mObservable);
      if (scheduled != null) {
        scheduled.subscribe(VideoUpdateNotifier.INSTANCE);
      }
    }
  }

  public VideoDataSource getModel() {
    return model;
  }

  /**
   * Returns the model's history stream as is, with no schedulers applied, so the caller chooses
   * the threads; null when there is no model.
   */
  public Observable<List<UIVideoInfo>> getHistoryObservable() {
    VideoDataSource localModel = this.getModel();
    return localModel != null ? localModel.loadHistory() : null;
  }

  public void loadRecentVideos() {
    Observable mObservable = null;
    VideoDataSource videoDataSource = this.getModel();
    // The stream from deleteAllHistory2 is subscribed without applySchedulers, so it runs on
    // whatever scheduler the model's stream already uses, and its result is dropped by
    // NoOpIntegerConsumer.
    if (videoDataSource != null && (mObservable = videoDataSource.deleteAllHistory2()) != null) {
      mObservable.subscribe(NoOpIntegerConsumer.INSTANCE);
    }
  }

  /**
   * Groups by date using ZeroDefaultTimeKey, with every row unchecked: the edit screen then checks
   * the pressed one.
   */
  public List<UIDateVideo> groupByDate(List<UIVideoInfo> uiVideoInfoList) {
    List<UIDateVideo> uiDateVideo = VideoDateGrouper
        .groupByDate(uiVideoInfoList, ZeroDefaultTimeKey.INSTANCE);
    // Clears the checked flag on each group in the list the grouper returned; the list is changed
    // in place and returned.
    for (UIDateVideo date : uiDateVideo) {
      date.setChecked(false);
    }
    return uiDateVideo;
  }

  @Override
  public void onCreate() {

  }

  public void loadHistory() {
    Observable<List<UIVideoInfo>> mObservable = null;
    // When the "sw_not_show_history" preference is true, the view gets an empty list and the model
    // is never asked for history; the default is false.
    Boolean isShowHistory = PreferenceUtils.getBoolean("sw_not_show_history", false);
    if (isShowHistory) {
      if (this.view != null) {
        this.view.showVideos(new ArrayList<>());
      }
    } else {
      VideoDataSource localModel = this.getModel();
      if (localModel != null && (mObservable = localModel.loadHistory()) != null) {
        // This overload also gets the view and false, unlike loadVideos and loadFavorites, so the
        // view is involved in the scheduled stream; results go to a VideoListConsumer holding this
        // presenter.
        Observable scheduled = MediaUiUtils.applySchedulers(mObservable, this.view, false);
        if (scheduled != null) {
          scheduled.subscribe(new VideoListConsumer(this));
        }
      }
    }

  }

  public void loadVideos() {
    Observable<List<UIVideoInfo>> mObservable = null;
    VideoDataSource localModel = this.getModel();
    if (localModel != null && (mObservable = localModel.loadAllVideos()) != null) {
      Observable scheduled = MediaUiUtils.applySchedulers(mObservable);
      if (scheduled != null) {
        scheduled.subscribe(VideoUpdateConsumer.INSTANCE);
      }
    }
  }

}
