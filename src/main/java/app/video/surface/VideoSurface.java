/*
 * Abstracts a video drawing surface so VideoController can register for callbacks, size and offset
 * the surface, and hand its View or SurfaceHolder to a player. getSurfaceType tells which of those
 * two the player should receive.
 */
package app.video.surface;

import android.view.SurfaceHolder;
import android.view.View;

public interface VideoSurface {


    void setCallBack(VideoCallback callback);

    void setLayoutSize(int width, int height);

    void setFixedSize(int width, int height);

    int getSurfaceWidth();

    int getSurfaceHeight();

    void invalidateSurface();

    View getSurfaceView();

    SurfaceHolder getSurfaceHolder();

    int getSurfaceType();

    void resetSurface();

    void setSurfaceOffset(int x, int y, int anchor);

    boolean isFullScreen();

    void release();



}
