/*
 * Applies the outcome of a rename. On success it posts video_edit and video_history_update events
 * on EventBus and shows a success toast. On failure it writes the stored title into the video,
 * redraws its row and shows a failure toast. Either path throws NullPointerException when the
 * presenter has no context.
 */
package app.video.edit;

import android.content.Context;

import app.toast.ToastUtil;
import app.ui.adapter.listeners.AdapterDataSource;
import app.ui.event.Event;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.videoplayer.R;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

public final class RenameResultConsumer<T> implements Consumer<Boolean> {
    /**
     * Adapter row redrawn when the rename fails.
     */
    public final int $position;
    /**
     * Title written back into the video's info on failure.
     */
    public final String $title;
    public final VideoEditPresenter this_run;
    /**
     * List entry whose info is updated on failure.
     */
    public final UIDateVideo video;

    public RenameResultConsumer(VideoEditPresenter videoEditPresenter, UIDateVideo video, String title, int position) {
        this.this_run = videoEditPresenter;
        this.video = video;
        this.$title = title;
        this.$position = position;
    }

    @Override
    public final void accept(Boolean result) {
        // Unboxing means a null result throws before either branch runs.
        if (result.booleanValue()) {
            EventBus.getDefault().post(new Event("video_edit"));
            EventBus.getDefault().post(new Event("video_history_update"));
            Context context = this.this_run.getContext();
            if (context != null) {
                ToastUtil.showShortResToast(context, R.string.rename_success);
                // Returning here keeps the failure steps below from running after a success.
                return;
            }
            throw new NullPointerException();
        }
        // Rename failed: put the previous title back and refresh the row
        UIVideoInfo videoInfo = this.video.getVideoInfo();
        if (videoInfo != null) {
            videoInfo.setTitle(this.$title);
        }
        // The title is set before notifyItemChanged so the redrawn row shows it.
        AdapterDataSource<?> adapter = this.this_run.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(this.$position);
        }
        Context context2 = this.this_run.getContext();
        if (context2 != null) {
            ToastUtil.showShortResToast(context2, R.string.rename_fail);
        } else {
            throw new NullPointerException();
        }
    }
}
