/*
 * Turns player callbacks into numeric message codes sent to a MediaPlayerView through
 * runHandleMessage, and keeps the view's prepared flag in step. Each callback forwards one code,
 * putting any payload in a Message; those without a payload pass null or an empty Message.
 */
package app.webplayer;

import android.os.Message;
import android.view.View;

import app.player.MediaPlayerApi;
import app.util.Logger;

public class WebPlayerCallback implements PlayerEventListener {

    public final MediaPlayerView mediaPlayerView;

    public WebPlayerCallback(MediaPlayerView mediaPlayerView) {
        this.mediaPlayerView = mediaPlayerView;
    }

    @Override
    public void setView(View view) {
        Logger.i(MediaPlayerView.getTag(), "onEnterFullScreen");
        Message msg = Message.obtain();
        // The full-screen view travels in obj under code 10007.
        msg.obj = view;
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10007, msg);
    }

    @Override
    public void onStart() {
        MediaPlayerView.runHandleMessage(mediaPlayerView, 20001, null);
    }

    @Override
    public void onSeek(int time) {
        Message msg = Message.obtain();
        // time is boxed into obj as an Integer under code 30002.
        msg.obj = time;
        MediaPlayerView.runHandleMessage(mediaPlayerView, 30002, msg);
    }

    @Override
    public void onFinish() {
        Message message = Message.obtain();
        MediaPlayerView.runHandleMessage(mediaPlayerView, 30003, message);
    }

    @Override
    public boolean onError(MediaPlayerApi mp, boolean isError) {
        Logger.i(MediaPlayerView.getTag(), "onPrepared");
        Message message = Message.obtain();
        // Sends 10003, then marks the view prepared, and always returns true.
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10003, message);
        MediaPlayerView.setPrepared(mediaPlayerView, true);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayerApi mp) {
        Logger.i(MediaPlayerView.getTag(), "onPause");
        // Sends 10011 with no Message at all.
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10011, null);
    }

    @Override
    public void onPlaying(MediaPlayerApi mp) {
        Logger.i(MediaPlayerView.getTag(), "onPlay");
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10005, null);
    }

    @Override
    public void onPaused(MediaPlayerApi mp) {
        Logger.i(MediaPlayerView.getTag(), "onStart");
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10000, null);
    }

    @Override
    public void onExitFullScreen() {
        Logger.i(MediaPlayerView.getTag(), "onExitFullScreen");
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10008, null);
    }

    @Override
    public void onDestroy() {
        Logger.i(MediaPlayerView.getTag(), "onDestroy");
        // Only clears the prepared flag; no message is sent.
        MediaPlayerView.setPrepared(mediaPlayerView, false);
    }

    @Override
    public void onRelease() {
        Message message = Message.obtain();
        MediaPlayerView.runHandleMessage(mediaPlayerView, 30001, message);
    }

    @Override
    public void onPrepare(MediaPlayerApi mp) {
        Logger.i(MediaPlayerView.getTag(), "onCompletion");
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10002, null);
    }

    @Override
    public boolean onInfo(MediaPlayerApi mp, int what, Object extra) {
        Logger.i(MediaPlayerView.getTag(), "onError: what=" + what + ";extra=" + extra);
        Message msg = Message.obtain();
        // extra rides in obj and what goes into the data bundle under "error_code", so the
        // receiver reads both from one Message.
        msg.obj = extra;
        msg.getData().putInt("error_code", what);
        MediaPlayerView.runHandleMessage(mediaPlayerView, 10004, msg);
        // prepared is cleared only after the message is sent, and the method always returns false.
        MediaPlayerView.setPrepared(mediaPlayerView, false);
        return false;
    }
}
