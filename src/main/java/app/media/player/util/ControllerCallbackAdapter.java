/*
 * Forwards each metadata result it receives to PlayerManager.setThumbnailLoader, together with the
 * PlayerManager instance passed to its constructor.
 */
package app.media.player.util;

import app.media.metadata.MediaMetadata;
import app.media.metadata.MetadataCallback;

public class ControllerCallbackAdapter implements MetadataCallback {
    public final PlayerManager playerManager;
    public ControllerCallbackAdapter(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }
    @Override public void onMetadataRetrieved(MediaMetadata metadata) {
        PlayerManager.setThumbnailLoader(this.playerManager, metadata);
    }
}
