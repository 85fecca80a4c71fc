/*
 * Forwards UI video edits to the VideoListManager singleton. Each method converts its UIVideoInfo
 * input to beans with app.convert.VideoInfoMapper, then returns the manager's Observable.
 */
package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.ImportMarker;

import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

import io.reactivex.Observable;

public final class VideoRepository implements ImportMarker {
    public final Observable<Long> insertVideos(List<UIVideoInfo> videInfo) {
        return VideoListManager.getInstance().addToCollections(app.convert.VideoInfoMapper.toVideoInfoBeans(videInfo));
    }

    public final Observable<Long> updateVideos(List<UIVideoInfo> videInfo) {
        // Passes the converted beans to removeFromCollections and returns its Long result.
        return VideoListManager.getInstance().removeFromCollections(app.convert.VideoInfoMapper.toVideoInfoBeans(videInfo));
    }

    public final Observable<Integer> deleteVideos(List<UIVideoInfo> videoInfoList) {
        return VideoListManager.getInstance().deleteVideos(app.convert.VideoInfoMapper.toVideoInfoBeans(videoInfoList));
    }

    public final Observable<Boolean> renameVideo(UIVideoInfo uiVideoInfo, String newName) {
        // flatMap turns the rename result into a Boolean: true once the renamed entry has video
        // info and was copied using uiVideoInfo, false otherwise.
        Observable renamed = VideoListManager.getInstance().renameVideo(app.convert.VideoInfoMapper.toVideoInfoBean(uiVideoInfo), newName).flatMap(new VideoInfoMapper(uiVideoInfo));
        return renamed;
    }

    public final Observable<Integer> countVideos(List<UIVideoInfo> list) {
        // Passes the converted list to deleteVideoFiles and returns its Integer result.
        return VideoListManager.getInstance().deleteVideoFiles(app.convert.VideoInfoMapper.toVideoInfoBeans(list));
    }
}
