package com.ixnobex.library.player.danmaku.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps for danmaku textures, taken from the Java heap.
 */
public class NativeBitmapFactory {

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
