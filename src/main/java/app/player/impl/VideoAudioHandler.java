/*
 * Turns a video event into an audio bean and plays it. The bean gets the video path, the title or
 * the unknown string, a cover that falls back to the video path, file size and date, and a start
 * position. A playing, ready PlayerState built around it goes to the PlayerView2 service's
 * bindToActivity.
 */
package app.player.impl;

import android.app.Activity;
import android.content.Context;

import app.base.file.FileCheckUtils;
import app.base.util.StringUtils;
import app.audio.player.PlayerState;
import app.audio.player.PlayerView2;
import app.player.stats.StatsTracker;
import app.service.ServiceLocator;
import app.report.EventCallback;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.io.File;

public class VideoAudioHandler implements EventCallback {
    @Override public void onEvent(Context context, String video, long duration, String name, long startPos, String cover) {
        AudioInfoBean bean = new AudioInfoBean();
        bean.setPath(video);
        // The path's hash is made zero or negative: hash 12345 gives id -12345, a negative hash is
        // kept, and the same path always gives the same id.
        long id = video.hashCode();
        if (id >= 0) {
            id = -id;
        }
        bean.setId(id);
        bean.setDuration(duration);
        bean.setTitle(StringUtils.isEmpty(name) ? context.getString(R.string.unknown) : name);
        bean.setArtist("");
        bean.setAlbum("");
        bean.setFrom("video_audio");
        if (StringUtils.isEmpty(cover)) {
            bean.setCover(video);
        } else {
            bean.setCover(cover);
        }
        bean.setFromVideo(true);
        File target = new File(video);
        // Size stays 0 and no date is set when the path is not a regular file.
        long size = 0;
        if (FileCheckUtils.isFile(target)) {
            size = target.length();
            bean.setDateModify(target.lastModified());
        }
        bean.setSize(size);
        // A start position beyond int range is truncated by the cast.
        bean.setStartPosition((int) startPos);
        StatsTracker.getInstance().setFrom("video_audio");
        PlayerView2 view = ServiceLocator.getService(PlayerView2.class);
        PlayerState.Builder builder = new PlayerState.Builder();
        builder.setCurrentBean(bean);
        builder.setPlaying(true);
        builder.setReady(true);
        PlayerState state = builder.build();
        // The context must be an Activity, or this cast throws. The playing state opens the audio
        // detail screen over the player (ready: as video-to-audio), and the bean is played through
        // playAudio.
        view.bindToActivity((Activity) context, state);
    }
}
