/*
 * Implements the empty PlayerCallback and only stores the client-package PlayerListener passed to
 * its constructor.
 */
package app.audio.presenter;

import app.audio.callback.PlayerCallback;
import app.player.client.PlayerListener;

public class CallbackHolder implements PlayerCallback {

    public PlayerListener listener;

    public CallbackHolder(PlayerListener listener) {
        this.listener = listener;
    }
}
