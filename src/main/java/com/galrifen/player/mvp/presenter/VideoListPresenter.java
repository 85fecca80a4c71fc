/*
 * List presenter for date-grouped videos: the view's count picks the source (folder, history,
 * collection or all videos), the chosen stream is flat-mapped through DateVideoMapper with this
 * presenter, and schedulers are applied. sortVideos groups an already loaded list, using the same
 * count to choose the date key. A missing model or stream yields null, which the base class treats
 * as nothing to load.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.api.DateVideoView;
import app.contract.api.VideoSelectMarker;
import app.video.edit.CollectionTimeKey;
import app.video.edit.DateVideoMapper;
import app.video.edit.FolderVideosMapper;
import app.video.edit.NowDefaultTimeKey;
import app.contract.impl.HistoryDataSource;
import app.billing.VideoDateGrouper;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * VideoListPresenter
 */
public final class VideoListPresenter extends
    MulListPresenter<DateVideoView, HistoryDataSource, UIDateVideo> implements VideoSelectMarker {

  public HistoryDataSource model = new HistoryDataSource();

  public VideoListPresenter(DateVideoView videoView) {
    super(videoView);
  }

  @Override
  public void setModel(HistoryDataSource model) {
    this.model = model;
  }


  @Override
  public Observable<List<UIDateVideo>> loadData(int index) {
    Observable result = null;
    Observable videos = null;
    DateVideoView localView = this.view;
    // A null view gives a null count, which falls through to the all-videos branch, not the folder
    // branch.
    Integer dataSource = localView != null ? localView.getCount() : null;
    // Count 0 selects one folder by the view's date title; 2 selects history, 3 the collection,
    // and any other value or null loads all videos.
    if (dataSource == null || dataSource != 0) {
      if (dataSource != null && dataSource == 2) {
        HistoryDataSource localModel = this.getModel();
        if (localModel != null) {
          videos = localModel.loadHistory();
        }
      } else if (dataSource != null && dataSource == 3) {
        HistoryDataSource localModel = this.getModel();
        if (localModel != null) {
          videos = localModel.loadCollection();
        }
      } else {
        HistoryDataSource localModel = this.getModel();
        if (localModel != null) {
          videos = localModel.loadAllVideos();
        }
      }
    } else {
      HistoryDataSource localModel = this.getModel();
      if (localModel != null) {
        // The view is known to be non-null here because a count of 0 could only come from it.
        String dateTitle = this.view.getDateTitle();
        Observable folder = localModel
            .getFolder(dateTitle, this.view.isAllSelected());
        if (folder != null) {
          // The folder result is mapped to its video list before the shared date mapping below.
          videos = folder.map(FolderVideosMapper.INSTANCE);
        }
      }
    }

    // Schedulers are applied only after flatMap, so the mapping with this presenter runs inside
    // the scheduled chain; null from flatMap leaves the result null.
    if (videos != null && (result = videos.flatMap(new DateVideoMapper(this))) != null) {
      result = MediaUiUtils.applySchedulers(result);
    }

    return result;
  }

  public HistoryDataSource getModel() {
    return model;
  }

  public List<UIDateVideo> sortVideos(List<UIVideoInfo> uiDateVideoList) {
    DateVideoView localView = this.view;
    // Count 2 groups with NowDefaultTimeKey, count 3 with CollectionTimeKey, and any other count,
    // including a null view, groups by date modified.
    if (localView != null && localView.getCount() == 2) {
      List<UIDateVideo> groupByDate = VideoDateGrouper
          .groupByDate(uiDateVideoList, NowDefaultTimeKey.INSTANCE);
      return groupByDate;
    } else {
      localView = this.view;
      List<UIDateVideo> uiDateVideo;
      if (localView != null && localView.getCount() == 3) {
        uiDateVideo = VideoDateGrouper.groupByDate(uiDateVideoList,
            CollectionTimeKey.INSTANCE);
      } else {
        uiDateVideo = VideoDateGrouper.groupByDateModified(uiDateVideoList);
      }

      return uiDateVideo;
    }
  }

  @Override
  public void onCreate() {
  }

}
