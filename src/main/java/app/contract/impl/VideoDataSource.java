/*
 * Exposes VideoListManager singleton queries as Observables. Scanned, history and all videos are
 * converted to UIVideoInfo lists via MediaUiUtils, and a collections refresh returns the manager's
 * Integer result as is.
 */
package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.CollectionMarker;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

import io.reactivex.Observable;

public final  class VideoDataSource implements CollectionMarker {
    public final Observable<List<UIVideoInfo>> loadVideos() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().scanVideos());
    }

    public final Observable<List<UIVideoInfo>> loadHistory() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getCollectionVideos());
    }


    public final Observable<Integer> deleteAllHistory2() {
        // Not converted: the manager's refreshCollections Observable is passed straight through.
        return VideoListManager.getInstance().refreshCollections();
    }

    public final Observable<List<UIVideoInfo>> loadAllVideos() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getAllVideos());
    }
}
