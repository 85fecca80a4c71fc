/*
 * RxJava consumer that binds a loaded VideoInfo2 into a list holder only if the holder still
 * carries the tag it had when loading started. A recycled holder rebound to another item has a
 * different tag, so a late result for the old item is dropped.
 */
package player.ui.adapter;

import android.view.View;

import app.player.model.VideoInfo2;

import com.ixnobex.feature.player.ui.ui.adapter.VideoListAdapter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class TagMatchConsumer<T> implements Consumer<VideoInfo2> {
    public final VideoListAdapter adapter;
    public final String expectedTag;
    public final VideoListAdapter.Holder holder;

    public TagMatchConsumer(VideoListAdapter adapter, String expectedTag, VideoListAdapter.Holder holder) {
        this.adapter = adapter;
        this.expectedTag = expectedTag;
        this.holder = holder;
    }

    @Override
    public final void accept(VideoInfo2 videoInfo2) {
        String str = this.expectedTag;
        View view = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        // Only bind when the holder still shows the item this result was requested for
        if (Intrinsics.areEqual(str, view.getTag())) {
            VideoListAdapter.bindVideoInfo(this.adapter, this.holder, videoInfo2);
        }
    }
}
