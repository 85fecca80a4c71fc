/*
 * Reads the current playlist from PlayerServiceManager and posts a PlayQueueRefresher carrying
 * that playlist and this task, whose field gives it the dialog.
 */
package app.audio.player.dialog;

import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.audio.manager.PlayerServiceManager;

public final class QueueLoadTask implements java.lang.Runnable {
    public final app.audio.player.dialog.PlayQueueDialog dialog;

    @Override()
    public final void run() {
        PlayerServiceManager instance = PlayerServiceManager.getInstance();
        java.util.List<com.ixnobex.feature.audio.player.model.AudioInfoBean> playlist = instance.getPlaylist();
        // The playlist is fetched here and handed over in a second posted step instead of being
        // used directly.
        DelayedTaskHelper.post(2, new app.audio.player.dialog.PlayQueueRefresher(this, playlist));
    }

    public QueueLoadTask(app.audio.player.dialog.PlayQueueDialog dialog) {
        this.dialog = dialog;
    }
}
