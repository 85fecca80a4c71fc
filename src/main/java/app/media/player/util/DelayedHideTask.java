/*
 * Runnable that calls PlayerManager.continueDanmaku on the PlayerManager it was built with each
 * time it runs.
 */
package app.media.player.util;

public class DelayedHideTask implements Runnable {
    public final PlayerManager playerManager;
    public DelayedHideTask(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }
    @Override public void run() {
        PlayerManager.continueDanmaku(this.playerManager);
    }
}
