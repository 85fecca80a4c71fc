/*
 * Single-method callback taking a success flag and a VideoInfo2.
 */
package app.player.ui.params;

import app.player.model.VideoInfo2;

public interface VideoCallback {
    void onVideoResult(boolean success, VideoInfo2 video);
}
