// Stand-in for the house-ad SDK core (ad.sdk.core), which no registry serves; ad services are not
// rebuilt.
// The SDK's entry point; the ad action button asks its download manager about the advertised
// app's download. The stand-in downloads nothing, so there is never a task.
package ad.sdk.core;

import android.content.Context;

public final class AdManager {
    private static final AdManager instance = new AdManager();

    private final DownloadManager downloadManager = new DownloadManager();

    public static AdManager getInstance() {
        return instance;
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public static final class DownloadManager {
        public boolean hasDownloadTask(String link) {
            return false;
        }

        public boolean isDownloading(String link) {
            return false;
        }

        public float getDownloadProgress(String link) {
            return 0;
        }

        public void showInterstitial(Context context, String scene, String placementId) {
        }
    }
}
