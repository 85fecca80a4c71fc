/*
 * Glide target used for video thumbnails. When a drawable arrives it is set directly on the
 * wrapped ImageView, and nothing happens if the view reference is null.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CacheDrawableTarget extends com.bumptech.glide.request.target.ImageViewTarget<Drawable> {

    public CacheDrawableTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void setResource(Drawable drawable) {
        if (getView() != null) {
            getView().setImageDrawable(drawable);
        }
    }
}
