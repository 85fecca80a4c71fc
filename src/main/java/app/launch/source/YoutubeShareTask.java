/*
 * Opens the YouTube player for a shared URL and title, tagged "youtube_share", then finishes the
 * calling activity and moves the last activity to the back.
 */
package app.launch.source;

import android.app.Activity;

import app.ui.AppManager;
import app.util2.MediaUiUtils;

public final class YoutubeShareTask implements Runnable {
   public final Activity activity;
   public final String shareTitle;
   public final String shareUrl;

   public YoutubeShareTask(Activity activity, String shareUrl, String shareTitle) {
      this.activity = activity;
      this.shareUrl = shareUrl;
      this.shareTitle = shareTitle;
   }

   @Override
   public final void run() {
      MediaUiUtils.startYoutubePlayer(this.activity, this.shareUrl, this.shareTitle, "youtube_share", true);
      this.activity.finish();
      AppManager.Companion.getInstance().moveLastActivityToBack();
   }
}
