/*
 * Adapts an EncryptedFileDataSource, opened on the file path at construction, to
 * java.io.InputStream so it can be served as an HTTP entity body. Reads and skip delegate to the
 * source, with skip mapped to seek. close releases the source and nulls it; later calls then
 * return 0 instead of touching it. mark and reset only log.
 */
package app.stream.server;

import android.util.Log;

import app.util.xor.EncryptedFileDataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends InputStream {

    public static final String TAG = ProxyServer.class.getSimpleName() + "_" + DecryptingInputStream.class.getSimpleName();
    public EncryptedFileDataSource reader;
    /**
     * A one-byte scratch buffer for the single-byte read, shared by every call on this stream.
     */
    public byte[] readBuffer = new byte[1];

    public DecryptingInputStream(String filePath, boolean isPureAudioMode) throws FileNotFoundException {
        reader = new EncryptedFileDataSource(isPureAudioMode);
        reader.open(filePath);
    }

    @Override
    public int available() {
        Log.d(TAG, "available");
        if (reader == null) {
            return 0;
        }
        // The source reports a long, so values past the int range are clamped rather than cast,
        // since a cast could wrap to a negative number.
        if (reader.available() >= Integer.MAX_VALUE) {
            Log.d(TAG, "available Integer.MAX_VALUE=" + Integer.MAX_VALUE);
            return Integer.MAX_VALUE;
        }
        return (int) reader.available();
    }

    @Override
    public void close() throws IOException {
        Log.d(TAG, "close");
        // Nulling the reader makes a second close a no-op.
        if (this.reader != null) {
            this.reader.close();
            this.reader = null;
        }
    }

    public long getContentLength() {
        if (reader != null) {
            return reader.getContentLength();
        }
        return 0;
    }

    @Override
    public synchronized void mark(int readlimit) {
        Log.d(TAG, "mark " + readlimit);
    }

    @Override
    public int read() throws IOException {
        if (this.reader != null) {
            int n = this.reader.read(readBuffer, 0, readBuffer.length);
            // Masking with 0xFF keeps a byte of 0xFF as 255, so it is not mistaken for the -1
            // end-of-stream value.
            return n > 0 ? (readBuffer[0] & 0xFF) : -1;
        }
        return 0;
    }

    @Override
    public int read(byte[] b) throws IOException {
        if (this.reader != null) {
            return this.reader.read(b, 0, b.length);
        }
        return 0;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (this.reader != null) {
            return this.reader.read(b, off, len);
        }
        return 0;
    }

    @Override
    public synchronized void reset() {
        Log.d(TAG, "reset");
    }

    @Override
    public long skip(long byteCount) throws IOException {
        Log.d(TAG, "skip " + byteCount);
        if (this.reader != null) {
            // Returns whatever seek returns, not necessarily byteCount.
            return this.reader.seek(byteCount);
        }
        return byteCount;
    }
}
