/*
 * Emits one Boolean, then completes. It is true after copying between the mapper's UIVideoInfo and
 * the entry when the entry and its video info are both non-null; otherwise it is false and nothing
 * is copied.
 */
package app.contract.impl;

import app.model.VideoEntry;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class VideoInfoSubscriber<T> implements ObservableOnSubscribe<Boolean> {
    public final VideoInfoMapper mapper;
    public final VideoEntry videoBean;

    public VideoInfoSubscriber(VideoInfoMapper videoInfoMapper, VideoEntry videoEntry) {
        this.mapper = videoInfoMapper;
        this.videoBean = videoEntry;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        VideoEntry videoEntry = this.videoBean;
        if ((videoEntry != null ? videoEntry.getVideoInfo() : null) != null) {
            // The mapper's UIVideoInfo here is the object that was given to
            // VideoRepository.renameVideo.
            app.convert.VideoInfoMapper.copyFromBean(this.mapper.videoInfo, this.videoBean);
            emitter.onNext(true);
            emitter.onComplete();
            return;
        }
        emitter.onNext(false);
        emitter.onComplete();
    }
}
