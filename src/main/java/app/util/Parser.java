package app.util;

/**
 * A reader for one layout of an encrypted file's trailer; see app.util.xor.InfoParser.
 */
public interface Parser {
}
