package app.media.player.util;

import app.player.orientation.OrientationManager;
import app.util.Logger;

/**
 * Maps each orientation callback to one layer method. Callbacks that arrive before params or layer
 * exist are dropped.
 */
public class OrientationListener implements OrientationManager.ScreenCallback {
    public final PlayerManager playerManager;
    public OrientationListener(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }
    @Override public void onReversePortrait() {
        // The log text uses bottom/right/left/top names, not the callback names.
        Logger.debug(PlayerManager.TAG, "onBottomOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).layer != null) {
            PlayerManager.getParamsField(this.playerManager).layer.onBackPressed2();
        }
    }
    @Override public void onLandscapeRight() {
        Logger.debug(PlayerManager.TAG, "onRightOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).layer != null) {
            PlayerManager.getParamsField(this.playerManager).layer.showControls();
        }
    }
    @Override public void onLandscapeLeft() {
        Logger.debug(PlayerManager.TAG, "onLeftOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).layer != null) {
            PlayerManager.getParamsField(this.playerManager).layer.onCompletion2();
        }
    }
    @Override public void onPortrait() {
        Logger.debug(PlayerManager.TAG, "onTopOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).layer != null) {
            PlayerManager.getParamsField(this.playerManager).layer.onBuffering();
        }
    }
}
