/*
 * Carries an audio bean and flag from PlaybackManager.play to a later run, which passes both
 * unchanged to PlaylistManager.addAudioFromPlayback.
 */
package app.player.client;

import app.audio.manager.PlaylistManager;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class PlayBeanRunnable implements Runnable {
    public final AudioInfoBean bean;
    public final boolean flag;
    public final PlaybackManager manager;

    public PlayBeanRunnable(PlaybackManager manager, AudioInfoBean bean, boolean flag) {
        this.manager = manager;
        this.bean = bean;
        this.flag = flag;
    }

    @Override
    public void run() {
        PlaylistManager.getInstance().addAudioFromPlayback(bean, flag);
    }
}
