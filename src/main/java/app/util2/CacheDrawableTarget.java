package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class CacheDrawableTarget extends c.b.a.i.a.e_2<Drawable> {

    public CacheDrawableTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void mb(Drawable drawable) {
        // Skips a null view, so a drawable arriving late is simply dropped.
        if (getView() != null) {
            getView().setImageDrawable(drawable);
        }
    }
}
