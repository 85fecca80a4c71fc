package app.util;

import java.io.IOException;

/**
 * Picks the Parser that fits a source, or null when none does.
 */
public interface ParserCreator {

    Parser create() throws IOException;
}
