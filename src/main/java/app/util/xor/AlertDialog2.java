package app.util.xor;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Makes the info parser for one family of encrypted files.
 */
public interface AlertDialog2 {

    InfoParser createParser(RandomAccessFile file) throws IOException;
}
