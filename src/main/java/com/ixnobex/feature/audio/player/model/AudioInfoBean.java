/*
 * Holds one song both as a Room entity and as a Parcelable. The columns carry the file's metadata
 * and its audio_order. The parcel carries every field, the ignored playback options included, so
 * those options survive crossing to the service. The parcel constructor and writeToParcel must
 * list the same fields in the same order. Two pairs of accessors share one field: isVideo with
 * isFromVideo, and seekPosition with startPosition.
 */
package com.ixnobex.feature.audio.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.audio.history.AudioInfoBeanCreator;

/**
 * One song of the play queue: a row of the AudioInfoBean table of the audio database, and the
 * parcel passed between the client and the player service. The ignored fields describe one play
 * request and are not stored.
 */
@Entity(tableName = "AudioInfoBean")
public class AudioInfoBean implements Parcelable {

    /**
     * Parcelable needs this public static creator to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<AudioInfoBean> CREATOR = new AudioInfoBeanCreator();

    /**
     * An id of 0 on a new bean lets Room generate one on insert. PlayQueueAdapter compares songs
     * by this id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "duration")
    public long duration;

    @ColumnInfo(name = "album")
    public String album;

    @ColumnInfo(name = "artist")
    public String artist;

    @ColumnInfo(name = "path")
    public String path;

    @ColumnInfo(name = "date_add")
    public long dateAdd;

    @ColumnInfo(name = "date_modify")
    public long dateModify;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "cover")
    public String cover;

    @ColumnInfo(name = "audio_order")
    public long audioOrder;

    @Ignore
    public String from;

    /**
     * Room builds rows through the no-argument constructor and skips ignored fields, so a bean
     * loaded from the table also starts with autoNext set to true.
     */
    @Ignore
    public boolean autoNext = true;

    @Ignore
    public boolean isVideo;

    @Ignore
    public int seekPosition;

    @Ignore
    public int position;

    @Ignore
    public int progress;

    @Ignore
    public boolean pauseOnDetach;

    @Ignore
    public boolean muted;

    public AudioInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving one field on only one side
     * shifts every later value.
     */
    public AudioInfoBean(Parcel in) {
        id = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        album = in.readString();
        artist = in.readString();
        path = in.readString();
        dateAdd = in.readLong();
        dateModify = in.readLong();
        title = in.readString();
        cover = in.readString();
        audioOrder = in.readLong();
        from = in.readString();
        // Booleans travel as ints, and any non-zero value reads as true.
        autoNext = in.readInt() != 0;
        isVideo = in.readInt() != 0;
        seekPosition = in.readInt();
        position = in.readInt();
        progress = in.readInt();
        pauseOnDetach = in.readInt() != 0;
        muted = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the parcel constructor above.
        dest.writeLong(id);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(path);
        dest.writeLong(dateAdd);
        dest.writeLong(dateModify);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeLong(audioOrder);
        dest.writeString(from);
        dest.writeInt(autoNext ? 1 : 0);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(seekPosition);
        dest.writeInt(position);
        dest.writeInt(progress);
        dest.writeInt(pauseOnDetach ? 1 : 0);
        dest.writeInt(muted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public long getDateModify() {
        return dateModify;
    }

    public void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getAudioOrder() {
        return audioOrder;
    }

    public void setAudioOrder(long audioOrder) {
        this.audioOrder = audioOrder;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    // the video's sound played as audio: the same flag as isVideo
    public boolean isFromVideo() {
        return isVideo;
    }

    /**
     * Writes the same field as setVideo, so whichever runs last wins.
     */
    public void setFromVideo(boolean fromVideo) {
        this.isVideo = fromVideo;
    }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    // where playback starts: the same value as the seek position the player is prepared with
    public int getStartPosition() {
        return seekPosition;
    }

    /**
     * Writes the same field as setSeekPosition, so the start position and seek position can never
     * differ.
     */
    public void setStartPosition(int startPosition) {
        this.seekPosition = startPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPauseOnDetach() {
        return pauseOnDetach;
    }

    public void setPauseOnDetach(boolean pauseOnDetach) {
        this.pauseOnDetach = pauseOnDetach;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
