/*
 * Captures video frames as Bitmaps or JPEG bytes through a MediaMetadataRetriever. setDataSource
 * must run first. It builds the retriever, passing files that CryptoFacade.isEncrypted flags
 * through an EncryptedMediaSource over a RandomAccessFile and plain paths directly. Frame requests
 * are scaled to a target size on API 27 and above when a size is given, and otherwise fall back to
 * an unscaled frame. getFrameBytes compresses frames to JPEG in a reused buffer, and release
 * closes the file and the retriever and then the buffer.
 */
package app.thumbnail;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.util.EncryptInfo;
import app.util.xor.CryptoFacade;
import app.util.xor.EncryptedMediaSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VideoThumbnailExtractor {
    public static final String TAG = "a";

    public RandomAccessFile randomAccessFile;
    public MediaMetadataRetriever retriever;
    public ByteArrayOutputStream jpegBuffer;

    /**
     * Returns the smaller of the two target-to-source ratios, so the scaled frame fits inside the
     * requested box with its aspect ratio kept. For example, 1920x1080 into 320x320 gives
     * min(0.1667, 0.2963) = 0.1667, about 320x180. A zero source dimension divides to Infinity or
     * NaN in float math.
     */
    public static float computeScale(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        float widthScale = (float) reqWidth / (float) outWidth;
        float heightScale = (float) reqHeight / (float) outHeight;
        return Math.min(widthScale, heightScale);
    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static Bitmap extractScaledFrameOreo(MediaMetadataRetriever retriever, long timeUs, int destWidth, int destHeight) {
        try {
            // Missing or non-numeric metadata makes parseInt throw, which is caught below. The
            // method then returns null, so extractFrameScaled falls back to the unscaled frame.
            int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int videoRotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // For a rotation of 90 or 270 degrees, width and height are swapped so the scale
            // matches the displayed shape. For example, a 1920x1080 clip rotated by 90 degrees is
            // treated as 1080x1920.
            if (videoRotation == 90 || videoRotation == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
            float scale = computeScale(videoWidth, videoHeight, destWidth, destHeight);
            // OPTION_CLOSEST_SYNC picks the nearest sync frame, so the frame can lie away from
            // timeUs. The target size is the scaled source size, rounded.
            return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    Math.round(scale * videoWidth), Math.round(scale * videoHeight));
        } catch (Throwable th) {
            Log.e("VideoThumbnail", "Exception trying to decode frame on oreo+", th);
            return null;
        }
    }

    public static Bitmap extractFrame(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public static Bitmap extractFrameScaled(MediaMetadataRetriever retriever, long timeUs, int width, int height) {
        Bitmap frame = null;
        // Integer.MIN_VALUE in either dimension marks a request with no scaling, as passed by
        // getFrameAtTime. In that case, or below API 27, only the unscaled path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
            frame = extractScaledFrameOreo(retriever, timeUs, width, height);
        }
        // A null from the scaled path, whether from a caught failure or from the retriever itself,
        // falls back to an unscaled frame.
        if (frame == null) {
            frame = extractFrame(retriever, timeUs);
        }
        return frame;
    }

    public VideoThumbnailExtractor() {
    }

    public void setDataSource(String videoPath) {
        // A null or empty path is rejected before any retriever is created.
        if (TextUtils.isEmpty(videoPath))
            throw new IllegalArgumentException("video path is empty!");
        try {
            retriever = new MediaMetadataRetriever();
            if (CryptoFacade.isEncrypted(videoPath)) {
                // Encrypted input is refused below API 23 (M). The thrown exception is caught by
                // the catch below and wrapped again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    throw new IllegalArgumentException("don't support encrypt video under Android 6.0...");
                Log.e(TAG, "encrypt video, use mediaSource...");
                // The file handle is kept in a field so that release can close it.
                randomAccessFile = new RandomAccessFile(videoPath, "r");
                EncryptInfo info = CryptoFacade.parseInfo(randomAccessFile);
                EncryptedMediaSource mediaSource = new EncryptedMediaSource(info, randomAccessFile);
                retriever.setDataSource(mediaSource);
            } else {
                retriever.setDataSource(videoPath);
            }
        } catch (Exception e) {
            // Every failure, including an IOException from opening the file, reaches the caller as
            // an IllegalArgumentException that wraps the cause.
            throw new IllegalArgumentException(e);
        }
    }

    public Bitmap getFrame(int scaleWidth, int scaleHeight, long timeUs) {
        // Calling this before setDataSource throws NullPointerException.
        if (retriever == null) {
            throw new NullPointerException("must call init() first");
        }
        try {
            return extractFrameScaled(retriever, timeUs, scaleWidth, scaleHeight);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Bitmap getFrameAtTime(long timeUs) {
        // Passing Integer.MIN_VALUE for both sizes skips the scaled path on every API level.
        return getFrame(Integer.MIN_VALUE, Integer.MIN_VALUE, timeUs);
    }

    public byte[] getFrameBytes(long timeUs) {
        Bitmap bitmap = getFrameAtTime(timeUs);
        // A null frame yields null. Otherwise the bitmap is recycled after compression, so the
        // caller receives only the bytes.
        if (bitmap == null)
            return null;
        byte[] rs = toJpegBytes(bitmap);
        bitmap.recycle();
        return rs;
    }

    /**
     * The file and the retriever are nulled after closing, but jpegBuffer stays assigned. Closing
     * a ByteArrayOutputStream has no effect, so toJpegBytes can still reuse the buffer afterwards.
     */
    public void release() throws IOException {
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
                randomAccessFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (retriever != null) {
            retriever.release();
            retriever = null;
        }
        if (jpegBuffer != null) {
            try {
                jpegBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final byte[] toJpegBytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Created lazily on first use and reused across calls.
        if (jpegBuffer == null)
            jpegBuffer = new ByteArrayOutputStream();

        // The reset clears the previous frame's bytes before each compression, so outputs never
        // accumulate. toByteArray returns a fresh copy, so arrays handed out earlier stay intact
        // when the buffer is reused.
        jpegBuffer.reset();
        int quality = 80;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Compresses as JPEG at quality 80 into the shared buffer. The boolean result of compress
        // is not checked.
        bitmap.compress(format, quality, jpegBuffer);
        return jpegBuffer.toByteArray();
    }
}
