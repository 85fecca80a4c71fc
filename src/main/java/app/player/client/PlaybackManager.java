/*
 * Shared holder of the current audio bean, which PlayerStateListener sets on state 1. It reads the
 * playlist from AudioPlayerManager and defers play requests to DelayedTaskHelper as
 * PlayBeanRunnable tasks.
 */
package app.player.client;

import app.audio.manager.AudioPlayerManager;
import app.media.base.thread.task.delay.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.List;

public class PlaybackManager {
    public static PlaybackManager instance;
    public AudioInfoBean currentBean;

    public static PlaybackManager getInstance() {
        // Created lazily under the AudioPlayerManager class lock; the inner null check stops a
        // thread that waited for the lock from creating a second instance.
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new PlaybackManager();
                }
            }
        }
        return instance;
    }

    public AudioInfoBean getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(AudioInfoBean currentBean) {
        this.currentBean = currentBean;
    }

    public List<AudioInfoBean> getPlaylist() {
        return AudioPlayerManager.getInstance().getPlaylist();
    }

    public void play(AudioInfoBean bean, boolean flag) {
        DelayedTaskHelper.execute(0, new PlayBeanRunnable(this, bean, flag));
    }
}
