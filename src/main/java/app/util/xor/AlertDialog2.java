package app.util.xor;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Factory of the header parser for one trailer format of private (XOR) videos.
 */
public interface AlertDialog2 {

    InfoParser createParser(RandomAccessFile file) throws IOException;
}
