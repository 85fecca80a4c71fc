/*
 * Runnable singleton, posted by SdkInitializer once ad setup is done, that works on the list
 * returned by DownloadTaskManager.getPendingTasks().
 */
package app.startup;

import app.util2.DownloadTaskManager;
import ad.placement.manager.InterstitialAdManager;

import java.util.List;

/**
 * Prepares every pending placement after the first one, then clears the list.
 */
public final class PreloadPlacementsTask implements Runnable {

    public static final PreloadPlacementsTask INSTANCE = new PreloadPlacementsTask();

    @Override
    public final void run() {
        List<String> placements = DownloadTaskManager.getPendingTasks();

        if (placements != null && placements.size() > 0) {
            int count = placements.size() - 1;

            // Index 0 is skipped. With entries [a, b, c], count is 2, so only b and c are
            // prepared. A one-entry list prepares nothing but is still cleared.
            for (int index = 1; index <= count; ++index) {
                String placementId = placements.get(index);
                InterstitialAdManager.prepare(placementId, false);
            }
        }

        if (placements != null) {
            placements.clear();
        }
    }
}
