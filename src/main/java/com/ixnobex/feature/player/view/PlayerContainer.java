package com.ixnobex.feature.player.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame the player view sits in while it is moved out of its page (the float window). It
 * tells its listener once when it is attached to a window and once when it is detached.
 */
public class PlayerContainer extends FrameLayout {

    public interface Listener {
        void onViewAttachedToWindow(View v);

        void onViewDetachedFromWindow(View v);
    }

    /**
     * A listener that moves the player view back when the container leaves the window.
     */
    public interface AttachStateListener extends Listener {
    }

    public Listener listener;
    public boolean attached;

    public PlayerContainer(Context context) {
        super(context);
        addOnAttachStateChangeListener(new player.view.attach.AttachStateListener(this));
    }

    public void setOnAttachStateChangeListener(Listener listener) {
        this.listener = listener;
    }

    public static Listener getListener(PlayerContainer container) {
        return container.listener;
    }

    public static boolean getAttached(PlayerContainer container) {
        return container.attached;
    }

    public static void setAttached(PlayerContainer container, boolean attached) {
        container.attached = attached;
    }
}
