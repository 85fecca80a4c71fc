/*
 * Pauses or resumes the player managed by PlayerManager in response to broadcasts: any intent
 * carrying an int "state" extra, screen off and on, and Bluetooth headset connection changes. The
 * three checks are independent ifs, so one intent can pass through more than one of them. Screen
 * events also keep PlayerManager's screen-on flag current, and that flag gates each resume. A
 * resume further needs a player in playback state, params not in pure audio mode, and a context
 * that is an Activity whose window has focus.
 */
package app.media.player.util;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {
    public final PlayerManager playerManager;
    public ScreenStateReceiver(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }
    @Override public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra("state")) {
            // A missing value reads as -1; 0 pauses, 1 may resume, and any other value does
            // nothing.
            int playState = intent.getIntExtra("state", -1);
            if (playState == 0) {
                // Pausing here needs the headsetHandle flag and a player that is currently
                // playing.
                if (PlayerManager.getPlayerField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).headsetHandle && PlayerManager.getPlayerField(this.playerManager).isPlaying()) {
                    this.playerManager.pausePlayer();
                }
            } else if (playState != 1) {
            } else {
                if (PlayerManager.getPlayerField(this.playerManager) != null && PlayerManager.getPlayerField(this.playerManager).isInPlaybackState() && PlayerManager.isScreenOnField(this.playerManager) && PlayerManager.getParamsField(this.playerManager) != null && !PlayerManager.getParamsField(this.playerManager).pureAudioMode && (PlayerManager.getContextField(this.playerManager) instanceof Activity) && ((Activity) PlayerManager.getContextField(this.playerManager)).hasWindowFocus()) {
                    this.playerManager.playerStart();
                }
            } 
        }
        // Screen off always clears the screen-on flag, then pauses unless params are in pure audio
        // mode or the params callback reports full screen. This branch requires params.callback to
        // be non-null once player and params exist.
        if (intent != null && "android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            PlayerManager.setScreenOn(this.playerManager, false);
            if (PlayerManager.getPlayerField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager) != null && !PlayerManager.getParamsField(this.playerManager).pureAudioMode && !PlayerManager.getParamsField(this.playerManager).callback.isFullScreen()) {
                this.playerManager.pausePlayer();
            }
        } else if (intent != null && "android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            PlayerManager.setScreenOn(this.playerManager, true);
        }
        if (intent != null && "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
            // BluetoothProfile.EXTRA_STATE uses STATE_DISCONNECTED 0 and STATE_CONNECTED 2. A
            // missing extra defaults to 0 and so counts as disconnected, while in-between states
            // such as 1 are ignored.
            int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
            if (connectionState == 0) {
                // Unlike the state-extra branch, a disconnect pauses without checking that the
                // player is playing.
                if (PlayerManager.getPlayerField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager) != null && PlayerManager.getParamsField(this.playerManager).headsetHandle) {
                    this.playerManager.pausePlayer();
                }
            } else if (connectionState != 2) {
            } else {
                if (PlayerManager.getPlayerField(this.playerManager) != null && PlayerManager.getPlayerField(this.playerManager).isInPlaybackState() && PlayerManager.isScreenOnField(this.playerManager) && PlayerManager.getParamsField(this.playerManager) != null && !PlayerManager.getParamsField(this.playerManager).pureAudioMode && (PlayerManager.getContextField(this.playerManager) instanceof Activity) && ((Activity) PlayerManager.getContextField(this.playerManager)).hasWindowFocus()) {
                    this.playerManager.playerStart();
                }
            }
        }
    }
}
