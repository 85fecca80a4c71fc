/*
 * Relays SurfaceHolder lifecycle events from a VideoSurfaceView to that view's VideoCallback,
 * reading and updating the view's state through static VideoSurfaceView accessors. Each event is
 * ignored until a callback is registered. On creation the holder is stored and the view's holder
 * callback is added to it. On change the size is stored and the screen is kept on. On destruction
 * the stored holder is cleared. Each of these steps runs before the callback is told.
 */
package app.video.surface;

import android.view.SurfaceHolder;

import app.util.Logger;

import com.ixnobex.library.player.surface.VideoSurfaceView;

public class SurfaceStateCallback implements SurfaceHolder.Callback {
    public final VideoSurfaceView surfaceView;

    public SurfaceStateCallback(VideoSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        VideoCallback videoCallback = VideoSurfaceView.getCallback(surfaceView);

        if (videoCallback == null) {
            return;
        }
        Logger.debug(VideoSurfaceView.getLogTag(surfaceView), "surfaceCreated");
        VideoSurfaceView.updateSurfaceHolder(surfaceView, holder);
        // Registers the view's own holder callback on this holder, so it also receives this
        // holder's later events.
        holder.addCallback(VideoSurfaceView.getHolderCallback(surfaceView));
        VideoSurfaceView.getCallback(surfaceView).onSurfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        VideoCallback videoCallback = VideoSurfaceView.getCallback(surfaceView);

        if (videoCallback == null) {
            return;
        }

        Logger.debug(VideoSurfaceView.getLogTag(surfaceView), "surfaceChanged w = " + width + " h = " + height);
        holder.setKeepScreenOn(true);
        VideoSurfaceView.updateSurfaceWidth(surfaceView, width);
        VideoSurfaceView.updateSurfaceHeight(surfaceView, height);
        VideoSurfaceView.getCallback(surfaceView).onSurfaceChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VideoCallback videoCallback = VideoSurfaceView.getCallback(surfaceView);

        if (videoCallback == null) {
            return;
        }

        Logger.debug(VideoSurfaceView.getLogTag(surfaceView), "surfaceDestroyed");

        // Clearing the holder first means a listener reacting to the destroy no longer finds the
        // destroyed holder stored in the view.
        VideoSurfaceView.updateSurfaceHolder(surfaceView, null);
        VideoSurfaceView.getCallback(surfaceView).onSurfaceDestroyed();
    }
}
