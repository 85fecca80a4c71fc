/*
 * Wraps a TextureView as a VideoSurface that listens to its own SurfaceTexture. Availability, size
 * changes and destruction update the stored size and the available flag, and are passed on to the
 * VideoCallback as created, changed and destroyed. Measuring goes to the callback first, as in the
 * SurfaceView variant. setFixedSize changes the texture's buffer size once a texture exists. There
 * is no SurfaceHolder here, so getSurfaceHolder is always null and isFullScreen reports the
 * available flag instead.
 */
package com.ixnobex.library.player.surface;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import app.util.Logger;
import app.video.surface.SurfaceHelper;
import app.video.surface.VideoCallback;
import app.video.surface.VideoSurface;

/**
 * Surface type 1: a TextureView; the player draws on it through setVideoTextureView.
 */
public class VideoTextureView extends TextureView implements VideoSurface, TextureView.SurfaceTextureListener {
    public String TAG = "QT_" + VideoTextureView.class.getSimpleName();
    public VideoCallback callback;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * True while the SurfaceTexture exists, from onSurfaceTextureAvailable until
     * onSurfaceTextureDestroyed.
     */
    public boolean available;

    public VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * True when the view is turned a quarter, so its width and height swap on screen.
     */
    public boolean isRotated() {
        // The float rotation is truncated before the test: 90 or 270 gives true, 0 or 180 gives
        // false, and 90.7 counts as 90.
        return ((int) getRotation()) % 180 != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super's measuring is skipped only when the callback reports that it handled the measure
        // spec itself.
        if (callback == null || !callback.onMeasure(widthMeasureSpec, heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (callback != null) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.debug(TAG, "onSurfaceTextureAvailable w = " + width + " h = " + height);
        // The flag and size are stored before the callback hears of the texture, so the callback
        // can read them at once through the getters.
        available = true;
        surfaceWidth = width;
        surfaceHeight = height;
        if (callback != null) {
            callback.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        available = false;
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void setCallBack(VideoCallback callback) {
        this.callback = callback;
    }

    // called from onMeasure through the callback
    @Override
    public void setLayoutSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void setFixedSize(int width, int height) {
        // Before a texture exists there is nothing to size, so the call does nothing and is not
        // remembered for later.
        SurfaceTexture texture = getSurfaceTexture();
        if (texture != null) {
            texture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    @Override
    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    @Override
    public void invalidateSurface() {
        requestLayout();
        invalidate();
    }

    @Override
    public View getSurfaceView() {
        return this;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        // Always null for this surface type; callers reach the drawing target through
        // getSurfaceView.
        return null;
    }

    @Override
    public int getSurfaceType() {
        return 1;
    }

    @Override
    public void resetSurface() {
        // Only asks for a new layout, unlike the SurfaceView variant, which ties the buffer back
        // to the layout.
        requestLayout();
    }

    @Override
    public void setSurfaceOffset(int x, int y, int anchor) {
        SurfaceHelper.applyOffset(this, x, y, anchor);
    }

    @Override
    public boolean isFullScreen() {
        return available;
    }

    @Override
    public void release() {
        // After this, texture events no longer reach this object, and the available flag keeps its
        // last value.
        setSurfaceTextureListener(null);
        callback = null;
    }

    /**
     * A TextureView draws no background, and from Android N on it refuses one; the player's
     * black background request is dropped here as older releases did.
     */
    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        // Only null passes through, so clearing a background still works while any drawable is
        // ignored.
        if (background == null) {
            super.setBackgroundDrawable(null);
        }
    }
}
