package app.player.ui2;

import android.app.Activity;

import app.video.util.PlaybackFlags;

import com.ixnobex.feature.player.ui.ui.dialog.ExceptionDialog;

public class ExceptionRetryListener implements ExceptionDialog.Callback {
    public final PlayerPresenter presenter;

    public ExceptionRetryListener(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        // Only an Activity context enables floating playback and goes back. With any other
        // context, confirming does nothing.
        if (PlayerPresenter.getPlayerContext(presenter) != null && PlayerPresenter.getPlayerContext(presenter) instanceof Activity) {
            PlaybackFlags.setFloatEnabled(true);
            PlayerPresenter.goBack(presenter);
        }
    }
}
