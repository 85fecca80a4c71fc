package app.subtitle.parse;

/**
 * One timed piece of subtitle text.
 */
public interface TimedText {
}
