/*
 * Adapts an encrypted file to Android's MediaDataSource (API 23 and up) for random-access
 * playback. Reads inside the content's first encryptedLength bytes go to the copy stored after the
 * content and are decoded with XorCodec.applyXor; other reads come from the file unchanged. The
 * caller owns the RandomAccessFile, since close does nothing.
 */
package app.util.xor;

import android.annotation.TargetApi;
import android.media.MediaDataSource;

import app.util.EncryptInfo;

import java.io.IOException;
import java.io.RandomAccessFile;

@TargetApi(23)
public class EncryptedMediaSource extends MediaDataSource {
    public RandomAccessFile file;
    public EncryptInfo info;

    public EncryptedMediaSource(EncryptInfo info, RandomAccessFile raf) {
        this.info = info;
        this.file = raf;
    }

    @Override
    public long getSize() throws IOException {
        if (null != info) {
            return info.getTotalLength();
        } else
            return null != file ? file.length() : 0;
    }

    @Override
    public int readAt(long pos, byte[] buffer, int offset, int size) throws IOException {
        if (null == this.file) {
            return 0;
        }
        int bytesRead = 0;
        // With total 1000 and encrypted 64, pos 10 is read from file offset 1010 and then decoded.
        if (null != info && pos < info.getEncryptedLength()) {
            file.seek(info.getTotalLength() + pos);
            if (pos + size <= info.getEncryptedLength()) {
                bytesRead = file.read(buffer, offset, size);
                XorCodec.applyXor(buffer, offset, size);
            } else {
                int bytesRead1 = (int) (info.getEncryptedLength() - pos);
                bytesRead = file.read(buffer, offset, bytesRead1);
                XorCodec.applyXor(buffer, offset, bytesRead1);
                file.seek(info.getEncryptedLength());
                bytesRead += file.read(buffer, offset + bytesRead1, size - bytesRead1);
            }
        } else {
            if (null != info) {
                // Reads at or past the content length report end of stream; other reads are
                // clipped to the content end so trailer bytes are not returned.
                if (pos >= info.getTotalLength()) {
                    return -1;
                }
                size = (int) Math.min(size, info.getTotalLength() - pos);
            }
            file.seek(pos);
            bytesRead = file.read(buffer, offset, size);
        }
        return bytesRead;
    }

    @Override
    public void close() {
    }
}
