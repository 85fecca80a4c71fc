/*
 * Delivers an asynchronous blur result: when the request has no listener the drawable goes
 * straight into the target ImageView, otherwise only the listener receives it and the ImageView is
 * left untouched.
 */
package app.playback.util.blur;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.playback.util.blur.engine.AsyncBlurExecutor;

public class BlurImageCallback implements AsyncBlurExecutor.Callback {
    public final BlurHelper.BlurRequest request;
    public final ImageView imageView;

    public BlurImageCallback(BlurHelper.BlurRequest request, ImageView imageView) {
        this.request = request;
        this.imageView = imageView;
    }

    @Override
    public void onBlurred(BitmapDrawable drawable) {
        if (BlurHelper.BlurRequest.getListener(request) == null) {
            imageView.setImageDrawable(drawable);
        } else {
            BlurHelper.BlurRequest.getListener(request).onBlurred(drawable);
        }
    }
}
