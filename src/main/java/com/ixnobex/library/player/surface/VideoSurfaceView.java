/*
 * Wraps a SurfaceView as a VideoSurface, with holder events reaching the VideoCallback through a
 * SurfaceStateCallback built in the constructor. The static accessors let outside code read the
 * callback, tag and holder callback, and write the holder and size that getSurfaceHolder,
 * getSurfaceWidth and getSurfaceHeight then return. Measuring is offered to the callback first and
 * falls back to the default. setFixedSize and resetSurface act on the holder's buffer size, and
 * release unhooks the holder callback and drops the callback and holder.
 */
package com.ixnobex.library.player.surface;

import android.content.Context;
import android.content.res.Configuration;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.video.surface.SurfaceHelper;
import app.video.surface.SurfaceStateCallback;
import app.video.surface.VideoCallback;
import app.video.surface.VideoSurface;

/**
 * Surface type 0: a SurfaceView whose holder events go to the VideoCallback through
 * SurfaceStateCallback, and whose measuring the callback may take over.
 */
public class VideoSurfaceView extends SurfaceView implements VideoSurface {
    public String TAG = "QT_" + VideoSurfaceView.class.getSimpleName();
    public VideoCallback callback;
    public SurfaceHolder surfaceHolder;
    public SurfaceHolder.Callback holderCallback;
    public int surfaceWidth;
    public int surfaceHeight;

    public VideoSurfaceView(Context context) {
        super(context);
        // One callback object is kept in a field so release can remove the same instance it added.
        holderCallback = new SurfaceStateCallback(this);
        getHolder().addCallback(holderCallback);
    }

    /**
     * The update methods below are, besides release clearing the holder, the only shown writers of
     * surfaceHolder, surfaceWidth and surfaceHeight.
     */
    public static VideoCallback getCallback(VideoSurfaceView view) {
        return view.callback;
    }

    public static String getLogTag(VideoSurfaceView view) {
        return view.TAG;
    }

    public static void updateSurfaceHolder(VideoSurfaceView view, SurfaceHolder holder) {
        view.surfaceHolder = holder;
    }

    public static SurfaceHolder.Callback getHolderCallback(VideoSurfaceView view) {
        return view.holderCallback;
    }

    public static void updateSurfaceWidth(VideoSurfaceView view, int width) {
        view.surfaceWidth = width;
    }

    public static void updateSurfaceHeight(VideoSurfaceView view, int height) {
        view.surfaceHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the callback returns true, super is skipped, so the callback must have set the
        // measured dimension itself, as Android requires of every onMeasure. Otherwise, or without
        // a callback, SurfaceView measures as usual.
        if (callback == null || !callback.onMeasure(widthMeasureSpec, heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the callback only after SurfaceView has handled them.
        if (callback != null) {
            callback.onConfigurationChanged(newConfig);
        }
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
        // Fixes the holder's buffer size apart from the view size; resetSurface ties the buffer
        // back to the layout.
        getHolder().setFixedSize(width, height);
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
        // requestLayout leads to a new onMeasure, so the callback can size the view again;
        // invalidate redraws it.
        requestLayout();
        invalidate();
    }

    @Override
    public View getSurfaceView() {
        return this;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public int getSurfaceType() {
        // 0 identifies this surface kind; VideoTextureView answers 1.
        return 0;
    }

    @Override
    public void resetSurface() {
        getHolder().setSizeFromLayout();
    }

    @Override
    public void setSurfaceOffset(int x, int y, int anchor) {
        SurfaceHelper.applyOffset(this, x, y, anchor);
    }

    /**
     * True once the surface exists, so a player can draw on it.
     */
    @Override
    public boolean isFullScreen() {
        return surfaceHolder != null;
    }

    @Override
    public void release() {
        // Removes the same callback the constructor added; clearing surfaceHolder makes
        // isFullScreen false afterwards.
        getHolder().removeCallback(holderCallback);
        callback = null;
        surfaceHolder = null;
    }
}
