package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ListDrawableTarget extends c.b.a.i.a.e_2<Drawable> {

    public ListDrawableTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void mb(Drawable drawable) {
        // A late drawable is ignored when the view is no longer available.
        if (getView() != null) {
            getView().setImageDrawable(drawable);
        }
    }
}
