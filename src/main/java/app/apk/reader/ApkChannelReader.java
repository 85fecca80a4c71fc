/*
 * Finds a value stored under a numeric id in the APK Signing Block. findBlock walks the archive
 * backwards: it locates the end of central directory record in the file's tail, follows its
 * central directory offset to the signing block footer, checks the magic, and then scans the
 * block's length-prefixed id/value pairs. readExtraInfo decodes the found value as UTF-8.
 * readChannelMap parses that text as a JSON object of string fields. Read, bounds and format
 * failures give null rather than an exception.
 */
package app.apk.reader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel written into the APK Signing Block (v2 signature scheme) under id 0x71777777:
 * a JSON object such as {"pub":"...","subpub":"..."}. Unsigned or plain archives give null.
 */
public final class ApkChannelReader {

    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private ApkChannelReader() {
    }

    /**
     * The channel block as written, null when there is none.
     */
    public static String readExtraInfo(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // The buffer is bounded to exactly the value bytes, so remaining() is the value's
            // length.
            ByteBuffer value = findBlock(file, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            byte[] bytes = new byte[value.remaining()];
            value.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, so that sizes from a malformed archive that break
            // the buffer's bounds checks also end as null.
            return null;
        }
    }

    /**
     * The channel block's JSON fields, null when there is none or it is not a JSON object.
     */
    public static Map<String, String> readChannelMap(File apk) {
        String raw = readExtraInfo(apk);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the string form of non-string values, so {"n":5} maps "n" to
                // "5".
                map.put(key, json.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    private static ByteBuffer findBlock(RandomAccessFile file, int id) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return null;
        }
        // the end of central directory record: at the tail, before a comment of up to 64 KB
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        // Example: a 100000-byte file reads its last 65557 bytes (22 + 65535), while a 50-byte
        // file is read whole.
        ByteBuffer tail = read(file, length - tailSize, tailSize);
        int eocd = -1;
        // Scans backward from the last position a record could start. A match also needs the
        // comment length at offset 20 to reach exactly the end of the file, which rejects the
        // signature bytes if they appear inside a comment.
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - i) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        // The mask reads the 32-bit offset as unsigned.
        long centralDirOffset = tail.getInt(eocd + 16) & 0xffffffffL;
        // The lower bound keeps the 24-byte footer read below from starting before the file.
        if (centralDirOffset < 32 || centralDirOffset > length) {
            return null;
        }
        // the signing block ends right before the central directory: size (8), magic (16)
        ByteBuffer footer = read(file, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The leading size field does not count its own 8 bytes. Example: centralDirOffset 5000
        // with blockSize 1000 gives blockStart 3992.
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // The pairs lie between the leading 8-byte size and the 24-byte footer, so blockSize - 24
        // bytes are read from blockStart + 8.
        ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            // Each pair is an 8-byte length followed by a 4-byte id and the value. A length
            // shorter than the id, or one longer than the bytes left, stops the scan with null.
            if (pairLength < 4 || pairLength > pairs.remaining()) {
                return null;
            }
            int pairId = pairs.getInt();
            int valueLength = (int) (pairLength - 4);
            if (pairId == id) {
                // slice starts just after the id and shares the bytes. The limit cuts it to this
                // pair's value.
                ByteBuffer value = pairs.slice();
                value.limit(valueLength);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        // ZIP and signing block fields are little-endian.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
