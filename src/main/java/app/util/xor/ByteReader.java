package app.util.xor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads big-endian numbers and UTF-8 strings one after another from a byte array.
 */
public class ByteReader {
    public DataInputStream input;

    public ByteReader(byte[] data) {
        input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    public long readLong() throws IOException {
        return input.readLong();
    }

    public String readString(int length) throws IOException {
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    public void skipBytes(int count) throws IOException {
        input.skipBytes(count);
    }
}
