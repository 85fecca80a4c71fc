/*
 * Room entity and Serializable bean: each column has a public field plus a getter and a setter,
 * and every field is a primitive or a String, so a whole row can go through Java serialization,
 * for example inside an Intent extra. Some column names differ from their field names, so queries
 * must use the column names.
 */
package com.galrifen.player.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One video of the library (table VideoInfo of quantum_database): the MediaStore row merged with
 * what the app learned about the file (metadata, encryption, load state).
 */
@Entity
public class VideoInfo implements Serializable {
    /**
     * Room's own key, assigned on insert while the value is 0; it is separate from mediaId, so the
     * same file gets a new videoId if its row is deleted and inserted again.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "video_id")
    public long videoId;

    /**
     * mediaId is the store's row id only while isMediaVideo is true.
     */
    @ColumnInfo(name = "media_id")
    public long mediaId;

    @ColumnInfo(name = "duration_time")
    public long durationTime;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "last_time")
    public long lastTime;

    @ColumnInfo(name = "video_type")
    public String videoType;

    /**
     * resolution is text kept next to width and height; nothing here keeps them in step.
     */
    @ColumnInfo(name = "resolution")
    public String resolution;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "width")
    public int width;

    @ColumnInfo(name = "height")
    public int height;

    @ColumnInfo(name = "rotation_degrees")
    public int rotationDegrees;

    /**
     * Field name and column differ: queries say folder_name.
     */
    @ColumnInfo(name = "folder_name")
    public String videoFolderName;

    @ColumnInfo(name = "thumbnail_path")
    public String thumbnailPath;

    @ColumnInfo(name = "size")
    public long size;

    /**
     * Column add_time; the field's own spelling is repeated in getCreatFileTime and
     * setCreatFileTime, so callers use that spelling.
     */
    @ColumnInfo(name = "add_time")
    public long creatFileTime;

    /**
     * encodeType and mimeType are separate text columns; either stays null on a row built without
     * them.
     */
    @ColumnInfo(name = "encode_type")
    public String encodeType;

    @ColumnInfo(name = "mime_type")
    public String mimeType;

    // Rows from the MediaStore; false for files found another way or ids that are not the store's.
    @ColumnInfo(name = "is_media_video")
    public boolean isMediaVideo = true;

    /**
     * These four flags start false and isMediaVideo true, so a fresh object counts as a store row
     * with every other flag off until its setter runs.
     */
    @ColumnInfo(name = "external_sdcard")
    public boolean externalSD;

    @ColumnInfo(name = "is_new")
    public boolean isNew;

    @ColumnInfo(name = "is_encrypted")
    public boolean isEncrypted;

    @ColumnInfo(name = "has_load")
    public boolean hasLoad;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public String getVideoFolderName() {
        return videoFolderName;
    }

    public void setVideoFolderName(String videoFolderName) {
        this.videoFolderName = videoFolderName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCreatFileTime() {
        return creatFileTime;
    }

    public void setCreatFileTime(long creatFileTime) {
        this.creatFileTime = creatFileTime;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isMediaVideo() {
        return isMediaVideo;
    }

    /**
     * Setter for isMediaVideo; the bean name drops the is prefix here, as setNew does for isNew.
     */
    public void setMediaVideo(boolean mediaVideo) {
        this.isMediaVideo = mediaVideo;
    }

    public boolean isExternalSD() {
        return externalSD;
    }

    public void setExternalSD(boolean externalSD) {
        this.externalSD = externalSD;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.isEncrypted = encrypted;
    }

    /**
     * isHasLoad puts the is prefix before the field's own name hasLoad.
     */
    public boolean isHasLoad() {
        return hasLoad;
    }

    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }
}
