package app.util.xor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads the fields of a header block in order: big-endian numbers, UTF-8 strings of a given byte
 * length. Reading past the end throws an IOException.
 */
public class ByteReader {
    public final DataInputStream input;

    public ByteReader(byte[] data) {
        this.input = new DataInputStream(new ByteArrayInputStream(data));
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
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public void skipBytes(int count) throws IOException {
        input.readFully(new byte[count]);
    }
}
