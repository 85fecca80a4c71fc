/*
 * Lists the key strings the retriever asks the extractor for, one query per entry, in this order.
 */
package app.media.metadata;

/**
 * 需要获取的媒体数据键
 */
public class MetadataKeys {
    public static final String[] KEYS = {
            "mime_type",
            "duration",
            "audio_codec",
            "video_codec",
            "rotate",
            "filesize",
            "video_width",
            "video_height"
    };


}
