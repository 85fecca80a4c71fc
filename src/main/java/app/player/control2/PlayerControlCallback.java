/*
 * Combines ControllerCallback and PlayerActionListener with what the controller UI needs: queries
 * for lock, full screen, live, ad, seeking and the player and video types, plus hooks for back
 * press, thumbnail, title, video id, overlay display and layout changes.
 */
package app.player.control2;

import android.graphics.Bitmap;
import android.view.View;

import app.base.player.controller.ControllerCallback;

public interface PlayerControlCallback extends ControllerCallback, PlayerActionListener {

    boolean isControlsLocked();

    void onBackPressed();

    boolean isFullScreen();

    void setThumbnail(Bitmap bitmap);

    int getPlayerType();

    int getVideoType();

    boolean isLive();

    boolean isAdPlaying();

    void showOverlayView(View view);

    boolean isSeeking();

    void setTitle(String title);

    void setVideoId(String id);

    void onLayoutChange(int width, int height);
}
