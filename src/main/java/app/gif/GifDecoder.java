/*
 * Contract for a GIF decoder that steps through frames with advance and getNextFrame. It obtains
 * and releases bitmaps, byte arrays and int arrays through a BitmapProvider.
 */
package app.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Interface for GIF decoders.
 */
public interface GifDecoder {
    int getFrameCount();

    int getCurrentFrameIndex();

    void advance();

    int getByteSize();

    int getCurrentLoopIndex();

    Bitmap getNextFrame();

    void clear();

    void reset();

    ByteBuffer getData();

    void setDefaultBitmapConfig(@NonNull Bitmap.Config format);

    /**
     * Each obtain method has a matching release method for handing the buffer back.
     */
    interface BitmapProvider {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void release(@NonNull Bitmap bitmap);

        byte[] obtainByteArray(int size);

        void releaseByteArray(byte[] bytes);

        int[] obtainIntArray(int size) ;

        void release(int[] array);
    }


}
