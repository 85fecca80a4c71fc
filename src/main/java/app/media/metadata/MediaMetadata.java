/*
 * Holds the media properties read from one file, all kept as strings, which MetadataRetriever
 * fills through the setters. Every field starts as an empty string, so a property the extractor
 * did not return reads as "" rather than null.
 */
package app.media.metadata;

/**
 * 媒体数据
 */

public class MediaMetadata {
    /**
     * The fields are public as well as having accessors. The setters only assign, so passing null
     * replaces the empty default with null.
     */
    public String mimeType = "";
    public String videoCodec = "";
    public String audioCodec = "";
    public String videoRotation = "";
    public String duration = "";
    public String fileSize = "";
    public String videoWidth = "";
    public String videoHeight = "";

    public String getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // Joins name=value pairs with "-". For example, a result with only mimeType set to
        // video/mp4 prints "mimeType=video/mp4-videoCodec=-audioCodec=-..." with an empty value
        // after each unset name.
        return "mimeType=" + mimeType
                + "-videoCodec=" + videoCodec
                + "-audioCodec=" + audioCodec
                + "-videoRotation=" + videoRotation
                + "-duration=" + duration
                + "-fileSize=" + fileSize
                + "-videoWidth=" + videoWidth
                + "-videoHeight=" + videoHeight;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoRotation(String videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }
}
