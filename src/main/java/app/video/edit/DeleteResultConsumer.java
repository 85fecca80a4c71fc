/*
 * Runs after a delete completes. It shows a success toast, posts a video_delete event carrying the
 * presenter's video list and then a video_history_update event on EventBus, and finally empties
 * that list.
 */
package app.video.edit;

import android.content.Context;

import app.toast.ToastUtil;
import app.ui.event.Event;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.videoplayer.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class DeleteResultConsumer<T> implements Consumer<Integer> {
    public final VideoEditPresenter this_run;

    public DeleteResultConsumer(VideoEditPresenter videoEditPresenter) {
        this.this_run = videoEditPresenter;
    }

    @Override
    public final void accept(Integer count) {
        // The deleted count is unused; without a context the toast is still requested, with null
        // text.
        Context context = this.this_run.getContext();
        ToastUtil.showLongToast(context, context != null ? context.getString(R.string.delete_success) : null);
        EventBus eventBus = EventBus.getDefault();
        Object[] args = new Object[1];
        List videoList = this.this_run.getVideoList();
        // A missing list is replaced by an empty one so the event always carries a list.
        if (videoList == null) {
            videoList = new ArrayList();
        }
        args[0] = videoList;
        eventBus.post(new Event("video_delete", args));
        EventBus.getDefault().post(new Event("video_history_update"));
        // The list is read again and cleared only after both posts, and only if present.
        List videoList2 = this.this_run.getVideoList();
        if (videoList2 != null) {
            videoList2.clear();
        }
    }
}
