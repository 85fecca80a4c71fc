package app.util2;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.convert.VideoInfoMapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VideoListSource<T> implements e.c.e_2<List<UIVideoInfo>> {
    public final List videos;

    /**
     * Converts the stored entries with VideoInfoMapper and passes the result to the emitter in a
     * single call.
     */
    @Override
    public final void a(e.c.d_2<List<UIVideoInfo>> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.O(VideoInfoMapper.toUIVideoInfos(this.videos));

    }

    public VideoListSource(List videos) {
        this.videos = videos;
    }
}
