/*
 * Function0 that asks the edit fragment's presenter, reached through the owning delete click
 * listener, to delete the file, and returns Unit; nothing happens when no presenter is attached.
 */
package app.home.video;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoEditDeleteAction extends Lambda implements Function0 {
    public final VideoEditDeleteClickListener listener;

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
        VideoEditPresenter presenter = (VideoEditPresenter)listener.fragment.getMPresenter();
        if (presenter != null) {
            presenter.deleteFile();
        }

    }

    public VideoEditDeleteAction(VideoEditDeleteClickListener listener) {
        super(0);
        this.listener = listener;
    }
}
