/*
 * Implements PlayerView2 by routing to PlayHistoryManager and PlayerServiceManager. bindToActivity
 * checks the current bean with isPlayable, may open the detail screen, prepares the bean, and
 * plays either a list, trimmed to 300 around the bean when longer, or the single bean.
 * bindToContainer adds the music bar at once when a service exists, and otherwise posts a
 * PlayerBindRunnable that starts the client and adds the bar later through MusicBarInflater.
 */
package app.player.impl;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import app.util.Logger;
import app.base.file.FileCheckUtils;
import app.base.util.StringUtils;
import app.ui.ToastUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.base.prefs.GuidePreferences;
import app.audio.player.PlayerState;
import app.audio.player.PlayerView2;
import app.audio.history.AudioHistory;
import app.audio.history.PlaybackStatus;
import app.audio.manager.PlayHistoryManager;
import app.audio.manager.PlayerServiceManager;
import app.player.stats.StatsTracker;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

import java.io.File;
import java.util.List;

public class AudioPlayerImpl implements PlayerView2 {

    @Override
    public void removeIds(List<Long> ids) {
        PlayHistoryManager.getInstance().removeHistory(ids);
    }

    @Override
    public void bindToActivity(Activity activity, PlayerState state) {
        if (state == null) {
            return;
        }
        AudioInfoBean bean = state.getCurrentBean();
        // Unplayable beans stop here with a toast; isPlayable has already sent a play_exception
        // event.
        if (!isPlayable(bean)) {
            ToastUtils.show(activity, activity.getString(R.string.play_error));
            return;
        }
        if (state.isPlaying()) {
            AudioPlayerDetailActivity.start(activity, bean, state.isReady(), state.isLoading());
        }
        // Repeating: the bean goes to addAudio with play true and keeps its own flags. Otherwise
        // its pause-on-detach comes from the sw_pause_on_detach preference, true when unset, along
        // with the state's mute flag and the tracker's source.
        if (state.isRepeating()) {
            PlayerServiceManager.getInstance().addAudio(bean, true);
        } else {
            bean.setPauseOnDetach(GuidePreferences.getBoolean("sw_pause_on_detach",
                    true));
            bean.setMuted(state.isMuted());
            bean.setFrom(StatsTracker.getInstance().getFrom());
        }

        // A list takes precedence over the single bean; with no list and a repeating state,
        // addAudio above was the only playback call.
        List<AudioInfoBean> list = state.getPlaylist();
        if (list != null) {
            if (list.size() > 300) {
                list = limitPlaylist(bean, list);
            }
            PlayerServiceManager.getInstance().playList(list, bean);
        } else if (!state.isRepeating()) {
            PlayerServiceManager.getInstance().playAudio(bean);
        }
    }

    @Override
    public PlaybackStatus getPlaybackStatus() {
        // Null unless the status is not -1 and a current audio exists, taken from the service or,
        // unbound, from PlaybackManager.
        int status = AudioPlayerApplication.getApplication().getStatus();
        AudioInfoBean currentInfo = PlayerServiceManager.getInstance().getCurrentAudio();
        if (status != -1 && currentInfo != null) {
            return new PlaybackStatus(currentInfo.getId(), status);
        }

        return null;
    }

    @Override
    public List<AudioHistory> getHistory() {
        return PlayHistoryManager.getInstance().getAllHistory();
    }

    /**
     * Online when the path's scheme, lowercased, starts with http, which covers https; otherwise
     * the file must be at least 10 * 1024 = 10240 bytes. Example: an existing 5000-byte file fails
     * and reports file_too_small, while a missing file reports no_file.
     */
    public final boolean isPlayable(AudioInfoBean bean) {
        File source = null;
        boolean isOnline = false;
        if (bean != null) {
            String path = bean.getPath();
            source = new File(path);
            Uri uri = Uri.parse(path);
            String schema = uri.getScheme();
            if(!StringUtils.isEmpty(schema)){
                schema = schema.toLowerCase();
                if(schema.startsWith("https") || schema.startsWith("http")){
                    isOnline = true;
                }
            } else {
                isOnline = false;
            }
        }
        long len = FileCheckUtils.getLength(source);
        if (isOnline || (source != null && len >= 10 * 1024)) {
            return true;
        }

        //report exception
        String type = "no_file";
        if (FileCheckUtils.exists(source) && len < 10 * 1024) {
            type = "file_too_small";
        }
        EventBuilder builder = EventTracker.newEvent("play_exception");
        builder.put("type", "music");
        builder.put("from", StatsTracker.getInstance().getFrom());
        builder.put("exception_type", type);
        builder.send();
        return false;
    }

    @Override
    public void refresh() {
        PlayerServiceManager.getInstance().onNotificationAction();
    }

    /**
     * Expects more than 300 items. A bean that is not found counts as index 0. Returns a subList
     * view backed by the list, not a copy. Example: index 500 of 1000 gives subList(350, 650).
     * Index 100 gives the first 300. Index 900 gives subList(700, 1000).
     */
    public final List<AudioInfoBean> limitPlaylist(AudioInfoBean bean, List<AudioInfoBean> list) {
        int max = list.size();
        int index = 0; // default to first position
        for (int i = 0, size = max; i < size; i++) {
            // Ids are compared and the first match wins.
            if (list.get(i).getId() == bean.getId()) {
                index = i;
                break;
            }
        }
        // For any list over 300 the window is exactly 300 long: [0, 300), [max - 300, max) or
        // [index - 150, index + 150).
        int before = index;
        int after = max - before - 1;
        int start = 0;
        int end;
        if (before < 150) {
            end = 300;
        } else {
            if (after < 150) {
                start = max - 300;
                end = max;
            } else {
                start = index - 150;
                end = index + 150;
            }
        }
        return list.subList(start, end);
    }

    /**
     * Without a service, PlayerBindRunnable starts the client only when PlaybackManager holds a
     * non-empty saved list, and registers a MusicBarInflater that adds the bar when showMusicBar
     * fires.
     */
    @Override
    public void bindToContainer(ViewGroup container) {
        if (PlayerServiceManager.getInstance().getService() != null) {
            Logger.error("AudioPlayerImpl", "AudioPlayerService exist:" + PlayerServiceManager.getInstance().getService().toString());
            AudioControllerView view = new AudioControllerView(container.getContext());
            container.addView(view);
            StatsTracker.getInstance()
                    .sendSingleEvent("page_view", "page", "music_bar");
        } else {
            Logger.error("AudioPlayerImpl", "AudioPlayerService not exist1");
            DelayedTaskHelper.post(0, new PlayerBindRunnable(this, container));
        }
    }

}
