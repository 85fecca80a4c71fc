/*
 * Runnable that asks the bridge's player to load its stored media URL with its stored load
 * parameters through executePlayStatic, doing nothing when that player has no web view.
 */
package app.webplayer;

public class PlaybackRunnable implements Runnable {

    public final YouTubeWebPlayer.JsBridge bridge;

    public PlaybackRunnable(YouTubeWebPlayer.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if ((bridge).player.webView != null) {

            YouTubeWebPlayer.executePlayStatic(bridge.player, YouTubeWebPlayer.getMediaUrl(bridge.player), YouTubeWebPlayer.getLoadParams(bridge.player));
        }
    }
}
