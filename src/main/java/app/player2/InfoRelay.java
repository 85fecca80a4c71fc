/*
 * Receives info events from a VideoPlayer and turns them into calls on the owning
 * VideoPlayerView's controller and renderer. It also updates flags stored on that view (opened,
 * surface ready, attached) and the view's pending seek position. onInfo maps buffering start,
 * buffering end, first rendered frame and code 607 to controller methods. The two output-format
 * callbacks each try to run a stored seek once that output is reported ready.
 */
package app.player2;

import android.media.MediaPlayer;

import app.media.info.TrackInfo;
import app.util.Logger;

import com.google.android.exoplayer2.Format;

/**
 * 播放视频相关的状态监听回调
 */
public class InfoRelay implements VideoPlayer.OnInfoListener {
    public final VideoPlayerView videoPlayerView;

    public InfoRelay(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    /**
     * 处理播放的各种状态信息
     *
     * @param player 播放接口
     * @param what   状态码
     * @param extra  状态参数
     * @return 播放器与控制器都存在时为 true
     */
    @Override
    public boolean onInfo(VideoPlayer player, int what, int extra) {
        // When either the player or the controller is missing, this returns false without acting.
        // Otherwise every what code returns true, including codes that match no branch.
        if (VideoPlayerView.getPlayer(videoPlayerView) == null || VideoPlayerView.getController(videoPlayerView) == null)
            return false;
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            Logger.d(VideoPlayerView.getTag(videoPlayerView), "BufferingStart currPos = " + videoPlayerView.getCurrentPosition());
            VideoPlayerView.getController(videoPlayerView).onFinish();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            Logger.d(VideoPlayerView.getTag(videoPlayerView), "BufferingEnd");
            VideoPlayerView.getController(videoPlayerView).onCompletion();
        } else if (what == VideoPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            Logger.d(VideoPlayerView.getTag(videoPlayerView), "onRenderedFirstFrame");
            // The opened flag lets onPrepared fire only on the first rendering-start event. While
            // the flag stays set, later events of this kind only log.
            if (!VideoPlayerView.isOpened(videoPlayerView)) {
                VideoPlayerView.setOpened(videoPlayerView, true);
                VideoPlayerView.getController(videoPlayerView).onPrepared();
            }
        } else if (what == 607) {
            Logger.d(VideoPlayerView.getTag(videoPlayerView), "onVM3U8Info");
            VideoPlayerView.getController(videoPlayerView).onVideoSizeChanged(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onVideoInputFormatChanged");
        // The layout is refreshed only while the view still holds a zero width or height and the
        // new format reports a positive size. For example, a stored 0x0 with a 1920x1080 format
        // updates the layout, while a stored 1280x720 does not.
        if ((VideoPlayerView.peekVideoWidth(videoPlayerView) == 0 || VideoPlayerView.peekVideoHeight(videoPlayerView) == 0)
                && format.width > 0 && format.height > 0) {
            if (VideoPlayerView.getRenderer(videoPlayerView) != null) {
                VideoPlayerView.getRenderer(videoPlayerView).updateVideoLayout();
            }
        }
    }

    @Override
    public void onAudioOutputFormatChanged() {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onAudioOutputFormatChanged");
        VideoPlayerView.setSurfaceReady(videoPlayerView, true);
        // Here the pending seek runs only when the video state equals -1. It is cleared only when
        // seekTo reports success, so a failed seek stays pending for onVideoOutputFormatChanged.
        if (VideoPlayerView.getSeekWhenPrepared(videoPlayerView) != 0 && VideoPlayerView.getVideoState(videoPlayerView) == -1) {
            if (videoPlayerView.seekTo(VideoPlayerView.getSeekWhenPrepared(videoPlayerView))) {
                VideoPlayerView.setSeekWhenPrepared(videoPlayerView, 0);
            }
        }
    }

    /**
     * 视频输出格式变化时执行待定的 seek
     */
    @Override
    public void onVideoOutputFormatChanged() {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onVideoOutputFormatChanged mSeekWhenPrepared2=" + VideoPlayerView.getSeekWhenPrepared(videoPlayerView));
        VideoPlayerView.setAttached(videoPlayerView, true);
        // Unlike the audio path, this ignores the video state and tries any non-zero pending seek.
        // It is cleared only when seekTo succeeds.
        if (VideoPlayerView.getSeekWhenPrepared(videoPlayerView) != 0) {
            if (videoPlayerView.seekTo(VideoPlayerView.getSeekWhenPrepared(videoPlayerView))) {
                VideoPlayerView.setSeekWhenPrepared(videoPlayerView, 0);
            }
        }
    }

    @Override
    public void onTransferStart(boolean isHls, String host) {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onTransferStart isNetwork=" + isHls + " scheme=" + host);
        // Passes both values unchanged to the controller's onTextChanged.
        if (VideoPlayerView.getController(videoPlayerView) != null)
            VideoPlayerView.getController(videoPlayerView).onTextChanged(isHls, host);
    }


    @Override
    public void onTracksChanged(boolean isValid, TrackInfo info) {
        Logger.d(VideoPlayerView.getTag(videoPlayerView), "onTracksChanged");
        // The validity flag and track info go unchanged to the controller's onTrackChanged.
        if (VideoPlayerView.getController(videoPlayerView) != null)
            VideoPlayerView.getController(videoPlayerView).onTrackChanged(isValid, info);
    }
}
