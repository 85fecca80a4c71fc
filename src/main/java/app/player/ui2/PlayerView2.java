/*
 * View contract a player presenter drives: loading and error display, reset, controls, video size,
 * and the container for the player view.
 */
package app.player.ui2;

import android.widget.FrameLayout;

public interface PlayerView2 {

    void showError();

    void onReset();

    void hideLoading();

    void showLoading();

    FrameLayout getPlayerViewContainer();

    void setVideoSize(int width, int height);

    void showControls();
}
