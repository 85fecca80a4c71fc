/*
 * Emits one converted video list per subscription: on subscribe, the stored entries are turned
 * into UI video infos, sent with onNext, and the emitter is completed, so each subscriber triggers
 * its own conversion.
 */
package app.util2;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.convert.VideoInfoMapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VideoListSource<T> implements io.reactivex.ObservableOnSubscribe<List<UIVideoInfo>> {
    public final List videos;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<List<UIVideoInfo>> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.onNext(VideoInfoMapper.toUIVideoInfos(this.videos));
        emitter.onComplete();

    }

    public VideoListSource(List videos) {
        this.videos = videos;
    }
}
