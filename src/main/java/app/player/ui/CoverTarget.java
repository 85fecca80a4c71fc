/*
 * Glide target that receives a loaded cover bitmap for the player detail screen. It shows the
 * bitmap in the round cover view and a blurred copy in the background view; on failure only the
 * background view changes.
 */
package app.player.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.playback.util.blur.BlurHelper;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.views.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class CoverTarget extends com.bumptech.glide.request.target.CustomViewTarget<ImageView, Bitmap> {
    public final AudioPlayerDetailActivity activity;
    public CoverTarget(AudioPlayerDetailActivity audioPlayerDetailActivity, View view) {
        // The view passed in must be an ImageView, or this cast throws ClassCastException.
        super((ImageView) view);
        this.activity = audioPlayerDetailActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Intrinsics.checkParameterIsNotNull(bitmap, "resource");
        ((CircleImageView) this.activity.findCachedView(R.id.ivCover)).setImageBitmap(bitmap);
        BlurHelper.BlurBuilder builder = BlurHelper.builder(this.activity);
        // The same bitmap feeds both views; only the ivBlur copy is blurred, with radius 80.
        builder.setRadius(80);
        builder.load(bitmap).into((ImageView) this.activity.findCachedView(R.id.ivBlur));
    }

    /**
     * Glide passes the error drawable, which may be null; it replaces the ivBlur image while
     * ivCover keeps its current bitmap.
     */
    @Override
    public void onLoadFailed(Drawable drawable) {
        ((ImageView) this.activity.findCachedView(R.id.ivBlur)).setImageDrawable(drawable);
    }

    @Override
    public void onResourceCleared(Drawable drawable) {
    }
}
