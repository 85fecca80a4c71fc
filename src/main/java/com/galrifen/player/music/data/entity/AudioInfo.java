package com.galrifen.player.music.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.model.BaseAudioEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Entity
public final class AudioInfo
extends BaseAudioEntity
implements Parcelable {
    public String album;
    public int albumId;
    public String albumPic;
    public String artist;
    public long dateAdd;
    public long dateModify;
    public long duration;
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new row id on insert.
     */
    @PrimaryKey(autoGenerate=true)
    public long id;
    @Ignore
    public boolean isSelected;
    public long mediaId;
    public String mimeType;
    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the parcel
     * constructor.
     */
    public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
    /**
     * Has no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    public long size;

    public AudioInfo() {
    }

    public final String getAlbum() {
        return this.album;
    }

    public final int getAlbumId() {
        return this.albumId;
    }

    public final String getAlbumPic() {
        return this.albumPic;
    }

    public final String getArtist() {
        return this.artist;
    }

    public final long getDateAdd() {
        return this.dateAdd;
    }

    public final long getDateModify() {
        return this.dateModify;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getId() {
        return this.id;
    }

    public final long getMediaId() {
        return this.mediaId;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final long getSize() {
        return this.size;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public final void setAlbumPic(String albumPic) {
        this.albumPic = albumPic;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public final void setDateModify(long dateModify) {
        this.dateModify = dateModify;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    /**
     * Reads id, size, duration, album, artist, path, dateAdd, dateModify, title and the selected
     * byte in the exact order writeToParcel uses. albumId, albumPic, mediaId and mimeType are not
     * parcelled, so a rebuilt copy holds 0 or null for them.
     */
    public AudioInfo(Parcel parcel) {
        this.id = parcel.readLong();
        this.size = parcel.readLong();
        this.duration = parcel.readLong();
        this.album = parcel.readString();
        this.artist = parcel.readString();
        this.setPath(parcel.readString());
        this.dateAdd = parcel.readLong();
        this.dateModify = parcel.readLong();
        this.setTitle(parcel.readString());
        // Any non-zero byte counts as selected; writeToParcel writes only 1 or 0.
        boolean selected = parcel.readByte() != 0;
        this.isSelected = selected;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
        parcel.writeString(this.album);
        parcel.writeString(this.artist);
        parcel.writeString(this.getPath());
        parcel.writeLong(this.dateAdd);
        parcel.writeLong(this.dateModify);
        parcel.writeString(this.getTitle());
        // The boolean travels as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte)(this.isSelected ? 1 : 0));
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
