package app.subtitle.parse;

/**
 * 1. The `SubtitleListener` interface with a callback method to be called when the subtitle is loaded.
 */
public interface SubtitleListener {

    /**
     * Called on the loader's thread. captionData is null when the file is missing, is not SMI, or
     * failed to parse.
     */
    void onSubtitleLoaded(CaptionData captionData);

}
