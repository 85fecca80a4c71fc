/*
 * A Parser that builds an EncryptInfo by reading the given file; CryptoFileUtils.parseInfo calls
 * it once it has been chosen.
 */
package app.util.xor;

import app.util.EncryptInfo;
import app.util.Parser;

import java.io.IOException;
import java.io.RandomAccessFile;

public interface InfoParser extends Parser {

    public EncryptInfo parse(RandomAccessFile f) throws IOException;

}
