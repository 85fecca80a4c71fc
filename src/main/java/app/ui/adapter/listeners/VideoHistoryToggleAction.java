/*
 * Kotlin Function1 bound to a history adapter, its view holder and one video. True binds the
 * details view and false binds the collect view, through the adapter's static access helpers.
 */
package app.ui.adapter.listeners;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.VideoHistoryAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VideoHistoryToggleAction implements Function1<Boolean, Unit> {
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.VideoViewHolder holder;
    public final UIVideoInfo info;

    public VideoHistoryToggleAction(VideoHistoryAdapter videoHistoryAdapter, VideoHistoryAdapter.VideoViewHolder videoViewHolder, UIVideoInfo videoInfo) {
        this.adapter = videoHistoryAdapter;
        this.holder = videoViewHolder;
        this.info = videoInfo;
    }

    @Override
    public Unit invoke(Boolean bool) {
        // A null argument throws on unboxing. Both branches return null rather than Unit.INSTANCE.
        if (bool.booleanValue()) {
            VideoHistoryAdapter.accessBindDetails(this.adapter, this.holder, this.info);
            return null;
        }
        VideoHistoryAdapter.accessBindCollect(this.adapter, this.holder, this.info);
        return null;
    }
}
