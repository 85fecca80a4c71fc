/*
 * Plain holder that the header parsers fill through the setters and callers read through the
 * getters; no method checks or computes anything. Several getters are alias names over one field:
 * isValid, getVerifyResult and getVerifySuccess all read md5Verified, isSupported and
 * getVersionFit read headerVerified, and getTotalLength, getVideoLength and getEncryptedOffset
 * return totalLength. Both flags start true, so an info whose parser never clears them reads as
 * valid and supported.
 */
package app.util;

import android.graphics.Bitmap;

/**
 * What the header of a private (XOR) video says about it, filled in by the parsers in
 * app.util.xor. Layout: the plain file of totalLength bytes whose first encryptedLength bytes are
 * stored XOR-ed after it, then pureAudioLength bytes of audio, then metadataLength bytes of
 * thumbnail.
 */
public class EncryptInfo {

    public int version;
    public int encryptVersion;
    /**
     * A long, unlike the other lengths, so the plain file can be larger than Integer.MAX_VALUE
     * bytes; it is also the offset of the XOR-ed block.
     */
    public long totalLength;
    /**
     * An int, so the XOR-ed head can be at most Integer.MAX_VALUE bytes.
     */
    public int encryptedLength;
    public int pureAudioLength;
    public int metadataLength;
    public int format;
    public int videoWidth;
    public int videoHeight;
    public int duration;
    // The header carries no rotation.
    public int rotation;
    /**
     * The header strings stay null until their setters run.
     */
    public String metadata;
    public String videoMimeType;
    public String appVersion;
    public String appChannel;
    public String appName;
    public String videoSource;
    public String videoId;
    public String encryptTime;
    // false when the header version is one this app cannot read
    public boolean headerVerified = true;
    // false when the MD5 check of the header failed
    public boolean md5Verified = true;
    /**
     * The decoded thumbnail; as a Bitmap it keeps its pixel memory alive as long as this info is
     * referenced.
     */
    public Bitmap thumbnail;
    /**
     * The raw thumbnail and the Bitmap are set separately; nothing here builds one from the other
     * or keeps them in step.
     */
    public byte[] thumbnailBytes;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setEncryptedLength(int encryptedLength) {
        this.encryptedLength = encryptedLength;
    }

    public void setPureAudioLength(int pureAudioLength) {
        this.pureAudioLength = pureAudioLength;
    }

    public void setMetadataLength(int metadataLength) {
        this.metadataLength = metadataLength;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setVideoMimeType(String videoMimeType) {
        this.videoMimeType = videoMimeType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setEncryptTime(String encryptTime) {
        this.encryptTime = encryptTime;
    }

    public void setHeaderVerified(boolean headerVerified) {
        this.headerVerified = headerVerified;
    }

    public void setMd5Verified(boolean md5Verified) {
        this.md5Verified = md5Verified;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailBytes(byte[] thumbnailBytes) {
        this.thumbnailBytes = thumbnailBytes;
    }

    /**
     * A file whose MD5 check failed is corrupt.
     */
    public boolean isValid() {
        return md5Verified;
    }

    /**
     * A header version this app cannot read needs an upgrade.
     */
    public boolean isSupported() {
        return headerVerified;
    }

    /**
     * Same value as isValid and getVerifySuccess, under the name some callers use.
     */
    public boolean getVerifyResult() {
        return md5Verified;
    }

    public boolean getVerifySuccess() {
        return md5Verified;
    }

    public boolean getVersionFit() {
        return headerVerified;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns encryptVersion under the name callers use.
     */
    public int getEncryptType() {
        return encryptVersion;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getVideoLength() {
        return totalLength;
    }

    /**
     * The XOR-ed copy of the head of the file starts right after the plain file.
     */
    public long getEncryptedOffset() {
        // With totalLength 1000 and encryptedLength 64, the copy spans bytes 1000 to 1063, so the
        // audio of pureAudioLength bytes starts at 1064 and the thumbnail follows it.
        return totalLength;
    }

    public int getEncryptedLength() {
        return encryptedLength;
    }

    /**
     * getEncryptedLength, getEncryptLength and getEncryptedSize all read encryptedLength.
     */
    public int getEncryptLength() {
        return encryptedLength;
    }

    public int getEncryptedSize() {
        return encryptedLength;
    }

    public int getPureAudioLength() {
        return pureAudioLength;
    }

    public int getAudioLength() {
        return pureAudioLength;
    }

    public int getMetadataLength() {
        return metadataLength;
    }

    /**
     * Same as getMetadataLength: the metadata block is the thumbnail.
     */
    public int getThumbLength() {
        return metadataLength;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoDuration() {
        return duration;
    }

    /**
     * No setter writes rotation, so both rotation getters return 0 unless a caller assigns the
     * public field.
     */
    public int getVideoRotation() {
        return rotation;
    }

    public int getRotationDegrees() {
        return rotation;
    }

    public String getMimeType() {
        return videoMimeType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getEncryptTime() {
        return encryptTime;
    }
}
