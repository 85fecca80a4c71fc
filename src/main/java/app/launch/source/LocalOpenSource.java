/*
 * Resolves the launching intent to a media item and opens it as video, finishing the activity when
 * resolution gives null; returns itself.
 */
package app.launch.source;

import android.app.Activity;

import app.model.MediaItem;

public class LocalOpenSource extends AbstractOpenSource {

    public LocalOpenSource(int type) {
        super(type);
    }

    @Override
    public OpenSource open(Activity activity) {
        MediaItem mediaItem = queryPathInfo(activity.getIntent());
        if (mediaItem == null) {
            activity.finish();
        } else {
            openPathInfo(mediaItem, activity);
        }

        return this;
    }
}
