package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.ImportMarker;
import app.convert.BeanConverter;

import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

import e.c.c_2;

public final class VideoRepository implements ImportMarker {
    public final c_2<Long> insertVideos(List<UIVideoInfo> videInfo) {
        // UI models are converted to beans before the manager receives them.
        return VideoListManager.getInstance().addToCollections(BeanConverter.toVideoInfoBeans(videInfo));
    }

    public final c_2<Long> updateVideos(List<UIVideoInfo> videInfo) {
        return VideoListManager.getInstance().removeFromCollections(BeanConverter.toVideoInfoBeans(videInfo));
    }

    public final c_2<Integer> deleteVideos(List<UIVideoInfo> videoInfoList) {
        return VideoListManager.getInstance().deleteVideos(BeanConverter.toVideoInfoBeans(videoInfoList));
    }

    public final c_2<Boolean> renameVideo(UIVideoInfo uiVideoInfo, String newName) {
        // The rename result goes through VideoInfoMapper, so the caller's uiVideoInfo is passed on
        // and the result becomes Boolean.
        c_2 renamed = VideoListManager.getInstance().renameVideo(BeanConverter.toVideoInfoBean(uiVideoInfo), newName).a(new VideoInfoMapper(uiVideoInfo));
        return renamed;
    }

    public final c_2<Integer> countVideos(List<UIVideoInfo> list) {
        return VideoListManager.getInstance().deleteVideoFiles(BeanConverter.toVideoInfoBeans(list));
    }
}
