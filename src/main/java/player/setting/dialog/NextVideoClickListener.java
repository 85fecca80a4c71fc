/*
 * Handles taps on VideoListDialog's playlist. Tapping an entry other than the one playing asks the
 * presenter to move to that position and logs a play_action event.
 */
package player.setting.dialog;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.player.ui2.BasePlayerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnobex.feature.player.ui.ui.adapter.VideoListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class NextVideoClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VideoListDialog panel;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i2) {
        // A null adapter throws NullPointerException; tapping the row that is already playing does
        // nothing, not even the event.
        VideoListAdapter adapter = VideoListDialog.getAdapter(this.panel);
        if (adapter != null) {
            if (adapter.getPlayingPosition() != i2) {
                BasePlayerView presenter = VideoListDialog.getPresenter(this.panel);
                if (presenter != null) {
                    // onSeek receives the list position. The event below is logged even when there
                    // is no presenter.
                    presenter.onSeek(i2);
                }
                EventBuilder builder = EventTracker.create("play_action");
                builder.put("act", "next");
                builder.put("type", "video");
                builder.put("from", "playlist");
                builder.report();
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public NextVideoClickListener(VideoListDialog playlistPanel) {
        this.panel = playlistPanel;
    }
}
