package app.subtitle.parse;

/**
 * 1. The `SubtitleFormat` interface format of reading and parsing subtitles.
 */
public interface SubtitleFormat {
    // This is an interface definition, does not contain any methods
}
