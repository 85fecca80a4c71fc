/*
 * Bridges orientation events from OrientationManager to the callback held in PlayerManager's
 * params. Each of the four handlers logs under PlayerManager.TAG, then forwards to the matching
 * rotate method only when the params and their callback are both non-null. Events that arrive
 * before params are set are therefore dropped.
 */
package app.media.player.util;

import app.player.orientation.OrientationManager;
import app.util.Logger;

public class OrientationListener implements OrientationManager.ScreenCallback {
    public final PlayerManager playerManager;
    public OrientationListener(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }
    @Override public void onReversePortrait() {
        Logger.debug(PlayerManager.TAG, "onBottomOrientation");
        // getParamsField is read again for each check and for the call, so each read sees whatever
        // PlayerManager holds at that moment.
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).callback != null) {
            PlayerManager.getParamsField(this.playerManager).callback.onRotateReversePortrait();
        }
    }
    @Override public void onLandscapeRight() {
        Logger.debug(PlayerManager.TAG, "onRightOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).callback != null) {
            PlayerManager.getParamsField(this.playerManager).callback.onRotateLandscape();
        }
    }
    /**
     * Left landscape maps to onRotateReverseLandscape, while right landscape maps to
     * onRotateLandscape.
     */
    @Override public void onLandscapeLeft() {
        Logger.debug(PlayerManager.TAG, "onLeftOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).callback != null) {
            PlayerManager.getParamsField(this.playerManager).callback.onRotateReverseLandscape();
        }
    }
    @Override public void onPortrait() {
        Logger.debug(PlayerManager.TAG, "onTopOrientation");
        if (PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).callback != null) {
            PlayerManager.getParamsField(this.playerManager).callback.onRotatePortrait();
        }
    }
}
