/*
 * Pairs a database VideoInfo row with display fields: folder, type, icon, title, size, selection
 * flag, collection time and current position. StatsReporter reads each entry's VideoInfo duration
 * to bucket videos, and FolderGroup holds lists of these entries.
 */
package app.model;

import com.galrifen.player.room.entity.VideoInfo;

import java.io.Serializable;

/**
 * Video entry model.
 *
 * This class wraps video information from the database (VideoInfo entity) with
 * UI-specific properties like selection state and folder grouping.
 */
public class VideoEntry implements Serializable {

    /**
     * The accessors below only read or assign fields without checks. Because every field is
     * public, callers may also set values directly, bypassing the setters.
     */
    public VideoInfo videoInfo;
    public String folder;
    public int type;
    public String icon;
    public String title;
    public long size;
    public boolean selected;
    public long collectionTime;
    public long currentPosition;


    /**
     * Reflects only the selected field; FolderGroup keeps its own separate list of selected
     * entries.
     */
    public boolean isSelected() {
        return selected;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Stored as given; no bounds against the video's duration are applied here.
     */
    public void setCurrentPosition(long position) {
        this.currentPosition = position;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFolder() {
        return folder;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }
}
