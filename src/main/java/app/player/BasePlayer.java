/*
 * Abstract MediaPlayerApi base that holds the listener set, the view holder and the duration and
 * position values, and leaves actual playback to subclasses. Tag, readiness, format, track,
 * seekability and attach/detach queries go to PlayerUtils with this player as the argument.
 * release zeroes duration and position, fires the destroy callback, then drops every listener and
 * the view holder, so each one must be set again before the player is reused.
 */
package app.player;

import android.content.Context;

import app.media.info.FormatInfo;
import app.media.info.TrackInfo;

/**
 * 播放器基类。
 */
public abstract class BasePlayer implements MediaPlayerApi {

    /** 上下文。 */
    public Context mContext;
    /** 信息监听器。 */
    public InfoListener infoListener;

    /** 错误监听器。 */
    public ErrorListener errorListener;

    /** 准备监听器。 */
    public PrepareListener prepareListener;
    /** 持有的 View 容器。 */
    public ViewHolder viewHolder;
    /** 销毁监听器。 */
    public DestroyListener destroyListener;

    /** 播放过程中的事件监听器。 */
    public PlaybackListener playbackListener;

    /** 播放时间总数。 */
    public int mDuration = 0;
    /** 播放位置。 */
    public int position = 0;

    /**
     * Only the context is stored; every listener and the view holder start out null.
     */
    public BasePlayer(Context context) {
        mContext = context;
    }

    //-----------------------status-----------------------
    public void stop() {
    }

    public void reset() {
    }

    @Override
    public int getDuration() {
        // mDuration is public and nothing here sets it except release, which zeroes it, so this
        // stays 0 unless other code writes the field.
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        // Same for position: it reports whatever other code last wrote, and 0 after release.
        return position;
    }

    @Override
    public void release() {
        mDuration = 0;
        position = 0;
        // Order matters: the destroy listener has to run before clearListeners nulls it, and it
        // already sees duration and position as 0.
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
        clearListeners();
    }

    /** 清理监听器。 */
    public final void clearListeners() {
        // Because the method is final, subclasses cannot change which fields are cleared;
        // viewHolder is dropped along with the listeners.
        infoListener = null;
        prepareListener = null;
        errorListener = null;
        playbackListener = null;
        viewHolder = null;
        destroyListener = null;
    }

    //-----------------------callbacks-----------------------
    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setPrepareListener(PrepareListener listener) {
        prepareListener = listener;
    }

    public void setViewHolder(ViewHolder holder) {
        viewHolder = holder;
    }

    public void setDestroyListener(DestroyListener listener) {
        destroyListener = listener;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    /** 是否命中标签。 */
    @Override
    public boolean hasTag(String tag) {
        return PlayerUtils.matchesTag(this, tag);
    }

    @Override
    public boolean isReady() {
        return PlayerUtils.isReadyState(this);
    }

    @Override
    public FormatInfo getAudioFormat() {
        return PlayerUtils.audioFormatOf(this);
    }

    @Override
    public TrackInfo getTrackInfo() {
        return PlayerUtils.trackInfoOf(this);
    }

    @Override
    public FormatInfo getVideoFormat() {
        return PlayerUtils.videoFormatOf(this);
    }

    @Override
    public boolean isSeekable() {
        return PlayerUtils.isSeekableState(this);
    }

    @Override
    public void attach() {
        PlayerUtils.attachPlayer(this);
    }

    @Override
    public void detach() {
        PlayerUtils.detachPlayer(this);
    }

}
