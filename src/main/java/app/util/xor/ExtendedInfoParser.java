/*
 * Reads the info trailer of files ending in the ExtendedParserFactory magic: a big-endian length
 * sits in the 4 bytes before the 12-byte tail, and that many bytes just before the tail form the
 * info block. parseMetadata decodes the block's fixed numeric fields in order and then a text list
 * of key:value pairs separated by semicolons.
 */
package app.util.xor;

import android.util.Log;

import app.util.EncryptInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ExtendedInfoParser extends NumberParser implements InfoParser {
    public final String TAG = ExtendedInfoParser.class.getSimpleName();

    @Override
    public EncryptInfo parse(RandomAccessFile f) throws IOException {
        Log.d(TAG, "decrypt");
        long len = f.length();
        int metadataLength;
        byte[] metaLength = new byte[4];
        f.seek(len - 12 - 4);
        f.read(metaLength);
        metadataLength = readBigEndianInt(metaLength);

        EncryptInfo encryptInfo = null;
        // A negative length, or one the file cannot hold, skips parsing and returns null.
        if (metadataLength >= 0 && len >= 12L + metadataLength) {
            byte metadata[] = new byte[metadataLength];
            // The block ends at the tail, so its last 4 bytes are the length field itself.
            f.seek(len - metadataLength - 12);
            f.read(metadata);
            encryptInfo = parseMetadata(metadata);
        }
        return encryptInfo;
    }

    public final EncryptInfo parseMetadata(byte[] data) {
        if (data == null) {
            return null;
        }
        EncryptInfo info = new EncryptInfo();
        ByteReader nr = new ByteReader(data);
        try {
            // Field order is the file format: version int, totalLength long, seven ints, then the
            // text length; reordering would misread every later field.
            info.setVersion(nr.readInt());// version
            info.setTotalLength(nr.readLong()); // totalLength
            info.setEncryptedLength(nr.readInt()); // encryptedLength
            info.setPureAudioLength(nr.readInt()); // pureAudioLength
            info.setMetadataLength(nr.readInt()); // metadataLength
            info.setFormat(nr.readInt()); // format
            info.setVideoWidth(nr.readInt()); // videoWidth
            info.setVideoHeight(nr.readInt()); // videoHeight
            info.setDuration(nr.readInt()); // duration
            int metaLength = nr.readInt();

            // Text looks like vmt:video/mp4;av:1 and entries that do not split into exactly two
            // parts on ':' are ignored, as are unknown keys.
            if (metaLength > 0) {
                String metadata = nr.readString(metaLength);
                Log.d(TAG, "metadata=" + metadata);
                info.setMetadata(metadata);
                String[] metadatas = metadata.split(";");
                for (String m : metadatas) {
                    String[] ms = m.split(":");
                    if (ms.length == 2) {
                        if ("videoMimeType".equals(ms[0]))
                            info.setVideoMimeType(ms[1]);
                        else if ("vmt".equals(ms[0]))
                            info.setVideoMimeType(ms[1]);
                        else if ("ev".equals(ms[0]))
                            info.setEncryptVersion(parseInt(ms[1], 0));
                        else if ("av".equals(ms[0]))
                            info.setAppVersion(ms[1]);
                        else if ("ac".equals(ms[0]))
                            info.setAppChannel(ms[1]);
                        else if ("an".equals(ms[0]))
                            info.setAppName(ms[1]);
                        else if ("vs".equals(ms[0]))
                            info.setVideoSource(ms[1]);
                        else if ("vi".equals(ms[0]))
                            info.setVideoId(ms[1]);
                        else if ("et".equals(ms[0]))
                            info.setEncryptTime(ms[1]);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the partly filled info is returned, so fields after the
            // failure keep their defaults.
            Log.e(TAG, "error=" + e.toString());
        }
        return info;
    }

}
