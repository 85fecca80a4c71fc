/*
 * Process-wide holder for the current video list, created lazily with double-checked locking;
 * PlayerLauncher.saveVideoList moves lists into it.
 */
package app.player.ui.params;

import app.player.model.VideoInfo2;

import java.util.List;

public class VideoListHolder {
    public static VideoListHolder instance;

    public List<VideoInfo2> videoList;

    public static VideoListHolder getInstance() {
        if (instance == null) {
            synchronized (VideoListHolder.class) {
                if (instance == null) {
                    instance = new VideoListHolder();
                }
            }
        }
        return instance;
    }

    public List<VideoInfo2> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo2> videoList) {
        this.videoList = videoList;
    }

    /**
     * Copies newVideo's playing flag onto every entry with the same video id. The walk stops at
     * the first null entry, and a null newVideo or list does nothing; e.g. with [A, null, B] and
     * newVideo B, B is never reached.
     */
    public void updateVideo(VideoInfo2 newVideo) {
        if (videoList == null) {
            return;
        }
        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            VideoInfo2 video = videoList.get(i);
            if (video == null) {
                return;
            }
            if (newVideo == null) {
                return;
            }
            if (newVideo.getVideoId().equals(video.getVideoId())) {
                video.setPlaying(newVideo.isPlaying());
            }
        }
    }
}
