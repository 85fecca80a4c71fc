/*
 * One-argument Kotlin function bound to a grid adapter, a view holder and a dated video. Given
 * true it binds the holder as a history video; given false it binds it as a local video. Both go
 * through the adapter's static access helpers.
 */
package app.ui.adapter.listeners;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.ui.adapter.VideoGridAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoGridToggleAction extends Lambda implements Function1 {
    public final BaseViewHolder holder;
    public final VideoGridAdapter adapter;
    public final UIDateVideo video;

    public VideoGridToggleAction(VideoGridAdapter videoGridAdapter, BaseViewHolder holder, UIDateVideo video) {
        super(1);
        this.adapter = videoGridAdapter;
        this.holder = holder;
        this.video = video;
    }

    public final void applyToggle(boolean added) {
        if (added) {
            VideoGridAdapter.accessBindHistoryVideo(adapter, holder, video);
        } else {
            VideoGridAdapter.accessBindLocalVideo(adapter, holder, video);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean; a null fails on unboxing and any other type
        // fails on the cast.
        applyToggle(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
