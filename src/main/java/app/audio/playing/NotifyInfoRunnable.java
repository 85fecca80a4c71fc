/*
 * Fills both notification layouts with a track's title, artist and a placeholder cover, starts a
 * Glide load of the real cover into a NotifyBitmapTarget, and reposts through updatePlayState. An
 * update can therefore post twice: at once with the placeholder, and again when Glide delivers the
 * cover.
 */
package app.audio.playing;

import android.graphics.Bitmap;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class NotifyInfoRunnable implements Runnable {
    public final NotificationHelper helper;
    public final AudioInfoBean bean;
    public final int state;

    public NotifyInfoRunnable(NotificationHelper helper, AudioInfoBean bean, int state) {
        this.helper = helper;
        this.bean = bean;
        this.state = state;
    }

    @Override
    public void run() {
        // Both sides of the requested bitmap use the 118dp dimension in pixels, truncated to int.
        int size = (int) AudioPlayerApplication.getApplication()
                .getResources().getDimension(R.dimen.dimen_118dp);
        NotificationHelper.getExpandedViews(helper).setTextViewText(R.id.audio_notify_audio_name, bean.getTitle());
        NotificationHelper.getMiniViews(helper).setTextViewText(R.id.audio_notify_audio_name, bean.getTitle());
        NotificationHelper.getExpandedViews(helper).setTextViewText(R.id.audio_notify_audio_artist, bean.getArtist());
        // The placeholder replaces the previous track's cover so that cover is not shown while the
        // new one loads.
        NotificationHelper.getExpandedViews(helper).setImageViewResource(R.id.audio_notify_img, R.drawable.audio_play_record_mini);
        NotificationHelper.getMiniViews(helper).setImageViewResource(R.id.audio_notify_img, R.drawable.audio_play_record_mini);

        //update then notify
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(AudioPlayerApplication.getApplication())
                .asBitmap();
        request.load(bean.getCover());
        request.into(new NotifyBitmapTarget(this, size, size));
        // This post does not wait for the cover load.
        helper.updatePlayState(state);
    }
}
