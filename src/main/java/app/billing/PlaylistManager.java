/*
 * Keeps playlist state in one eagerly built shared instance: the video list, the current video, a
 * listener and plain enabled and timestamp fields, all public and set by callers. setVideos stores
 * the given list itself, so later changes to that list affect indexOf.
 */
package app.billing;

import com.galrifen.player.room.entity.VideoInfo;

import app.main.video.callback2.ListCallback;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager implements ListCallback {

    public static final PlaylistManager INSTANCE = new PlaylistManager();

    public List<VideoInfo> pendingVideos = new ArrayList<>();

    public List<VideoInfo> videos = new ArrayList<>();
    public PlaylistListener listener;
    public VideoInfo currentVideo;
    public boolean enabled = true;
    public long timestamp = 0;

    public static PlaylistManager getInstance() {
        return INSTANCE;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setCurrentVideo(VideoInfo currentVideo) {
        this.currentVideo = currentVideo;
    }

    /**
     * Scans the list in order, matching on video id; null input, a null or empty list, or no match
     * all return 0, the same value as a match at the first position.
     */
    public int indexOf(VideoInfo video) {
        if (video != null && videos != null && videos.size() != 0) {
            int of = videos.size();
            for (int i = 0; i < of; i++) {
                VideoInfo item = videos.get(i);
                if (item != null && item.getVideoId() == video.getVideoId()) {
                    return i;
                }
            }
        }
        return 0;
    }

    public interface PlaylistListener {

    }

}
