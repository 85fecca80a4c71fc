/*
 * Offers a static hook that takes a player listener and visualizer bytes; its body does nothing.
 */
package app.player.client;

public final class ListenerNotifier {
    public static void notifyVisualizer(PlayerListener listener, byte[] bytes) {
    }
}
