/*
 * Adds to PlayerControlCallback a query for whether the overlay is showing for a view.
 */
package app.player.control2;

import android.view.View;

public interface ExtendedPlayerCallback extends PlayerControlCallback {
    boolean isOverlayShowing(View view);
}
