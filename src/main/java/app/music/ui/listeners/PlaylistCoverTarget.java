/*
 * Glide target for the playlist cover: when the bitmap loads it is shown in the round cover view
 * and a blurred copy, radius 50, is rendered into the blur backdrop view. On load failure the
 * error drawable is shown instead, and the backdrop is blurred from it only when it is a
 * BitmapDrawable. Clearing the resource leaves both views as they are.
 */
package app.music.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnobex.feature.audio.player.views.RoundImageView;
import com.galrifen.player.R;
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;

import app.playback.util.blur.BlurHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistCoverTarget extends CustomViewTarget<ImageView, Bitmap> {
    @Override
    public void onLoadFailed(Drawable drawable) {
        ((RoundImageView) fragment.findViewCached(R.id.ivCover)).setImageDrawable(drawable);
        // Only a BitmapDrawable exposes a Bitmap to blur; any other drawable leaves the backdrop
        // untouched.
        if (drawable instanceof BitmapDrawable) {
            BlurHelper.BlurBuilder blurBuilder = BlurHelper.builder(fragment.getContext());
            blurBuilder.setRadius(50);
            blurBuilder.load(((BitmapDrawable) drawable).getBitmap()).into((ImageView) fragment.findViewCached(R.id.ivBlur));
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkParameterIsNotNull(resource, "resource");
        ((RoundImageView) fragment.findViewCached(R.id.ivCover)).setImageBitmap(resource);
        BlurHelper.BlurBuilder blurBuilder = BlurHelper.builder(fragment.getContext());
        blurBuilder.setRadius(50);
        blurBuilder.load(resource).into((ImageView) fragment.findViewCached(R.id.ivBlur));
    }

    @Override
    public void onResourceCleared(Drawable drawable) {
    }

    public PlaylistCoverTarget(PlayListDetailFragment fragment, View view) {
        // The view handed to Glide is cast to ImageView; the cover and blur views are looked up
        // separately through the fragment.
        super((ImageView) view);
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}
