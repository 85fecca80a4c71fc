/*
 * Static helpers that slice byte arrays and read big-endian ints and UTF-8 text from them, used by
 * the trailer parsers.
 */
package app.util.xor;

import java.nio.charset.Charset;

public class ByteUtils {

    public static String readString(byte[] bytes, int offset, int length) {
        if (bytes == null || bytes.length < offset + length) return null;
        return new String(bytes, offset, length, Charset.forName("UTF-8"));
    }

    public static int readInt32(byte[] bytes) {
        // Big-endian: bytes {0x00,0x00,0x01,0x02} give 258; only the first four bytes are read,
        // and a shorter array throws.
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    public static byte[] copyRange(byte[] bytes, int offset, int length) {
        if (bytes == null || offset < 0 || length <= 0 || offset > bytes.length || offset + length > bytes.length) {
            return null;
        }
        byte[] result = new byte[length];
        System.arraycopy(bytes, offset, result, 0, length);
        return result;
    }

    public static String readWholeString(byte[] bytes) {
        return readString(bytes, 0, bytes.length);
    }

}
