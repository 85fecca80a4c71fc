/*
 * Single-method callback that passes a View to its listener.
 */
package app.player.control.anim;

import android.view.View;

public interface ViewCallback {

    void onViewChanged(View view);
}
