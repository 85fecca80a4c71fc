/*
 * Image transformation for the Glide-based loader that center-crops the bitmap to the requested
 * output size and then rounds its corners with a fixed radius of 10 pixels. The cache id and disk
 * cache key come unchanged from the CornerRadiusTransform parent.
 */
package app.playback.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.base.option.transform.CornerRadiusTransform;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class BlurTransformation extends CornerRadiusTransform {
    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        super.updateDiskCacheKey(messageDigest);
    }

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(bitmapPool, TransformationUtils.centerCrop(bitmapPool, bitmap, outWidth, outHeight), 10);
    }
}
