/*
 * Reacts to a finished remove-from-favorites operation. Each selected row is redrawn so the
 * cleared favorite state shows, a short toast reports the removal, and a video_edit event tells
 * EventBus subscribers to reload.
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

public final class FavoriteRemovedConsumer<T> implements Consumer<Long> {
    public final VideoEditPresenter this_run;

    public FavoriteRemovedConsumer(VideoEditPresenter videoEditPresenter) {
        this.this_run = videoEditPresenter;
    }

    @Override
    public final void accept(Long result) {
        // The Long result is not used; the presenter's current selection drives the refresh, and a
        // null selection refreshes nothing.
        Iterable<? extends Number> selectedPositions = this.this_run.getSelectedPositions();
        if (selectedPositions != null) {
            for (Number number : selectedPositions) {
                int position = number.intValue();
                // A null adapter skips that row without stopping the loop.
                AdapterDataSource<?> adapter = this.this_run.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        ToastUtil.showShortResToast(QuantumApplication.getApplication(), R.string.video_removed_from_favorites);
        EventBus.getDefault().post(new Event("video_edit"));
    }
}
