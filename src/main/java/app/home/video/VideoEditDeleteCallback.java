/*
 * Function1 that receives a boolean from the delete flow of the edit screen. False calls the
 * presenter's deleteSelected and true calls its deleteFile. Both look up the presenter through the
 * owning delete click listener and skip the call when it is null.
 */
package app.home.video;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoEditDeleteCallback extends Lambda implements Function1 {
    public final VideoEditDeleteClickListener listener;

    public final void onDeleteConfirmed(boolean hasError) {
        if (!hasError) {
            VideoEditPresenter selectedPresenter = (VideoEditPresenter)listener.fragment.getMPresenter();
            if (selectedPresenter != null) {
                selectedPresenter.deleteSelected();
            }
        } else {
            VideoEditPresenter filePresenter = (VideoEditPresenter)listener.fragment.getMPresenter();
            if (filePresenter != null) {
                filePresenter.deleteFile();
            }
        }

    }

    @Override
    public Object invoke(Object value) {
        // The value is cast to Boolean and unboxed, so a null or non-Boolean argument throws
        // instead of choosing a branch.
        this.onDeleteConfirmed((Boolean)value);
        return Unit.INSTANCE;
    }

    public VideoEditDeleteCallback(VideoEditDeleteClickListener listener) {
        super(1);
        this.listener = listener;
    }
}
