package app.util.xor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A readable, seekable view on a local file, opened by path.
 */
public interface DataSource {

    void open(String path) throws FileNotFoundException;

    long available();

    void close() throws IOException;

    long getContentLength();

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    long seek(long range) throws IOException;
}
