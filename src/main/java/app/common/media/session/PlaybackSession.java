package app.common.media.session;

/**
 * The decoder a player uses for one track: its name and the kind of decoding.
 */
public interface PlaybackSession {

    /**
     * The decoder name.
     */
    String getMetadataLabel();

    /**
     * The decode type.
     */
    String getMediaTitle();
}
