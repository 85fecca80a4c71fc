/*
 * Click handler for the video edit screen's open action. It does nothing in edit type 4 or when
 * the presenter reports the selection cannot be opened. Otherwise, when at least one position is
 * selected, it asks the presenter to resolve the file hash.
 */
package app.home.video;

import android.view.View;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEditClickListener implements View.OnClickListener {

    public final VideoEditFragment fragment;

    @Override
    public final void onClick(View v) {
        if (fragment.getEditType() == 4) {
            return;
        }

        VideoEditPresenter presenter = (VideoEditPresenter)fragment.getMPresenter();
        // A missing presenter does not stop the click here; the later presenter lookup then makes
        // the hash step a no-op.
        if (presenter != null) {
            if (!presenter.canOpenSelected()) {
                return;
            }
        }

        if (fragment.getSelectedPositions() != null) {
            List selectedPositions = fragment.getSelectedPositions();
            if (selectedPositions == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            int count = selectedPositions.size();
            // An empty selection list, size 0, does nothing; a null list is skipped by the outer
            // check.
            if (count > 0) {
                VideoEditPresenter currentPresenter = (VideoEditPresenter)fragment.getMPresenter();
                if (currentPresenter != null) {
                    currentPresenter.resolveFileHash();
                }
            }

        }
    }

    public VideoEditClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }
}
