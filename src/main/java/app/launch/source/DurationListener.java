/*
 * Metadata callback that stores the reported duration into the source's mDuration; errors are
 * ignored, and so are the width, height and rotation values.
 */
package app.launch.source;

import app.media.player.util.MetadataRetriever;

public class DurationListener implements MetadataRetriever.MetadataCallback {
    public final AbstractOpenSource source;

    public DurationListener(AbstractOpenSource source) {
        this.source = source;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onMetadata(int width, int height, int rotation, long duration) {
        AbstractOpenSource.updateDuration(this.source, duration);
    }
}
