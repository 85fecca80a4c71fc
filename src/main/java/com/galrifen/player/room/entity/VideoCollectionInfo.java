/*
 * Room entity with a getter and a setter per column, so Room or callers may use either the public
 * fields or the accessors.
 */
package com.galrifen.player.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A favourite (table VideoCollectionInfo). Type 0 is a local video (videoid is its VideoInfo id as
 * text), type 1 a YouTube item (videoid holds its link).
 */
@Entity
public class VideoCollectionInfo {

    /**
     * Zero until inserted; Room then assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    /**
     * The column names are the schema: renaming a field is harmless, but changing a name attribute
     * changes the table and needs a Room migration.
     */
    @ColumnInfo(name = "videoid")
    public String videoId;

    /**
     * type decides how videoId is read, so both must be set together before insert.
     */
    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "duration_time")
    public long durationTime;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "collection_time")
    public long collectionTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }
}
