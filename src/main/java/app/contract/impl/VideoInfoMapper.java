package app.contract.impl;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.model.VideoEntry;

import e.c.c_2;
import e.c.d.e_2;

public final class VideoInfoMapper<T, R> implements e_2 {
    public final UIVideoInfo videoInfo;

    @Override
    public Object apply(Object o) {
        // Any argument other than a VideoEntry throws ClassCastException.
        return apply((VideoEntry) o);
    }

    public final c_2<Boolean> apply(VideoEntry videoEntry) {
        return c_2.a(new VideoInfoSubscriber(this, videoEntry));
    }

    /**
     * Every subscriber this mapper creates shares this videoInfo.
     */
    public VideoInfoMapper(UIVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
