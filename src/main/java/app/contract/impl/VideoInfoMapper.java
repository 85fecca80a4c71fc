/*
 * RxJava flatMap function that maps each VideoEntry to a one-item Boolean Observable via
 * VideoInfoSubscriber, which may copy the entry using the UIVideoInfo held here.
 */
package app.contract.impl;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.model.VideoEntry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class VideoInfoMapper<T, R> implements Function {
    public final UIVideoInfo videoInfo;

    @Override
    public Object apply(Object o) {
        return apply((VideoEntry) o);
    }

    public final Observable<Boolean> apply(VideoEntry videoEntry) {
        return Observable.create(new VideoInfoSubscriber(this, videoEntry));
    }

    public VideoInfoMapper(UIVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
