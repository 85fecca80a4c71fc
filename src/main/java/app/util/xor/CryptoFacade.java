/*
 * Static entry point that forwards each call unchanged to CryptoFileUtils, so callers can check a
 * file's magic tail, read its info, or load it together with the thumbnail block, decoded or as
 * raw bytes.
 */
package app.util.xor;

import app.util.EncryptInfo;

import java.io.RandomAccessFile;

public class CryptoFacade {

    public static EncryptInfo openVideo(String filePath) {
        return loadVideo(filePath, true);
    }

    public static boolean isEncrypted(String filePath) {
        return CryptoFileUtils.isEncryptedFile(filePath);
    }

    public static EncryptInfo readInfo(String filePath) {
        return CryptoFileUtils.readInfoFromPath(filePath);
    }

    public static EncryptInfo parseInfo(RandomAccessFile f) {
        return CryptoFileUtils.parseInfo(f);
    }

    public static EncryptInfo loadVideo(String filePath, boolean loadThumbnail) {
        return CryptoFileUtils.loadVideo(filePath, loadThumbnail);
    }
}
