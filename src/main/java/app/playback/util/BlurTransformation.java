package app.playback.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.base.option.transform.CornerRadiusTransform;
import c.b.a.e.b.a.e_2;
import c.b.a.e.d.a.x;

import java.security.MessageDigest;

public class BlurTransformation extends CornerRadiusTransform {
    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Cache key and id come unchanged from the parent class.
        super.updateDiskCacheKey(messageDigest);
    }

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(e_2 bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // The result of the first x.b call, made with the output size, is passed to a second x.b
        // call with 10.
        return x.b(bitmapPool, x.b(bitmapPool, bitmap, outWidth, outHeight), 10);
    }
}
