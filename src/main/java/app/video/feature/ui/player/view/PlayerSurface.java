/*
 * Contract for binding a TextureView with a Handler, seeking to a position and stopping the
 * preview.
 */
package app.video.feature.ui.player.view;

import android.os.Handler;
import android.view.TextureView;

public interface PlayerSurface {
    void bindSurface(TextureView textureView, Handler handler);

    void seekTo2(long position);

    void stopPreview();
}
