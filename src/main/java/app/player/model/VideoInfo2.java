/*
 * Describes one video both as a Room row in the PlayerVideoInfo table and as an in-memory object
 * used during playback. Fields with @ColumnInfo are stored: id, video id, title, type, duration,
 * decoder type, current position and play time. Fields marked @Ignore, such as path, size,
 * dimensions and rotation, live only in memory, and several of them are filled in by
 * VideoMetadataHelper. Identity for equals is the file path, not the database id.
 */
package app.player.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "PlayerVideoInfo")
public class VideoInfo2 implements Serializable {
    public static final long serialVersionUID = 1L;

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "videoid")
    public String videoId;

    @Ignore
    public String path;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "type")
    public int type;

    @Ignore
    public String thumbnailPath;

    @Ignore
    public long size;

    /**
     * When filled from MediaMetadataRetriever this is in milliseconds; extractMetadata fills it
     * only when it is 0 or less.
     */
    @ColumnInfo(name = "duration_time")
    public long durationTime;

    @Ignore
    public int width;

    @Ignore
    public int height;

    /**
     * -1 means unknown until metadata supplies a rotation; extractMetadata leaves it at -1 when
     * the file reports no rotation.
     */
    @Ignore
    public int rotationDegrees = -1;

    @Ignore
    public boolean playing;

    @Ignore
    public boolean paused;

    @ColumnInfo(name = "decoder_type")
    public int decoderType;

    @ColumnInfo(name = "current_pos")
    public long currentPosition;

    @ColumnInfo(name = "play_time")
    public long playTime;

    /**
     * Set by VideoInfoSubscriber from CryptoFacade.isEncrypted on the path.
     */
    @Ignore
    public boolean isEncrypted;

    @Ignore
    public String mediaSource;

    /**
     * Set to true by VideoInfoSubscriber once metadata loading has run for this object.
     */
    @Ignore
    public boolean hasLoad;

    /**
     * Two infos are equal only when both paths are non-null and equal strings, so an info with a
     * null path equals nothing, itself included; the id and all other fields are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof VideoInfo2) {
            VideoInfo2 videoInfo = (VideoInfo2) object;
            if (videoInfo.getPath() == null) {
                return false;
            }
            if (path == null) {
                return false;
            }
            return videoInfo.getPath().equals(path);
        }
        return false;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public int getDecoderType() {
        return decoderType;
    }

    public long getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean isHasLoad() {
        return hasLoad;
    }

    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPaused(boolean mPaused) {
        this.paused = mPaused;
    }
}
