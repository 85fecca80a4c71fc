package app.subtitle.parse;

/**
 * Parsed captions of one subtitle file, as handed from the loader to the player and its controller.
 */
public interface CaptionData {
}
