/*
 * Receiver for a finished blur when the caller places the drawable itself.
 */
package app.playback.util.blur;

import android.graphics.drawable.BitmapDrawable;

public interface BlurListener {
    void onBlurred(BitmapDrawable drawable);
}
