package app.bridge;

import app.audio.player.PlayerControl;
import app.ads2.AdPlacements;
import app.util2.DownloadTaskManager;

/**
 * Maps player control onto the download queue for the music playback interstitial placement.
 */
public final class FlagSwitchImpl implements PlayerControl {

    @Override
    public void dispose() {
        DownloadTaskManager.runNextTask(AdPlacements.musicPlayBackInterstitial);
    }

    @Override
    public boolean isDisposed() {
        return DownloadTaskManager.isInWaitQueue(AdPlacements.musicPlayBackInterstitial);
    }

}
