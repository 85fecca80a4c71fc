/*
 * Glide bitmap transformation that rounds image corners using the radius given to the constructor.
 * It returns the input bitmap untouched when the rounded radius is 0 or less.
 */
package app.base.option.transform;

import android.content.Context;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class CornerRadiusTransform extends BitmapTransformation{

    public float radius;

    public CornerRadiusTransform(Context context){
        this(context, 0);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    /**
     * The id joins the class name with the rounded radius, so a radius of 8 gives a string ending
     * in 8. The same id feeds both the disk cache key and hashCode.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int corner = Math.round(radius);
        return corner > 0 ? TransformationUtils.roundedCorners(pool, toTransform, corner) : toTransform;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public CornerRadiusTransform(Context context, int cornerRadius){
        this.radius = cornerRadius;
    }

}
