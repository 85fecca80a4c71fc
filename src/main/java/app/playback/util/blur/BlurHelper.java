/*
 * Fluent entry point for blurring a bitmap into an ImageView: builder creates a BlurBuilder
 * holding a BlurFactor, load captures the bitmap and settings in a BlurRequest, and into runs
 * BlurEngine either on the calling thread or through AsyncBlurExecutor. The builder and every
 * request it loads share one BlurFactor object, so a later setRadius or into changes what earlier
 * requests see.
 */
package app.playback.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.playback.util.blur.engine.AsyncBlurExecutor;
import app.playback.util.blur.engine.BlurEngine;
import app.playback.util.blur.engine.BlurFactor;

public class BlurHelper {

    public static final String TAG = "b";

    public static BlurBuilder builder(Context context) {
        return new BlurBuilder(context);
    }

    public static class BlurBuilder {
        public BlurFactor factor;
        public Context context;
        public boolean async;
        public int duration = 300;
        public BlurListener listener;
        public View tagView;

        public BlurBuilder(Context context) {
            this.context = context;
            tagView = new View(context);
            tagView.setTag(TAG);
            factor = new BlurFactor();
        }

        public BlurBuilder setRadius(int radius) {
            factor.radius = radius;
            return this;
        }

        public BlurRequest load(Bitmap bitmap) {
            // async stays false and listener null unless the fields are assigned directly, as the
            // builder offers no setters for them; such a request blurs synchronously.
            return new BlurRequest(context, bitmap, factor, async, listener);
        }

    }

    public static class BlurRequest {
        public Context context;
        public BlurFactor factor;
        public Bitmap bitmap;
        public boolean async;
        public BlurListener listener;

        public BlurRequest(Context context, Bitmap bitmap, BlurFactor factor, boolean async, BlurListener listener) {
            this.context = context;
            this.bitmap = bitmap;
            this.factor = factor;
            this.async = async;
            this.listener = listener;
        }

        public static BlurListener getListener(BlurRequest request) {
            return request.listener;
        }

        public void into(ImageView imageView) {
            // The bitmap's size is written into the factor before blurring because BlurEngine
            // derives its target size from factor.width and factor.height, not from the bitmap
            // itself.
            factor.width = bitmap.getWidth();
            factor.height = bitmap.getHeight();
            if (async) {
                AsyncBlurExecutor asyncBlurExecutor = new AsyncBlurExecutor(imageView.getContext(), bitmap, factor, new BlurImageCallback(this, imageView));
                asyncBlurExecutor.execute();
            } else {
                // Runs on the caller's thread; BlurEngine returns null when a down-sampled
                // dimension is zero, and setting null clears the image.
                Bitmap blurred = BlurEngine.blur(imageView.getContext(), bitmap, factor);
                imageView.setImageBitmap(blurred);
            }
        }

    }
}
