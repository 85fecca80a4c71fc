/*
 * Answers whether a file ends in a known 12-byte magic tail, parses its info trailer, and loads
 * the thumbnail block stored after the content. parseInfo asks DefaultParserCreator for a parser
 * chosen by the tail and lets it read the file. parseInfo and hasMagicTail make up to five
 * attempts, pausing briefly between them. Each path-based method opens its own read-only
 * RandomAccessFile, closes it in finally, and reports failures only by printing the stack trace
 * and returning false or null.
 */
package app.util.xor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;

import app.util.EncryptInfo;
import app.util.Parser;

import app.util.IoUtils;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class CryptoFileUtils {

    public static boolean isEncryptedFile(String filePath) {
        boolean res = false;
        if (!TextUtils.isEmpty(filePath)) {
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(filePath, "r");
                res = hasMagicTail(file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.safeClose(file);
            }
        }
        return res;
    }

    public static EncryptInfo readInfoFromPath(String filePath) {
        EncryptInfo res = null;

        if (!TextUtils.isEmpty(filePath)) {
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(filePath, "r");
                res = parseInfo(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                IoUtils.safeClose(file);
            }
        }
        return res;
    }

    public static boolean isKnownMagic(String mgic8) {
        // Must list the same two tails that DefaultParserCreator dispatches on; a tail accepted
        // here but not there would make parseInfo return null for a file that looks encrypted.
        return "NEMO ENCRYPT".equals(mgic8) || "56d3fbd2a209".equals(mgic8);
    }

    public static EncryptInfo parseInfo(RandomAccessFile file) {
        if (file == null) {
            return null;
        }
        int n = 0;
        int i = 0;
        // Up to five attempts; a null parser or one that is not an InfoParser leads to another
        // attempt just as an exception does, and null is returned after the fifth.
        while (i < 5) {
            try {
                n = i;
                Parser parser = new DefaultParserCreator(file).create();
                if (parser instanceof InfoParser) {
                    return ((InfoParser) parser).parse(file);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                n = i;
            }
            if (n != 4) {
                // Pause 1 ms on the main looper thread and 10 ms on other threads, with no pause
                // after the last attempt (n == 4).
                long millis = (Looper.getMainLooper() == Looper.myLooper() ? 1 : 0) != 0 ? 1 : 10;
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i = n + 1;
        }
        return null;
    }

    public static boolean hasMagicTail(RandomAccessFile file) {
        if (file == null) {
            return false;
        }
        byte[] buf = new byte[12];
        int i = 0;
        while (i < 5) {
            try {
                long len = file.length();
                // A file shorter than the tail cannot carry it, so this returns false without
                // retrying.
                if (len < 12) {
                    return false;
                }
                file.seek(len - 12);
                file.read(buf);
                return isKnownMagic((ByteUtils.readWholeString(buf)));
            } catch (Exception e) {
                e.printStackTrace();
                if (i != 4) {
                    long millis = (Looper.getMainLooper() == Looper.myLooper() ? 1 : 0) != 0 ? 1 : 10;
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            i++;
        }
        return false;
    }

    public static EncryptInfo loadVideo(String path, boolean loadThumbnail) {
        EncryptInfo info = null;
        if (!TextUtils.isEmpty(path)) {
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(path, "r");
                try {
                    info = parseInfo(file);
                    if (info != null) {
                        long pos = info.getTotalLength();
                        int m = info.getEncryptedLength();
                        int j = info.getPureAudioLength();
                        int metaLength = info.getMetadataLength();
                        // The thumbnail block follows the content, the stored encrypted head and
                        // the audio section: e.g. total 1000, encrypted 64 and audio 200 put it at
                        // offset 1264.
                        long metaOff = pos + m + j;
                        // A negative length, or a file too short to hold the block, returns the
                        // info without a thumbnail.
                        if (metaLength < 0 || file.length() < metaOff + metaLength) {
                            return info;
                        }
                        file.seek(metaOff);
                        byte[] metadata = new byte[metaLength];
                        file.read(metadata);
                        // A decoded Bitmap when loadThumbnail is true, otherwise the raw bytes are
                        // kept.
                        if (loadThumbnail) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(metadata, 0, metadata.length);
                            info.setThumbnail(bitmap);
                        } else {
                            info.setThumbnailBytes(metadata);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.safeClose(file);
            }
        }
        return info;
    }
}
