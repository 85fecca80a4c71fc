package app.model;

/**
 * Lightweight media reference with path and type information.
 */
public class MediaItem {

    public String path;
    public boolean isMediaVideo;
    /**
     * Public and unvalidated; path may be null and mediaId defaults to 0.
     */
    public long mediaId;
}
