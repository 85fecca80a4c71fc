/*
 * Callback that hands the new VideoInfo2 to a listener when the player changes.
 */
package app.player.control.anim;

import app.player.control.model.VideoInfo2;

public interface PlayerCallback {

    void onPlayerChanged(VideoInfo2 data);
}
