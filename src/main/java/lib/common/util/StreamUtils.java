/*
 * Compresses and decompresses byte arrays in gzip format entirely in memory, and decodes a
 * decompressed body into text with a named charset. A null input comes back as null, the same
 * result as bad data or an unknown charset, so callers cannot tell the two apart.
 */
package lib.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip for request and response bodies. Each method gives null when the data cannot be
 * (de)compressed.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static byte[] gzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream at the end of try-with-resources writes the gzip trailer, so the
        // output is taken only after the block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] ungzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Malformed or truncated data throws an IOException from the header check or the reads,
        // and the method yields null, not partial output.
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int read;
            // Reads until -1 in chunks of at most 4096 bytes; a 10,000-byte body takes at least
            // three reads.
            while ((read = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static String gunzipToString(byte[] data, String charsetName) {
        byte[] bytes = ungzip(data);
        if (bytes == null) {
            return null;
        }
        try {
            // The charset name is looked up here; an unknown name gives null, like bad data.
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
