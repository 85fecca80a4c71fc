package app.bridge;

import app.audio.player.PlayerControl;
import app.ads2.AdPlacements;
import app.util2.DownloadTaskManager;

/**
 * The music detail screen's handle on the interstitial queue: a plain open (dispose) queues the
 * music playback placement, and going back (isDisposed) shows it.
 */
public final class FlagSwitchImpl implements PlayerControl {

    @Override
    public void dispose() {
        DownloadTaskManager.addTask(AdPlacements.musicPlayBackInterstitial);
    }

    @Override
    public boolean isDisposed() {
        return DownloadTaskManager.removeTask(AdPlacements.musicPlayBackInterstitial);
    }

}
