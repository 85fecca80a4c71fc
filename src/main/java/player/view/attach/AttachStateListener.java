/*
 * Relays window attach and detach events to the PlayerContainer's listener, passing the container
 * instead of the view. The container's attached flag lets only real transitions through: attach
 * only while unattached and detach only while attached, with the flag flipped before the callback.
 * With no listener, the flag is left unchanged.
 */
package player.view.attach;

import android.view.View;

import com.ixnobex.feature.player.view.PlayerContainer;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final PlayerContainer container;

    public AttachStateListener(PlayerContainer container) {
        this.container = container;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (PlayerContainer.getListener(container) != null && !PlayerContainer.getAttached(container)) {
            PlayerContainer.setAttached(container, true);
            PlayerContainer.getListener(container).onViewAttachedToWindow(container);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PlayerContainer.getListener(container) != null && PlayerContainer.getAttached(container)) {
            PlayerContainer.setAttached(container, false);
            PlayerContainer.getListener(container).onViewDetachedFromWindow(container);
        }
    }
}
