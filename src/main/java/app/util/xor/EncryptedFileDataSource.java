/*
 * Streams media bytes from a file whose info trailer is parsed at open: the playable content, or
 * in pureAudio mode the separate audio section. Callers call open, then seek to set the file
 * pointer and remaining count, then read; position and remaining are shared between seek and read.
 * With info present, reads inside the content's first encryptedLength bytes come from the copy
 * stored after the content and pass through XorCodec.applyXor; without info the file is read as it
 * is.
 */
package app.util.xor;

import android.util.Log;

import app.util.EncryptInfo;

import app.util.digest.StackTraces;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EncryptedFileDataSource implements DataSource {
    /**
     * 是否读取纯音频数据
     */
    public boolean pureAudio;
    /**
     * 需要读取的数据
     */
    public long remaining;
    /**
     * 当前指针
     */
    public long position;
    public static final String TAG = "b";
    public RandomAccessFile file;
    public EncryptInfo info;

    public EncryptedFileDataSource(boolean pureAudio) {
        this.pureAudio = pureAudio;
    }

    @Override
    public void open(String path) throws FileNotFoundException {
        Log.d(TAG, "open filePath=" + path);
        file = new RandomAccessFile(path, "r");
        info = CryptoFacade.parseInfo(file);
    }

    @Override
    public long available() {
        Log.d(TAG, "available bytesRemaining=" + remaining);
        return remaining;
    }

    @Override
    public void close() throws IOException {
        Log.d(TAG, "close");
        if (null != file) {
            file.close();
            file = null;
        }
    }

    @Override
    public long getContentLength() {
        if (null != info) {
            return pureAudio ? info.getPureAudioLength() : info.getTotalLength();
        } else {
            try {
                return file.length();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        // remaining is 0 until seek sets it, so a read before any seek reports end of stream.
        if (remaining == 0) {
            return -1;
        }

        int bytesRead = 0;
        if (null != info) {
            if (pureAudio) {
                bytesRead = file.read(buffer, offset, (int) Math.min(remaining, readLength));
            } else {
                bytesRead = readEncrypted(buffer, offset, readLength);
            }
        } else {
            bytesRead = file.read(buffer, offset, (int) Math.min(remaining, readLength));
        }

        // position is the logical content offset that readEncrypted compares against
        // encryptedLength.
        position += bytesRead;
        if (bytesRead > 0) {
            remaining -= bytesRead;
        }
        return bytesRead;
    }

    public final int readEncrypted(byte[] buffer, int offset, int readLength) throws IOException {
        if (buffer == null || file == null) {
            return 0;
        }
        int bytesRead = 0;
        try {
            // Three cases: the read lies wholly in the encrypted head, straddles its end, or
            // starts past it and is plain.
            if (position < info.getEncryptedLength()) {
                if (position + readLength <= info.getEncryptedLength()) {
                    bytesRead = file.read(buffer, offset, (int) Math.min(remaining, readLength));
                    XorCodec.applyXor(buffer, offset, readLength);
                } else {
                    // Straddling read: encryptedLength 100, position 90 and readLength 30 take 10
                    // bytes from the stored head, decode them, then seek to file offset 100 and
                    // read the other 20 bytes of plain content there.
                    int bytesRead1 = (int) (info.getEncryptedLength() - position);
                    int bytesRead2 = file.read(buffer, offset, (int) Math.min(remaining, bytesRead1));
                    XorCodec.applyXor(buffer, offset, bytesRead1);
                    file.seek(info.getEncryptedLength());
                    offset += bytesRead1;
                    readLength -= bytesRead1;
                    bytesRead = bytesRead2 + file.read(buffer, offset, (int) Math.min(remaining - bytesRead2, readLength));
                }
            } else {
                bytesRead = file.read(buffer, offset, (int) Math.min(remaining, readLength));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Rethrown with the whole read state in the message so the failing case can be
            // reproduced.
            throw new ArrayIndexOutOfBoundsException("readEncryptVideo:currentPosition=" + position + ",bytesRemaining=" + remaining + ",buffer.length=" + buffer.length + ",offset=" + offset + ",readLength=" + readLength + ",encryptIndex=" + info.toString() + ",file_length=" + file.length() + ",file_pointer=" + file.getFilePointer() + ",isPureAudioMode=" + pureAudio + ",e=" + StackTraces.getStackTraceString(e));
        }
        return bytesRead;
    }

    @Override
    public long seek(long range) throws IOException {
        long contentLength = 0L;
        if (null != info) {
            long offset = 0L;
            if (pureAudio) {
                // The audio section starts after the content and the stored encrypted head, so
                // range is relative to that point.
                offset = info.getTotalLength() + info.getEncryptedLength();
                contentLength = info.getPureAudioLength();
            } else {
                contentLength = info.getTotalLength();
                // the encrypted head of the content is stored after the content itself
                if (range < info.getEncryptedLength()) {
                    offset = info.getTotalLength();
                }
            }

            // With total 1000 and encrypted 64, range 10 seeks to 1010 inside the stored head,
            // while range 64 seeks to 64 in the content itself.
            offset += range;
            file.seek(offset);
            remaining = contentLength - range;
        } else {
            file.seek(range);
            remaining = file.length() - range;
        }
        position = range;
        // A range past the end still moves the file pointer and position before EOFException is
        // thrown.
        if (remaining < 0L) {
            throw new EOFException();
        }
        Log.d(TAG, "seek range=" + range + " bytesRemaining=" + remaining);
        return position;
    }
}
