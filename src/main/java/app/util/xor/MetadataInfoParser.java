/*
 * Decodes the metadata block that VersionedParserFactory has already checked and decoded; parse
 * ignores its file argument. The block starts with the encrypt version, then the same numeric
 * fields as the extended format, 32 skipped bytes, a text length and a key:value list.
 */
package app.util.xor;

import android.util.Log;

import app.util.EncryptInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MetadataInfoParser extends NumberParser implements InfoParser {
    public static final String TAG = "j";
    public byte[] metadata;

    public MetadataInfoParser(byte[] metadata) {
        this.metadata = metadata;
    }

    @Override
    public EncryptInfo parse(RandomAccessFile f) throws IOException {
        EncryptInfo encryptInfo = null;
        try {
            encryptInfo = parseMetadata(metadata);
        } catch (Exception e) {
            throw new IOException(e);
        }

        return encryptInfo;
    }

    public final EncryptInfo parseMetadata(byte[] data) {
        if (data == null) {
            // Null data gives null rather than an empty info.
            return null;
        }
        EncryptInfo info = new EncryptInfo();
        ByteReader nr = new ByteReader(data);
        try {
            // The leading int is the version value VersionedParserFactory read to choose this
            // parser.
            info.setEncryptVersion(nr.readInt());
            info.setVersion(nr.readInt());
            info.setTotalLength(nr.readLong());
            info.setEncryptedLength(nr.readInt());
            info.setPureAudioLength(nr.readInt());
            info.setMetadataLength(nr.readInt());
            info.setFormat(nr.readInt());
            info.setVideoWidth(nr.readInt());
            info.setVideoHeight(nr.readInt());
            info.setDuration(nr.readInt());
            // These 32 bytes are skipped unread; the text length follows them.
            nr.skipBytes(32);
            int metaLength = nr.readInt();
            if (metaLength > 0) {
                String metadata = nr.readString(metaLength);
                Log.d(TAG, "metadata=" + metadata);
                info.setMetadata(metadata);
                String[] metadatas = metadata.split(";");
                for (String m : metadatas) {
                    String[] ms = m.split(":");
                    // Same key:value rules as the extended format, but vmt is the only mime key
                    // and ev is absent because the version leads the block.
                    if (ms.length == 2) {
                        if ("vmt".equals(ms[0])) {
                            info.setVideoMimeType(ms[1]);
                        } else if ("av".equals(ms[0])) {
                            info.setAppVersion(ms[1]);
                        } else if ("ac".equals(ms[0])) {
                            info.setAppChannel(ms[1]);
                        } else if ("an".equals(ms[0])) {
                            info.setAppName(ms[1]);
                        } else if ("vs".equals(ms[0])) {
                            info.setVideoSource(ms[1]);
                        } else if ("vi".equals(ms[0])) {
                            info.setVideoId(ms[1]);
                        } else if ("et".equals(ms[0])) {
                            info.setEncryptTime(ms[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and the partly filled info is returned.
            Log.e(TAG, "error=" + e.toString());
        }
        return info;
    }

}
