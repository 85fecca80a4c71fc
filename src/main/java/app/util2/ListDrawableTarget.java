/*
 * Glide target used for video covers. It puts the finished drawable straight onto its ImageView
 * and does nothing if the view reference is null.
 */
package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ListDrawableTarget extends com.bumptech.glide.request.target.ImageViewTarget<Drawable> {

    public ListDrawableTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void setResource(Drawable drawable) {
        if (getView() != null) {
            getView().setImageDrawable(drawable);
        }
    }
}
