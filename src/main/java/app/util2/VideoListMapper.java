/*
 * Maps a list of video entries to an Observable of their UI form. The typed apply wraps the list
 * in a VideoListSource, and the untyped apply casts its argument to List so the class works as a
 * plain RxJava Function.
 */
package app.util2;

import com.galrifen.player.bean.ui.UIVideoInfo;

import app.model.VideoEntry;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VideoListMapper<T, R> implements Function {
    public static final VideoListMapper INSTANCE = new VideoListMapper();

    public final io.reactivex.Observable<List<UIVideoInfo>> apply(List<VideoEntry> videoInfoList) {
        Intrinsics.checkParameterIsNotNull(videoInfoList, "videoInfoList");
        return io.reactivex.Observable.create(new VideoListSource(videoInfoList));
    }

    @Override
    public Object apply(Object value) {
        return apply((List) value);
    }
}
