/*
 * Holds the metadata and UI state of one media file (size, duration, dimensions, paths, flags,
 * playback and collection times) as nullable boxed fields, and lets it travel through an Android
 * Parcel. writeToParcel writes all 26 fields in a fixed order. The Parcel constructor, reached
 * through CREATOR's createFromParcel, reads them back in that same order, so the two lists must
 * always change together. equals, hashCode and toString cover every field, so two instances are
 * equal only when all 26 values match. Getters and setters wrap public fields without checks, and
 * isVideoType is the only derived value.
 */
package com.galrifen.player.bean.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UIVideoInfo implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when rebuilding the object from a
     * Parcel. It is built through the marker constructor with null, which only delegates to the
     * no-argument one.
     */
    public static final VideoInfoCreator CREATOR = new VideoInfoCreator(null);
    /**
     * Every field is a boxed type so it can be null. writeValue keeps that null distinct from 0 or
     * false across a Parcel round trip.
     */
    public Long size;
    public Long duration;
    public String resolution;
    public String thumbnailPath;
    public String format;
    public Long dateAdd;
    public Long dateModify;
    public Integer width;
    public Integer height;
    public Long mediaId;
    public Boolean isMediaVideo; // 是否mediaProvider数据库里的视频
    public Boolean isExternalSD; // 是否外置sd卡
    public String mimeType; // 视频类型
    public Long currentPosition;

    public String folder;  //父目录
    public Integer type; //文件类型
    public Boolean isCollection; // 是否收藏
    public String path;
    public String title;
    public String videoId;
    public Integer rotationDegrees;
    public String folderIcon;   //父目录图标
    public Long playTime; // 播放时间
    public Long collectionTime; //收藏时间

    public Boolean isEncrypted;
    public Boolean hasLoad;

    /**
     * The getters return the boxed fields unchanged and may return null. Callers must null-check
     * before unboxing to long, int or boolean, or they get a NullPointerException.
     */
    public final Long getPlayTime() {
        return this.playTime;
    }

    public final String getFolderIcon() {
        return this.folderIcon;
    }

    public final Boolean isCollection() {
        return this.isCollection;
    }

    public final Boolean getHasLoad() {
        return this.hasLoad;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Returns true only when type is non-null and equals 1. For example, type 1 gives true, while
     * type 2 or a null type gives false, and the null check avoids unboxing a null Integer.
     */
    public final boolean isVideoType() {
        return this.type != null && 1 == type.intValue();
    }

    /**
     * The setters store the value as given, null included, with no range or format check. The
     * fields are also public, so they can be written directly as well.
     */
    public final void setCollectionTime(Long l) {
        this.collectionTime = l;
    }

    public final void setCurrentPosition(Long l) {
        this.currentPosition = l;
    }

    public final void setDateAdd(Long l) {
        this.dateAdd = l;
    }

    public final void setDateModify(Long l) {
        this.dateModify = l;
    }

    public final void setDuration(Long l) {
        this.duration = l;
    }

    public final void setMediaId(Long l) {
        this.mediaId = l;
    }

    public final Long getCollectionTime() {
        return this.collectionTime;
    }

    public final Long getCurrentPosition() {
        return this.currentPosition;
    }

    public final Long getDateAdd() {
        return this.dateAdd;
    }

    public final Long getDateModify() {
        return this.dateModify;
    }

    public final Long getDuration() {
        return this.duration;
    }

    public final String getFormat() {
        return this.format;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final Long getMediaId() {
        return this.mediaId;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final Integer getRotationDegrees() {
        return this.rotationDegrees;
    }

    public final Long getSize() {
        return this.size;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final void setHeight(Integer num) {
        this.height = num;
    }

    public final void setFolder(String str) {
        this.folder = str;
    }

    public final void setSize(Long l) {
        this.size = l;
    }

    public final Boolean isEncrypted() {
        return this.isEncrypted;
    }

    public final Boolean isExternalSD() {
        return this.isExternalSD;
    }

    public final Boolean isMediaVideo() {
        return this.isMediaVideo;
    }

    public final void setType(Integer num) {
        this.type = num;
    }

    public final void setWidth(Integer num) {
        this.width = num;
    }

    public final void setFolderIcon(String str) {
        this.folderIcon = str;
    }

    public final void setMimeType(String str) {
        this.mimeType = str;
    }

    public final void setFormat(String str) {
        this.format = str;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final void setResolution(String str) {
        this.resolution = str;
    }

    public final void setThumbnailPath(String str) {
        this.thumbnailPath = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setVideoId(String str) {
        this.videoId = str;
    }

    public final String getFolder() {
        return this.folder;
    }

    /**
     * The write order here is the wire format. The Parcel constructor reads the same 26 values in
     * the same sequence, and inserting, removing or reordering a line on one side only shifts
     * every later field onto the wrong value. The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue stores a type tag before the value, so a null Long is written as a null
        // marker and read back as null rather than 0.
        parcel.writeValue(this.size);
        parcel.writeValue(this.duration);
        // String fields use writeString, which records null separately from the empty string. The
        // constructor must read each of them with readString at the same position.
        parcel.writeString(this.resolution);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.format);
        parcel.writeValue(this.dateAdd);
        parcel.writeValue(this.dateModify);
        parcel.writeValue(this.width);
        parcel.writeValue(this.height);
        parcel.writeValue(this.mediaId);
        parcel.writeValue(this.isMediaVideo);
        parcel.writeValue(this.isExternalSD);
        parcel.writeString(this.mimeType);
        parcel.writeValue(this.currentPosition);
        parcel.writeString(this.folder);
        parcel.writeValue(this.type);
        parcel.writeValue(this.isCollection);
        parcel.writeString(this.path);
        parcel.writeString(this.title);
        parcel.writeString(this.videoId);
        parcel.writeValue(this.rotationDegrees);
        parcel.writeString(this.folderIcon);
        parcel.writeValue(this.playTime);
        parcel.writeValue(this.collectionTime);
        parcel.writeValue(this.isEncrypted);
        parcel.writeValue(this.hasLoad);
    }

    /**
     * Sets the isCollection field, which the isCollection() getter returns.
     */
    public final void setIsCollection(Boolean bool) {
        this.isCollection = bool;
    }

    public final void setEncrypted(Boolean bool) {
        this.isEncrypted = bool;
    }

    public final void setExternalSD(Boolean bool) {
        this.isExternalSD = bool;
    }

    public final void setHasLoad(Boolean bool) {
        this.hasLoad = bool;
    }

    public final void setMediaVideo(Boolean bool) {
        this.isMediaVideo = bool;
    }

    public final void setPlayTime(Long l) {
        this.playTime = l;
    }

    public final void setRotationDegrees(Integer num) {
        this.rotationDegrees = num;
    }

    /**
     * Passed to Android as CREATOR. It builds single instances from a Parcel and arrays for
     * typed-array reads.
     */
    public static final class VideoInfoCreator implements Creator<UIVideoInfo> {

        public VideoInfoCreator() {
        }

        /**
         * The marker argument is ignored, and the call only delegates to the no-argument
         * constructor. CREATOR uses it with null.
         */
        public VideoInfoCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public UIVideoInfo createFromParcel(Parcel parcel) {
            // All field decoding happens in the UIVideoInfo(Parcel) constructor, which must
            // consume values in writeToParcel's order.
            return new UIVideoInfo(parcel);
        }

        @Override
        public UIVideoInfo[] newArray(int i) {
            // Returns an array of length i whose slots are all null. Android fills it as elements
            // are read.
            return new UIVideoInfo[i];
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UIVideoInfo) {
                UIVideoInfo uIVideoInfo = (UIVideoInfo) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals on the
                // first value. A field null on one side and set on the other counts as a
                // difference. Mutable state such as currentPosition, playTime and hasLoad is
                // compared too, so two objects for the same path differ once any of those changes.
                if (!Intrinsics.areEqual(this.size, uIVideoInfo.size) || !Intrinsics.areEqual(this.duration, uIVideoInfo.duration) || !Intrinsics.areEqual(this.resolution, uIVideoInfo.resolution) || !Intrinsics.areEqual(this.thumbnailPath, uIVideoInfo.thumbnailPath) || !Intrinsics.areEqual(this.format, uIVideoInfo.format) || !Intrinsics.areEqual(this.dateAdd, uIVideoInfo.dateAdd) || !Intrinsics.areEqual(this.dateModify, uIVideoInfo.dateModify) || !Intrinsics.areEqual(this.width, uIVideoInfo.width) || !Intrinsics.areEqual(this.height, uIVideoInfo.height) || !Intrinsics.areEqual(this.mediaId, uIVideoInfo.mediaId) || !Intrinsics.areEqual(this.isMediaVideo, uIVideoInfo.isMediaVideo) || !Intrinsics.areEqual(this.isExternalSD, uIVideoInfo.isExternalSD) || !Intrinsics.areEqual(this.mimeType, uIVideoInfo.mimeType) || !Intrinsics.areEqual(this.currentPosition, uIVideoInfo.currentPosition) || !Intrinsics.areEqual(this.folder, uIVideoInfo.folder) || !Intrinsics.areEqual(this.type, uIVideoInfo.type) || !Intrinsics.areEqual(this.isCollection, uIVideoInfo.isCollection) || !Intrinsics.areEqual(this.path, uIVideoInfo.path) || !Intrinsics.areEqual(this.title, uIVideoInfo.title) || !Intrinsics.areEqual(this.videoId, uIVideoInfo.videoId) || !Intrinsics.areEqual(this.rotationDegrees, uIVideoInfo.rotationDegrees) || !Intrinsics.areEqual(this.folderIcon, uIVideoInfo.folderIcon) || !Intrinsics.areEqual(this.playTime, uIVideoInfo.playTime) || !Intrinsics.areEqual(this.collectionTime, uIVideoInfo.collectionTime) || !Intrinsics.areEqual(this.isEncrypted, uIVideoInfo.isEncrypted) || !Intrinsics.areEqual(this.hasLoad, uIVideoInfo.hasLoad)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals' order with the usual multiply-by-31 step, and a null field
        // contributes 0. For example, with only hasLoad set to true and every other field null,
        // the result is 1231, the hash of Boolean.TRUE. int overflow simply wraps.
        int hashCode = this.size != null ? this.size.hashCode() : 0;
        // Because every field feeds the hash, changing any field changes the hash. An instance
        // used as a HashMap key or HashSet element must not be modified while it is stored there,
        // or lookups miss it.
        hashCode = hashCode * 31 + (this.duration != null ? this.duration.hashCode() : 0);
        hashCode = hashCode * 31 + (this.resolution != null ? this.resolution.hashCode() : 0);
        hashCode = hashCode * 31 + (this.thumbnailPath != null ? this.thumbnailPath.hashCode() : 0);
        hashCode = hashCode * 31 + (this.format != null ? this.format.hashCode() : 0);
        hashCode = hashCode * 31 + (this.dateAdd != null ? this.dateAdd.hashCode() : 0);
        hashCode = hashCode * 31 + (this.dateModify != null ? this.dateModify.hashCode() : 0);
        hashCode = hashCode * 31 + (this.width != null ? this.width.hashCode() : 0);
        hashCode = hashCode * 31 + (this.height != null ? this.height.hashCode() : 0);
        hashCode = hashCode * 31 + (this.mediaId != null ? this.mediaId.hashCode() : 0);
        hashCode = hashCode * 31 + (this.isMediaVideo != null ? this.isMediaVideo.hashCode() : 0);
        hashCode = hashCode * 31 + (this.isExternalSD != null ? this.isExternalSD.hashCode() : 0);
        hashCode = hashCode * 31 + (this.mimeType != null ? this.mimeType.hashCode() : 0);
        hashCode = hashCode * 31 + (this.currentPosition != null ? this.currentPosition.hashCode() : 0);
        hashCode = hashCode * 31 + (this.folder != null ? this.folder.hashCode() : 0);
        hashCode = hashCode * 31 + (this.type != null ? this.type.hashCode() : 0);
        hashCode = hashCode * 31 + (this.isCollection != null ? this.isCollection.hashCode() : 0);
        hashCode = hashCode * 31 + (this.path != null ? this.path.hashCode() : 0);
        hashCode = hashCode * 31 + (this.title != null ? this.title.hashCode() : 0);
        hashCode = hashCode * 31 + (this.videoId != null ? this.videoId.hashCode() : 0);
        hashCode = hashCode * 31 + (this.rotationDegrees != null ? this.rotationDegrees.hashCode() : 0);
        hashCode = hashCode * 31 + (this.folderIcon != null ? this.folderIcon.hashCode() : 0);
        hashCode = hashCode * 31 + (this.playTime != null ? this.playTime.hashCode() : 0);
        hashCode = hashCode * 31 + (this.collectionTime != null ? this.collectionTime.hashCode() : 0);
        hashCode = hashCode * 31 + (this.isEncrypted != null ? this.isEncrypted.hashCode() : 0);
        return hashCode * 31 + (this.hasLoad != null ? this.hasLoad.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order as name=value pairs, with null printed as "null".
        // The mime type appears under the label mimTeype, so anything matching log text must use
        // that spelling.
        return "UIVideoInfo(size=" + this.size + ", duration=" + this.duration + ", resolution=" + this.resolution + ", thumbnailPath=" + this.thumbnailPath + ", format=" + this.format + ", dateAdd=" + this.dateAdd + ", dateModify=" + this.dateModify + ", width=" + this.width + ", height=" + this.height + ", mediaId=" + this.mediaId + ", isMediaVideo=" + this.isMediaVideo + ", isExternalSD=" + this.isExternalSD + ", mimTeype=" + this.mimeType + ", currentPosition=" + this.currentPosition + ", folder=" + this.folder + ", type=" + this.type + ", isCollection=" + this.isCollection + ", path=" + this.path + ", title=" + this.title + ", videoId=" + this.videoId + ", rotationDegrees=" + this.rotationDegrees + ", folderIcon=" + this.folderIcon + ", playTime=" + this.playTime + ", collectionTime=" + this.collectionTime + ", isEncrypted=" + this.isEncrypted + ", hasLoad=" + this.hasLoad + ')';
    }

    /**
     * Assigns each argument to its field as given, with no null checks or defaults. The argument
     * str becomes thumbnailPath, mimTeype becomes mimeType and bool becomes hasLoad. The argument
     * order matches the field and Parcel order.
     */
    public UIVideoInfo(Long size, Long duration, String resolution, String str, String format, Long dateAdd, Long dateModify, Integer width, Integer height, Long mediaId, Boolean isMediaVideo, Boolean isExternalSD, String mimTeype, Long currentPosition, String folder, Integer type, Boolean isCollection, String path, String title, String videoId, Integer rotationDegrees, String folderIcon, Long playTime, Long collectionTime, Boolean isEncrypted, Boolean bool) {
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.thumbnailPath = str;
        this.format = format;
        this.dateAdd = dateAdd;
        this.dateModify = dateModify;
        this.width = width;
        this.height = height;
        this.mediaId = mediaId;
        this.isMediaVideo = isMediaVideo;
        this.isExternalSD = isExternalSD;
        this.mimeType = mimTeype;
        this.currentPosition = currentPosition;
        this.folder = folder;
        this.type = type;
        this.isCollection = isCollection;
        this.path = path;
        this.title = title;
        this.videoId = videoId;
        this.rotationDegrees = rotationDegrees;
        this.folderIcon = folderIcon;
        this.playTime = playTime;
        this.collectionTime = collectionTime;
        this.isEncrypted = isEncrypted;
        this.hasLoad = bool;
    }

    /**
     * Reads the 26 values in the exact order writeToParcel wrote them. Each boxed value comes from
     * readValue, and an instanceof test guards the cast, so a null entry, or a value of another
     * type at that position, leaves the field null instead of throwing ClassCastException.
     */
    public UIVideoInfo(Parcel parcel) {
        // Starts as null, so hasLoad stays null unless the last value read is a Boolean.
        Boolean bool = null;
        // Long.TYPE is the primitive long class, whose getClassLoader returns null. readValue
        // needs no custom loader for boxed numbers and booleans, since they are decoded from their
        // type tag.
        Object readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.size = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.duration = (Long) (!(readValue instanceof Long) ? null : readValue);
        // readString returns null where writeString wrote null. That keeps the string fields'
        // nullability through the round trip.
        this.resolution = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.format = parcel.readString();
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.dateAdd = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.dateModify = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.width = (Integer) (!(readValue instanceof Integer) ? null : readValue);
        readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.height = (Integer) (!(readValue instanceof Integer) ? null : readValue);
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.mediaId = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isMediaVideo = (Boolean) (!(readValue instanceof Boolean) ? null : readValue);
        readValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isExternalSD = (Boolean) (!(readValue instanceof Boolean) ? null : readValue);
        // mimeType is read between isExternalSD and currentPosition, matching its slot in
        // writeToParcel. Moving it on only one side would put every later value on the wrong
        // field.
        this.mimeType = parcel.readString();
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.currentPosition = (Long) (!(readValue instanceof Long) ? null : readValue);
        this.folder = parcel.readString();
        readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.type = (Integer) (!(readValue instanceof Integer) ? null : readValue);
        readValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isCollection = (Boolean) (!(readValue instanceof Boolean) ? null : readValue);
        this.path = parcel.readString();
        this.title = parcel.readString();
        this.videoId = parcel.readString();
        readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.rotationDegrees = (Integer) (!(readValue instanceof Integer) ? null : readValue);
        this.folderIcon = parcel.readString();
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.playTime = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Long.TYPE.getClassLoader());
        this.collectionTime = (Long) (!(readValue instanceof Long) ? null : readValue);
        readValue = parcel.readValue(Boolean.TYPE.getClassLoader());
        this.isEncrypted = (Boolean) (!(readValue instanceof Boolean) ? null : readValue);
        // The last value is handled like the others, but through a separate variable and an
        // explicit if. A missing or non-Boolean value still yields null.
        Object readValue2 = parcel.readValue(Boolean.TYPE.getClassLoader());
        if (readValue2 instanceof Boolean) {
            bool = (Boolean) readValue2;
        }
        this.hasLoad = bool;
    }
}
