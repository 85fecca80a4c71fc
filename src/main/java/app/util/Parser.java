package app.util;

/**
 * Marker for the readers a ParserCreator picks for a file.
 */
public interface Parser {
}
