/*
 * Receives metadata for one VideoInfo and copies width, height, rotation and duration into it; an
 * error is ignored, so the fields keep the values they held before.
 */
package app.util2;

import app.media.player.util.MetadataRetriever;

import com.galrifen.player.room.entity.VideoInfo;

public final class VideoInfoCallback implements MetadataRetriever.MetadataCallback {
    public final VideoInfo videoInfo;

    @Override
    public void onError(String message) {
    }

    @Override
    public void onMetadata(final int width, final int height, final int rotationDegrees, final long duration) {
        this.videoInfo.setWidth(width);
        this.videoInfo.setHeight(height);
        this.videoInfo.setRotationDegrees(rotationDegrees);
        this.videoInfo.setDurationTime(duration);
    }

    public VideoInfoCallback(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
