/*
 * Single-method callback interface carrying an onFinish notification with no arguments.
 */
package app.audio.player;

public interface PlayerHost {
    void onFinish();
}
