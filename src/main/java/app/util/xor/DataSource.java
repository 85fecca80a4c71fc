package app.util.xor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Random-access reader of a media file's content: open, seek to a content offset, then read until
 * -1.
 */
public interface DataSource {

    void open(String path) throws FileNotFoundException;

    long available();

    void close() throws IOException;

    long getContentLength();

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    long seek(long range) throws IOException;
}
