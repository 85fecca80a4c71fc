package app.util;

import java.io.IOException;

/**
 * Picks the parser that fits a file, or gives null when none does.
 */
public interface ParserCreator {

    Parser create() throws IOException;
}
