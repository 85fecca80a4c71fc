/*
 * Receives the cover bitmap that NotifyInfoRunnable asks Glide for and completes the notification
 * update with it. It writes the title and artist again, puts the cover in both layouts and calls
 * updatePlayState, which rebuilds and reposts the notification.
 */
package app.audio.playing;

import android.graphics.Bitmap;

import com.ixnobex.feature.audio.player.R;

/**
 * Target that update view and notify after get album cover image.
 */
public class NotifyBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    /**
     * Supplies the helper, bean and state, so the text and icon match the request that started
     * this load.
     */
    public final NotifyInfoRunnable infoRunnable;

    public NotifyBitmapTarget(NotifyInfoRunnable infoRunnable, int width, int height) {
        super(width, height);
        this.infoRunnable = infoRunnable;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        NotificationHelper.getExpandedViews(infoRunnable.helper).setTextViewText(R.id.audio_notify_audio_name, infoRunnable.bean.getTitle());
        NotificationHelper.getMiniViews(infoRunnable.helper).setTextViewText(R.id.audio_notify_audio_name, infoRunnable.bean.getTitle());
        NotificationHelper.getExpandedViews(infoRunnable.helper).setTextViewText(R.id.audio_notify_audio_artist, infoRunnable.bean.getArtist());
        // A null resource leaves the placeholder cover set by NotifyInfoRunnable, but the
        // notification is still reposted.
        if (resource != null) {
            NotificationHelper.getExpandedViews(infoRunnable.helper).setImageViewBitmap(R.id.audio_notify_img, resource);
            NotificationHelper.getMiniViews(infoRunnable.helper).setImageViewBitmap(R.id.audio_notify_img, resource);
        }
        infoRunnable.helper.updatePlayState(infoRunnable.state);
    }
}
