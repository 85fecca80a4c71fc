/*
 * Glide request listener for the thumbnail load that hands a successful result to the target and
 * deals with failure itself. On failure it clears MainActivity's loading flag and calls the
 * callback straight away, so the caller continues without a thumbnail animation.
 */
package app.ui.animation;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.galrifen.player.ui.activities.MainActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.jvm.functions.Function0;

public final class ThumbnailLoadListener implements RequestListener<Drawable> {
    public final Function0 callback;
    public final MainActivity activity;
    public final Rect bounds;
    public final Object model;

    @Override
    public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
        // Returning false lets Glide go on to deliver the drawable to the target, where
        // ThumbnailTarget.setResource starts the animation.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target<Drawable> target, boolean z) {
        this.activity.setLoadingThumbnail(false);
        this.callback.invoke();
        // Returning true marks the failure as handled, so Glide does not call the target's own
        // onLoadFailed.
        return true;
    }

    public ThumbnailLoadListener(MainActivity mainActivity, Rect rect, Object obj, Function0 function0) {
        this.activity = mainActivity;
        this.bounds = rect;
        this.model = obj;
        this.callback = function0;
    }
}
