/*
 * Reacts to a finished add-to-favorites operation. Every selected row is redrawn so its favorite
 * state shows, a short toast confirms the change, and a video_edit event lets other EventBus
 * subscribers reload.
 */
package app.video.edit;

import app.toast.ToastUtil;
import app.ui.adapter.listeners.AdapterDataSource;
import app.ui.event.Event;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.videoplayer.R;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class FavoriteAddedConsumer<T> implements Consumer<Long> {
    public final VideoEditPresenter this_run;

    public FavoriteAddedConsumer(VideoEditPresenter videoEditPresenter) {
        this.this_run = videoEditPresenter;
    }

    @Override
    public final void accept(Long result) {
        // The Long result is ignored; the presenter's current selection decides which rows
        // refresh, and a null selection skips the loop.
        Iterable<? extends Number> selectedPositions = this.this_run.getSelectedPositions();
        if (selectedPositions != null) {
            for (Number number : selectedPositions) {
                int position = number.intValue();
                // The adapter is fetched on each pass; when it is null that row is skipped.
                AdapterDataSource<?> adapter = this.this_run.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        ToastUtil.showShortResToast(QuantumApplication.getApplication(), R.string.video_added_to_favorites);
        EventBus.getDefault().post(new Event("video_edit"));
    }
}
