/*
 * Glide ImageViewTarget for the thumbnail that shows its container and sets the drawable each time
 * Glide delivers one. When the drawable is real, it clears MainActivity's loading flag and starts
 * the thumbnail animator with the callback and bounds it was built with.
 */
package app.ui.animation;

import android.view.View;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrifen.player.ui.activities.MainActivity;

import com.bumptech.glide.request.target.ImageViewTarget;
import kotlin.jvm.functions.Function0;

public final class ThumbnailTarget extends ImageViewTarget<Drawable> {
    public final Function0 callback;
    public final MainActivity activity;
    public final Rect bounds;
    public final Object model;
    public final FrameLayout thumbnailContainer;

    @Override
    public void setResource(Drawable drawable) {
        // The container is shown before the drawable is set, even when the drawable is null.
        this.thumbnailContainer.setVisibility(View.VISIBLE);
        getView().setImageDrawable(drawable);
        // ImageViewTarget also calls setResource with null when a load starts, fails or is
        // cleared. Those calls leave the loading flag set and start no animation.
        if (drawable != null) {
            this.activity.setLoadingThumbnail(false);
            this.activity.startThumbnailAnimator(this.callback, this.bounds);
        }
    }

    public ThumbnailTarget(FrameLayout frameLayout, ImageView imageView, MainActivity mainActivity, Rect rect, Object obj, Function0 function0) {
        super(imageView);
        this.thumbnailContainer = frameLayout;
        this.activity = mainActivity;
        this.bounds = rect;
        this.model = obj;
        this.callback = function0;
    }
}
