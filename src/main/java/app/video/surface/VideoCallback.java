/*
 * Defines what a video surface reports to its controller: surface lifecycle, configuration
 * changes, measure requests and the player type.
 */
package app.video.surface;

import android.content.res.Configuration;

public interface VideoCallback {



    void onSurfaceCreated();

    void onSurfaceChanged();

    void onSurfaceDestroyed();

    /**
     * 获取播放内核类型
     */
    int getPlayerType();

    void onConfigurationChanged(Configuration newConfig);

    boolean onMeasure(int widthMeasureSpec, int heightMeasureSpec);

}
