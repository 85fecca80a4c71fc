package app.home.video;

import android.view.View;

import com.galrifen.player.mvp.presenter.VideoEditPresenter;
import com.galrifen.player.ui.fragment.VideoEditFragment;

import java.util.List;

/**
 * Edit-screen handler that, for a non-empty selection and any edit type other than 4, toggles
 * favorite through the presenter and then refreshes the collect icon.
 */
public final class VideoEditStartClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        List selected = fragment.getSelectedPositions();
        // A null selection is not treated as empty here, so it still reaches the toggle.
        if (selected != null && selected.size() == 0) {
            return;
        }

        if (fragment.getEditType() == 4) {
            return;
        }

        VideoEditPresenter presenter = fragment.getMPresenter();
        if (presenter != null) {
            presenter.toggleFavorite();
        }

        // The icon is refreshed even when no presenter is attached and nothing was toggled.
        fragment.updateCollectIcon();
    }

    public VideoEditStartClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    public final VideoEditFragment fragment;
}
