/*
 * A handle that can be disposed and asked whether it has been disposed.
 */
package app.audio.player;

public interface PlayerControl {
    void dispose();

    boolean isDisposed();

}
