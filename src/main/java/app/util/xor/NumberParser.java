/*
 * Base for the info parsers with lenient number parsing: parseInt reads decimal or 0x-prefixed hex
 * and returns the default on null, empty or bad input, and readBigEndianInt needs exactly four
 * bytes, else -1.
 */
package app.util.xor;

public class NumberParser {

    public int parseInt(String str, int defaultVal) {
        int res = defaultVal;
        if (str != null && str.length() != 0) {
            boolean isHex = str.startsWith("0x");
            if (isHex) {
                str = str.substring(2);
            }
            try {
                if (!isHex) {
                    return Integer.parseInt(str);
                } else {
                    // Parsed as a long and then narrowed, so 0xFFFFFFFF gives -1 instead of
                    // failing.
                    return (int) Long.parseLong(str, 16);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int readBigEndianInt(byte[] buf) {
        return buf != null && buf.length == 4 ? ByteUtils.readInt32(buf) : -1;
    }

}
