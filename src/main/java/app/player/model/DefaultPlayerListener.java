/*
 * Gives PlayerListener implementations do-nothing defaults, so subclasses override only what they
 * need. Two defaults do real work: text changes go to PlayerEvents.dispatchText with this listener
 * as the source, and play start registers the listener through ControlFlags.onAttach.
 */
package app.player.model;

import app.player.PlayerEvents;
import app.player.control.ControlFlags;
import app.player.control.PlayerListener;

public abstract class DefaultPlayerListener implements PlayerListener {
    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /**
     * An override that does not call super stops this dispatch.
     */
    @Override
    public void onTextChanged(boolean status, String text) {
        PlayerEvents.dispatchText(this, status, text);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop2() {

    }

    @Override
    public void setControlsEnabled(boolean show, boolean isEnable) {

    }

    @Override
    public void onPlayerReset() {

    }

    @Override
    public void onProgress(int progress) {
    }

    /**
     * An override that skips super.onPlayStart() also skips this registration.
     */
    @Override
    public void onPlayStart() {
        ControlFlags.onAttach(this);
    }

    @Override
    public void onVideoSizeChanged(int mVideoWidth, int mVideoHeight) {
    }

    @Override
    public void onLayoutChanged(int width, int height) {
    }

    @Override
    public void onProgress2(int progress) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void onDisplay() {
    }

    @Override
    public void onDanmakuStart(boolean isOpen, boolean isShow) {
    }
}
