/*
 * Chooses the parser for files with the second magic from a 256-byte block before the tail.
 * readHeader checks the block's MD5, decodes it and stores its leading int in version, which
 * createParser then switches on: -1 (MD5 mismatch) and -2 (version above 2) give PlainInfoParser,
 * 2 gives MetadataInfoParser, and other values give null.
 */
package app.util.xor;

import android.util.Log;

import app.util.digest.Md5Util;

import java.io.IOException;
import java.io.RandomAccessFile;

public class VersionedParserFactory implements AlertDialog2 {
    public static final String TAG = "l";
    public int version;

    @Override
    public InfoParser createParser(RandomAccessFile file) throws IOException {
        byte[] metadata = readHeader(file);
        Log.d(TAG, "encryptVersion=" + version);
        switch (version) {
            case -2:
            case -1:
                return new PlainInfoParser(version);
            case 2:
                return new MetadataInfoParser(metadata);
            default:
                return null;
        }
    }

    public final byte[] readHeader(RandomAccessFile f) throws IOException {
        if (f == null) {
            return null;
        }
        long len = f.length();
        if (len <= 256 + 12) {
            return null;
        }

        byte[] metadata;
        f.seek(len - 256 - 12);
        byte[] buf = new byte[256];
        f.read(buf);
        // In the block, the last 16 bytes hold the metadata's MD5 and the 4 before them its
        // encoded length; the metadata ends at offset 240, so it includes that length field.
        byte[] md5Encrypted = ByteUtils.copyRange(buf, 240, 16);
        byte[] metaLengthEncrypted = ByteUtils.copyRange(buf, 236, 4);
        XorCodec.applyXor(metaLengthEncrypted, 0, metaLengthEncrypted.length);
        int metadataLengthTmp = ByteUtils.readInt32(metaLengthEncrypted);
        if (metadataLengthTmp <= 0 || metadataLengthTmp > len - 16 - 12) {
            Log.e(TAG, "invalid size=" + metadataLengthTmp);
            return null;
        }
        // A length of 100 starts at 236 - 96 = 140; a length above 240 does not fit, so it is
        // reread from the file with 16 extra bytes for the digest.
        if (236 - (metadataLengthTmp - 4) >= 0) {
            metadata = ByteUtils.copyRange(buf, 236 - (metadataLengthTmp - 4), metadataLengthTmp);
        } else {
            Log.e(TAG, "over size=" + metadataLengthTmp + "--offset=" + (236 - (metadataLengthTmp - 4)));
            buf = new byte[metadataLengthTmp + 16];
            f.seek(len - buf.length - 12);
            f.read(buf);
            metadata = ByteUtils.copyRange(buf, 0, metadataLengthTmp);
        }
        byte[] md5Calc = Md5Util.md5(metadata);
        // The digest covers the bytes as stored, before XOR decoding.
        if (Md5Util.digestsEqual(md5Encrypted, md5Calc)) {
            XorCodec.applyXor(metadata, 0, metadata.length);
            byte[] datas = new byte[4];
            System.arraycopy(metadata, 0, datas, 0, datas.length);
            version = ByteUtils.readInt32(datas);
            // A version of 0 or less falls through to return null with version left as read, which
            // createParser's default turns into null.
            if (version > 0) {
                if (version > 2) {
                    version = -2;
                    return null;
                }
                return metadata;
            }
        } else {
            Log.e(TAG, "MD5 verify fail...");
            version = -1;
            return null;
        }
        return null;
    }

}
