/*
 * Continues a YouTube link launch after an auth check. A successful result calls the loader's
 * startDelayedTask with the stored activity, link and launch flag, plus the loader's subject
 * title; a failed result does nothing.
 */
package app.launch.source;

import android.app.Activity;

import app.video.util.AuthResultListener;


public final class ShareResultListener implements AuthResultListener {
   public final String link;
   public final boolean launchFlag;
   public final YouTubeLinkLoader this$0;
   public final Activity activity;

   public ShareResultListener(String link, boolean launchFlag, YouTubeLinkLoader loader, Activity activity) {
      this.link = link;
      this.launchFlag = launchFlag;
      this.this$0 = loader;
      this.activity = activity;
   }

   @Override
   public void onAuthResult(boolean success) {
      if(success) {
         YouTubeLinkLoader loader = this.this$0;
         loader.startDelayedTask(this.activity, this.link, this.this$0.getSubjectTitle(), this.launchFlag);
      }

   }
}
