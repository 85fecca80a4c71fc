/*
 * Glide ImageViewTarget that shows a loaded thumbnail. It makes the image view visible, sets the
 * drawable, clears a static flag on the controller and, after a short delay, posts a load-success
 * string event on the default EventBus.
 */
package app.player.control.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ThumbnailLoadCallback extends com.bumptech.glide.request.target.ImageViewTarget<Drawable> {

    public final MovieControllerView controller;

    public ThumbnailLoadCallback(MovieControllerView controller, ImageView imageView) {
        super(imageView);
        this.controller = controller;
    }

    @Override
    public void setResource(Drawable resource) {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
            getView().setImageDrawable(resource);
            // The event is delayed 200 ms when isMuted is true and 100 ms otherwise; postDelayed
            // runs it through the view's message queue.
            getView().postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().post("video_thumbnail_load_success"), MovieControllerView.isMuted() ? 200L : 100L);
            MovieControllerView.setSFlag(false);
        }
    }
}
