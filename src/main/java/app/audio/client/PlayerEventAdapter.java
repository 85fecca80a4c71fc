/*
 * Implements every PlayerListener callback as a no-op, so a listener can extend it and override
 * only the events it needs. Each boolean query returns false. By default the listener therefore
 * reports itself as not enabled, not locked and not full screen, and reports false from
 * shouldIntercept and from onError(int, int, String).
 */
package app.audio.client;

import app.media.info.TrackInfo;
import app.player.control.PlayerListener;

/**
 * Engine callback that ignores every event; subclasses override the ones they need.
 */
public class PlayerEventAdapter implements PlayerListener {

    @Override
    public void onLoadingChanged(int progress, int duration) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onSeek(int progress) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public boolean onError(int what, int extra, String msg) {
        return false;
    }

    @Override
    public void onBufferPercentage(int percent) {
    }

    /**
     * The two onTextChanged overloads are independent. One receives the text as a string and the
     * other a TrackInfo; overriding one leaves the other a no-op.
     */
    @Override
    public void onTextChanged(boolean reset, String text) {
    }

    @Override
    public void onTextChanged(boolean reset, TrackInfo trackInfo) {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLayoutChanged(int width, int height) {
    }

    @Override
    public void onPlayerReset() {
    }

    @Override
    public void onProgress2(int progress) {
    }

    @Override
    public void onRotatePortrait() {
    }

    /**
     * This no-argument onError is separate from onError(int, int, String) above, so a subclass
     * that overrides one still gets the no-op for the other.
     */
    @Override
    public void onError() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onRotateReverseLandscape() {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void onRotateLandscape() {
    }

    @Override
    public void hideControls() {
    }

    @Override
    public void setControlsEnabled(boolean isLocked, boolean animation) {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onRotateReversePortrait() {
    }

    @Override
    public void onPhoneStateChanged(int focusChange) {
    }

    @Override
    public void onDisplay() {
    }

    @Override
    public void onDanmakuStart(boolean isOpen, boolean isShow) {
    }
}
