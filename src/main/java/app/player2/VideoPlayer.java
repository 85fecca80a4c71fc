/*
 * Common contract that every playback engine implements, so the view can drive them
 * interchangeably. It covers lifecycle (reset, stop, release), surface binding, data source and
 * asynchronous preparation, transport, progress queries, frame capture, track and format info,
 * speed and per-channel volume. Events come back through the nested listener interfaces, each
 * registered by its own setter. The relay classes in this package implement those listeners and
 * forward the events to a VideoPlayerView.
 */
package app.player2;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Map;

public interface VideoPlayer {
    /**
     * Uses the platform's rendering-start info code on API 17 and above and the literal 3 below
     * it, so the constant exists on every level. InfoRelay compares onInfo's what code against
     * this value.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = Build.VERSION.SDK_INT >= 17 ? MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START : 3;

    void reset();

    void stop();

    void release();

    void releaseDisplay();

    void setDisplay(SurfaceHolder holder);

    void setLooping(boolean looping);

    void setMute(boolean mute);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setAudioStreamType(int streamType);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    int getVideoWidth();

    int getVideoHeight();

    void setOnSurfaceChangedListener(OnSurfaceChangedListener listener);

    void prepareAsync(boolean isTransferStart);

    void setVideoTextureView(TextureView textureView);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    boolean isPlaying();

    void pause();

    void start();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    /**
     * Takes an array of URIs plus request headers, and may throw IOException before preparation
     * starts.
     */
    void setDataSource(Uri[] videoUris, Map<String, String> headers) throws IOException;

    boolean isSupportBufferPercentage();

    int getBufferPercentage();

    boolean isSupportLoadingPercentage();

    int getLoadingPercentage();

    boolean isPlayable();

    boolean isPrepared();

    boolean hasCache(String url);

    Bitmap getCurrentFrame(String videoPath, long pos);

    TrackInfo getTrackInfo();

    FormatInfo getVideoFormat();

    FormatInfo getAudioFormat();

    void setOnTimeChangeListener(OnTimeChangeListener listener);

    void setPlaySpeed(float playSpeed);

    void setTrackVolume(int channelCount, float volume);

    interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    interface OnErrorListener {
        /**
         * The boolean tells the player whether the error was dealt with. ErrorRelay returns true
         * only when a controller exists and its onError accepts the error.
         */
        boolean onError(VideoPlayer player, int what, int extra, String message);
    }

    /**
     * Beyond onInfo, this listener also carries format, transfer and track callbacks, and
     * InfoRelay implements all six.
     */
    interface OnInfoListener {
        boolean onInfo(VideoPlayer player, int what, int extra);

        void onVideoInputFormatChanged(Format format);

        void onAudioOutputFormatChanged();

        void onVideoOutputFormatChanged();

        void onTransferStart(boolean isHls, String host);

        void onTracksChanged(boolean isValid, TrackInfo info);
    }

    interface OnVideoSizeChangedListener {
        /**
         * The fourth argument is an int. VideoSizeRelay ignores it and reads the size back from
         * the view's getters.
         */
        void onVideoSizeChanged(VideoPlayer player, int width, int height, int pixelRatio);
    }

    interface OnSurfaceChangedListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(VideoPlayer player, int percent);
    }

    interface OnPreparedListener {
        void onPrepared(VideoPlayer player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(VideoPlayer player);
    }

    interface OnTimeChangeListener {
        /**
         * Receives a single int time value; TimeChangeRelay forwards it to the controller's
         * onSeek.
         */
        void onTimeChanged(int second);
    }
}
