/*
 * Reads encoded video samples from a local file for a preview decoder, either by byte offsets from
 * a SampleIndex or through an Android MediaExtractor. readSample takes the index path while
 * sampleIndex is set, and uses the extractor once a reset has cleared it. Both paths write into
 * the caller's DecoderInputBuffer. The index path first stages bytes in an internal array and
 * undoes the XOR layer on the leading region that EncryptInfo describes. The extractor is opened
 * once, in the constructor, from the plain path, from a decrypting media source, or from the given
 * URL.
 */
package app.preview.decode;

import android.annotation.TargetApi;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.util.Util;

import app.util.EncryptInfo;
import app.util.xor.EncryptedMediaSource;
import app.util.xor.XorCodec;
import app.util.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LocalVideoSource {
    public static final String TAG = "c";
    /**
     * Four-byte start code written over the start of each indexed sample when the index marks its
     * samples as NAL-prefixed.
     */
    public static final byte[] NAL_START_CODE = new byte[]{0x00, 0x00, 0x00, 0x01};
    public SampleIndex sampleIndex;
    public RandomAccessFile file;
    public EncryptInfo encryptionInfo;

    public MediaExtractor extractor;
    /**
     * Staging array for readFromIndex and readData. It starts at 768 KiB (786,432 bytes) and is
     * only ever grown, by ensureCapacity.
     */
    public byte[] buffer;

    public LocalVideoSource(SampleIndex index, String path, boolean isEncrypted, EncryptInfo encryptInfo, String localHttpUrl) {
        // With no path the object stays empty: file, buffer and extractor all remain null, so
        // readSample returns -3.
        if (path == null || path.isEmpty()) {
            return;
        }
        this.encryptionInfo = encryptInfo;
        try {
            this.file = new RandomAccessFile(path, "r");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        buffer = new byte[1024 * 768];

        initExtractor(isEncrypted, path, localHttpUrl);
    }

    /**
     * Returns the index of the last sample time not after timeUs, clamped to 0 when timeUs comes
     * before every entry. For example, times {0, 40000, 80000} and timeUs 50000 give 1.
     */
    public final int findSampleIndex(long timeUs) {
        if (sampleIndex == null) {
            return -1;
        }
        return Util.binarySearchFloor(sampleIndex.getTimesUs(), timeUs, true, true);
    }

    public int readSample(DecoderInputBuffer holder, boolean shouldReset) {

        if (holder == null || holder.data == null || file == null) {
            return -3;
        }

        // A reset discards the index for good on this object, so every later read goes through the
        // extractor.
        if (shouldReset) {
            sampleIndex = null;
        }

        if (sampleIndex == null) {
            return readWithExtractor(holder);
        } else {
            return readFromIndex(holder);
        }
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException e) {
            Logger.error(TAG, "close error=" + e.toString());
        }

        if (extractor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            extractor.release();
        }

    }

    public final int readFromIndex(DecoderInputBuffer holder) {
        int index = findSampleIndex(holder.timeUs);
        // -3 is the shared failure code; the decoder treats any result at or below 0 as no sample.
        if (index < 0 || index >= sampleIndex.getOffsets().length) {
            Logger.error(TAG, "invalid index=" + index + " --timeUs=" + holder.timeUs);
            return -3;
        }
        long pos = sampleIndex.getOffsets()[index];
        int size = sampleIndex.getSizes()[index];

        // Index offsets are relative, and a positive base offset turns them into file positions.
        if (sampleIndex.getBaseOffset() > 0) {
            pos += sampleIndex.getBaseOffset();
        }
        try {
            file.seek(pos);
            ensureCapacity(size);
            // The seek above is what positions plain reads, since readData only seeks on its own
            // inside the encrypted region.
            int len = readData(pos, 0, size);

            // Overwrites the sample's first four bytes with the start code, so the sample length
            // stays the same.
            if (sampleIndex.isNalPrefixed()) {
                System.arraycopy(NAL_START_CODE, 0, buffer, 0, NAL_START_CODE.length);
            }

            holder.data.put(buffer, 0, len);

            return len;
        } catch (IOException e) {
            Logger.error(TAG, "read error=" + e.toString());
        }

        return -3;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final int readWithExtractor(DecoderInputBuffer holder) {
        // Returning 0 rather than -3 still counts as no sample for the decoder.
        if (extractor == null) {
            return 0;
        }

        int size = 0;

        try {
            // Each call seeks afresh to the holder's time and reads from the sync sample closest
            // to it; advance follows only a read that returned bytes.
            extractor.seekTo(holder.timeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            size = extractor.readSampleData(holder.data, 0);
            if (size > 0) {
                extractor.advance();
            }

        } catch (Exception e) {
            Logger.error(TAG, "seek error=" + e.toString());
            size = 0;
        }

        return size;
    }

    public final void ensureCapacity(int size) {
        // Grows but never shrinks. Old contents are not copied, because the read that follows
        // refills the array from index 0.
        if (size > buffer.length) {
            buffer = new byte[size];
        }
    }

    public void resetIndex() {
        // Resets only the index's own state and leaves sampleIndex set, unlike a reset read.
        if (sampleIndex != null) {
            sampleIndex.reset();
        }
    }

    // Bytes before getEncryptedSize() are XOR-encrypted and stored shifted by getEncryptedOffset().
    public final int readData(long offset, int off, int len) throws IOException {

        int ret = 0;
        // A read starting at or past the encrypted size takes the plain branch and uses whatever
        // position the file already has.
        if (encryptionInfo != null && offset < encryptionInfo.getEncryptedSize()) {
            file.seek(encryptionInfo.getEncryptedOffset() + offset);

            if ((offset + len) <= encryptionInfo.getEncryptedSize()) {
                Logger.error(TAG, "read encrypt offset=" + offset + "--size=" + len);
                ret = file.read(buffer, off, len);
                XorCodec.applyXor(buffer, off, len);
            } else {
                Logger.error(TAG, "read other offset=" + offset + "--size=" + len);
                // Example with an encrypted size of 100: offset 90 and len 20 read 10 bytes at
                // encryptedOffset+90 and XOR them. The code then seeks to file position 100 and
                // reads the other 10 bytes unchanged into buffer[off+10].
                int xorLen = (int) (encryptionInfo.getEncryptedSize() - offset);
                ret = file.read(buffer, off, xorLen);

                XorCodec.applyXor(buffer, off, xorLen);


                file.seek(encryptionInfo.getEncryptedSize());
                ret += file.read(buffer, off + xorLen, len - xorLen);
            }

        } else {

            ret = file.read(buffer, off, len);
        }

        // The result adds up the counts reported by file.read, which can be fewer than len.
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void initExtractor(boolean isEncrypted, String path, String url) {

        try {
            extractor = new MediaExtractor();

            // 判断媒体文件是否加密：
            if (isEncrypted) {

                // 若是且加密元数据不为空、安卓版本大于等于6.0，使用 DataSource 解密模式
                if (encryptionInfo != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && file != null) {
                    Logger.error(TAG, "encrypted video, use decryptMediaSource...");
                    EncryptedMediaSource decryptMediaSource = new EncryptedMediaSource(encryptionInfo, file);
                    extractor.setDataSource(decryptMediaSource);

                } else {
                    // 否则使用代理 proxy 模式
                    Logger.error(TAG, "encrypted video, use localHttpProxy...");
                    extractor.setDataSource(url);

                }

            } else {
                // 若不是被加密的媒体文件，使用普通模式播放
                extractor.setDataSource(path);
                Logger.error(TAG, "normal video, use normal path...");
            }

            // Selects only the first track whose MIME type starts with video/, so readSampleData
            // returns that track's samples. If there is no such track, nothing is selected.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    break;
                }
            }

        } catch (Exception e) {
            // Any failure here is only logged, and extractor keeps its new instance; a later
            // failing read is caught in readWithExtractor and returns 0.
            Logger.error(TAG, "mediaExtractor setDataSource error=" + e.toString());
        }
    }
}
