/*
 * Receives the loaded entry from the asynchronous load started by VideoListHelper.checkVideoLoaded
 * and copies it into the shared UI video through VideoInfoMapper.copyFromBean. It then reports
 * true to the callback. The copy happens even when the tag check skips the callback.
 */
package app.convert;

import android.view.View;

import app.model.VideoEntry;

import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class VideoInfoConsumer<T> implements Consumer<VideoEntry> {
    public final Function1 $callback;
    public final UIVideoInfo $videoInfo;
    /**
     * Holds the random id that checkVideoLoaded also set as the view's tag, so a newer request on
     * the same view makes this comparison fail.
     */
    public final Ref.ObjectRef $tagRef;
    public final View $view;

    @Override
    public final void accept(VideoEntry videoEntry) {
        VideoInfoMapper.copyFromBean(this.$videoInfo, videoEntry);
        View view = this.$view;
        // Only report the result while the view still carries the tag set for this request.
        if (Intrinsics.areEqual((String) this.$tagRef.element, view != null ? view.getTag() : null)) {
            this.$callback.invoke(true);
        }
    }

    public VideoInfoConsumer(UIVideoInfo uIVideoInfo, Ref.ObjectRef objectRef, View view, Function1 callback) {
        this.$videoInfo = uIVideoInfo;
        this.$tagRef = objectRef;
        this.$view = view;
        this.$callback = callback;
    }
}
