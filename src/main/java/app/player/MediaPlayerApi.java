/*
 * Player contract covering setup (media URLs, HTTP headers, layout, looping, mute, speed),
 * transport (start, pause, seekTo, stopPlayback, release) and status queries on position,
 * duration, progress percentages, video size and formats. The nested types define the PlayerState
 * values and the error, prepare, view holder, destroy, playback and info callbacks, each of which
 * BasePlayer keeps in one field. Positions, durations and seekTo targets are plain ints, and
 * seekTo, ErrorListener.onError and InfoListener.onInfo each return a boolean.
 */
package app.player;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;

/**
 * 播放器统一接口。
 */
public interface MediaPlayerApi {
    /** 获取播放器类型标识。 */
    int getPlayerType();

    /** 获取表面类型标识。 */
    int getSurfaceType();

    /** 准备。 */
    void prepare();

    /** 是否命中标签。 */
    boolean hasTag(String tag);

    /** 是否允许播放。 */
    boolean isReady();

    /** 获取音频格式信息。 */
    FormatInfo getAudioFormat();

    /** 获取轨道信息。 */
    TrackInfo getTrackInfo();

    /** 获取视频格式信息。 */
    FormatInfo getVideoFormat();

    /** 判断能否播放。 */
    boolean isInPlaybackState();

    /** 判断能否跳转。 */
    boolean isSeekable();

    /** 是否正在播放。 */
    boolean isPlaying();

    /**
     * BasePlayer implements this by passing itself to PlayerUtils.attachPlayer.
     */
    void attach();

    /**
     * Counterpart of attach; BasePlayer forwards it to PlayerUtils.detachPlayer.
     */
    void detach();

    /** 请求焦点。 */
    void requestFocus();

    /** 获取当前帧 */
    Bitmap getCurrentFrame();

    /** 获取当前播放位置 */
    int getCurrentPosition();

    /** 获取当前播放总时长 */
    int getDuration();

    /** 获取加载进度 */
    int getLoadingPercentage();

    /** 获取缓冲进度 */
    int getBufferPercentage();

    /** 是否支持加载进度 */
    boolean isSupportLoadingPercentage();

    /** 是否支持缓冲进度 */
    boolean isSupportBufferPercentage();

    /** 获取视频宽度 */
    int getVideoWidth();

    /**
     * Read together with getVideoWidth, this gives the frame size.
     */
    int getVideoHeight();

    /** 暂停播放 */
    void pause();

    /** 时间点跳转 */
    boolean seekTo(int timeMs);

    /** 设置媒体地址 */
    void setMediaUrl(String[] urls);

    /** 播放 */
    void start();

    /** 设置视频布局 */
    void setVideoLayout(int videoLayoutSize);

    /** 设置Header */
    void setHttpHeaders(Map<String, String> headers);

    /** 设置倍速 */
    void setPlaySpeed(float speed);

    /** 释放播放器 */
    void release();

    /** 设置布局参数 */
    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    /** 设置背景颜色 */
    void setBackgroundColor(int color);

    /** 停止播放 */
    void stopPlayback();

    void clearSurface();

    /** 是否是循环播放? */
    void setLooping(boolean needLooping);

    /** 是否音频静音。 */
    void setMute(boolean isMute);

    /** 播放器状态 */
    enum PlayerState {
        /** 未开始 */
        UNSTARTED,
        /** 播放结束 */
        ENDED,
        /** 播放中 */
        PLAYING,
        /** 暂停中 */
        PAUSED,
        /** 缓冲中 */
        BUFFERING,
        /** 已就绪 */
        CUED,
        /** 无 */
        NONE;
    }

    /**
     * 错误监听器。
     */
    interface ErrorListener {
        /** 出现播放异常 */
        boolean onError(MediaPlayerApi player, boolean preparing);
    }

    /**
     * 准备监听器。
     */
    interface PrepareListener {
        /** 开始准备播放 */
        void onPrepare(MediaPlayerApi player);
    }

    /**
     * 视图监听器。
     */
    interface ViewHolder {
        /** 设置持有View */
        void setView(View view);

        /** 显示 View */
        void onExitFullScreen();
    }

    /**
     * 销毁监听器。
     */
    interface DestroyListener {
        /** 销毁时回调。 */
        void onDestroy();
    }

    /**
     * 回调接口。
     */
    interface Callbacks {
    }

    /**
     * 播放状态监听器。
     */
    interface PlaybackListener {

        /**
         * Unlike onPrepared, onPlaying and onPaused, the methods onStart, onFinish and onRelease
         * carry no player argument, so a listener shared by several players cannot tell which
         * player fired them.
         */
        void onStart();

        void onPrepared(MediaPlayerApi player);

        void onPlaying(MediaPlayerApi player);

        void onPaused(MediaPlayerApi player);

        void onFinish();

        void onRelease();

        /**
         * onSeek gets the seek position as a plain int and also has no player argument.
         */
        void onSeek(final int progress);
    }

    /**
     * 信息监听器。
     */
    interface InfoListener {
        /**
         * 播放信息回调
         */
        boolean onInfo(MediaPlayerApi player, int code, Object extra);
    }
}
