/*
 * Metadata callback for one scanned file. On success it writes width, height, rotation, duration
 * and a resolution string such as "1920x1080" into the file's VideoInfo, then puts the entry into
 * the map under its path. onError does nothing, so a file whose metadata fails never reaches that
 * map.
 */
package app.video.scan;

import app.model.VideoEntry;
import app.media.player.util.MetadataRetriever;

import com.galrifen.player.room.entity.VideoInfo;

import java.util.concurrent.ConcurrentHashMap;

public final class MediaInfoCallback implements MetadataRetriever.MetadataCallback {
    public final VideoInfo videoInfo;
    public final ConcurrentHashMap resultMap;
    public final String path;
    public final VideoEntry entry;

    public MediaInfoCallback(VideoInfo VideoInfo, ConcurrentHashMap ConcurrentHashMap, String path, VideoEntry item) {
        this.videoInfo = VideoInfo;
        this.resultMap = ConcurrentHashMap;
        this.path = path;
        this.entry = item;
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onMetadata(int width, int height, int rotationDegrees, long duration) {
        this.videoInfo.setWidth(width);
        this.videoInfo.setHeight(height);
        this.videoInfo.setRotationDegrees(rotationDegrees);
        this.videoInfo.setDurationTime(duration);
        this.videoInfo.setResolution(width + "x" + height);
        this.resultMap.put(this.path, this.entry);
    }
}
