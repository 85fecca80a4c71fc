/*
 * Produces a blurred bitmap: blur shrinks the image by factor.downSampling while applying a color
 * tint, blurs the small bitmap with RenderScript's ScriptIntrinsicBlur when the API level allows,
 * and otherwise or on a RenderScript failure uses the pure-Java stack blur in fastBlur. The result
 * is then scaled back to factor.width by factor.height. Both blur paths write into the bitmap they
 * are handed, so blur owns the one intermediate bitmap it creates.
 */
package app.playback.util.blur.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Array;

public class BlurEngine {
    public static Bitmap blur(Context context, Bitmap bitmap, BlurFactor factor) {
        // Example: a 400x300 factor with downSampling 4 gives a 100x75 working bitmap; a width of
        // 3 with downSampling 4 gives 0, and blur returns null.
        int width = factor.width / factor.downSampling;
        int height = factor.height / factor.downSampling;
        if (ArrayUtils.containsZero(width, height)) {
            return null;
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        Canvas canvas = new Canvas(blurred);
        // Scaling the canvas by 1/downSampling lets the full-size source be drawn at the origin
        // and land exactly inside the smaller bitmap.
        canvas.scale(1.0f / ((float) factor.downSampling), 1.0f / ((float) factor.downSampling));
        Paint paint = new Paint();
        // 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG so the downscaled drawing
        // is smoothed rather than sampled pixel by pixel.
        paint.setFlags(3);
        // SRC_ATOP paints factor.color only over the bitmap's non-transparent pixels; the default
        // color 0 is fully transparent and leaves them as drawn.
        paint.setColorFilter(new PorterDuffColorFilter(factor.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        // Below API level 18 only fastBlur is used; passing true makes it blur the working bitmap
        // in place.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                // ScriptIntrinsicBlur accepts radii above 0 up to 25 and setRadius rejects others
                // with an RSRuntimeException subtype, so such radii also land in the fallback
                // below.
                blurWithRenderScript(context, blurred, factor.radius);
            } catch (RSRuntimeException e) {
                // fall back to the Java blur when RenderScript fails
                blurred = fastBlur(blurred, factor.radius, true);
            }
        } else {
            blurred = fastBlur(blurred, factor.radius, true);
        }
        if (factor.downSampling == 1) {
            return blurred;
        }
        // Scales back up with filtering, such as 100x75 to 400x300, then recycles the small bitmap
        // since only this method holds it.
        Bitmap scaled = Bitmap.createScaledBitmap(blurred, factor.width, factor.height, true);
        blurred.recycle();
        return scaled;
    }

    // blurs the bitmap in place and returns it
    @TargetApi(18)
    public static Bitmap blurWithRenderScript(Context context, Bitmap bitmap, int radius) {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // Usage flag 1 is Allocation.USAGE_SCRIPT; Element.U8_4 below matches the four 8-bit
            // channels of the ARGB_8888 bitmap that blur creates.
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);
            scriptIntrinsicBlur.setRadius((float) radius);
            // forEach writes the blurred pixels into output, and copyTo moves them back into the
            // same bitmap that input was read from.
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            // Every created object is destroyed even when a step throws; the exception still
            // reaches the caller, which is how blur falls back to fastBlur.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
        }
        return bitmap;
    }

    // stack blur: a horizontal pass into the channel arrays, then a vertical pass back into the pixels
    public static Bitmap fastBlur(Bitmap source, int radius, boolean reuseSource) {
        Bitmap bitmap = source;
        // With reuseSource false a mutable copy is blurred and source is left alone; blur passes
        // true.
        if (!reuseSource) {
            bitmap = source.copy(source.getConfig(), true);
        }
        // A radius below 1 returns null, after any copy has already been made.
        if (radius < 1) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Red, green and blue are kept in separate arrays between the passes; alpha is not, and
        // the vertical pass restores it from pixels.
        int size = width * height;
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int div = radius + radius + 1;
        int[] reds = new int[size];
        int[] greens = new int[size];
        int[] blues = new int[size];
        int[] vmin = new int[Math.max(width, height)];
        // divSum is the kernel's total weight: weights run radius+1-|i|, summing to (radius+1)^2;
        // radius 2 gives 1,2,3,2,1 = 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        int dvSize = divSum * 256;
        try {
            // dv turns any weighted channel sum, at most 255*divSum, into its average by lookup
            // instead of division; radius 25 needs 676*256 = 173,056 entries.
            int[] dv = new int[dvSize];
            for (int i = 0; i < dvSize; i++) {
                dv[i] = i / divSum;
            }
            // A ring of div rows holding the channels of the pixels currently inside the window,
            // so each leaving pixel can be subtracted later.
            int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
            int r1 = radius + 1;
            int yi = 0;
            int yw = 0;
            for (int y = 0; y < height; y++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int redInSum = 0;
                int greenOutSum = 0;
                int greenInSum = 0;
                int blueOutSum = 0;
                int blueInSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    // Indexes are clamped to the row, so positions left of x=0 repeat the first
                    // pixel and a row narrower than the radius repeats its last.
                    int pixel = pixels[yi + Math.min(widthMax, Math.max(i, 0))];
                    int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    int weight = r1 - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    // outSum collects the left half including the centre and inSum the right half;
                    // together they let the triangular sum slide in constant time per pixel.
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    reds[yi] = dv[redSum];
                    greens[yi] = dv[greenSum];
                    blues[yi] = dv[blueSum];
                    // Sliding one step: subtracting outSum lowers every left-half weight by one,
                    // the oldest pixel leaves the ring, the pixel at x+radius+1 (clamped) enters
                    // inSum, adding inSum raises the right half, and the new centre moves from
                    // inSum to outSum.
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    // The incoming column for each x is the same on every row, so it is computed
                    // once on row 0 and cached in vmin.
                    if (y == 0) {
                        vmin[x] = Math.min(x + radius + 1, widthMax);
                    }
                    int pixel = pixels[yw + vmin[x]];
                    entry[0] = (pixel & 0xff0000) >> 16;
                    entry[1] = (pixel & 0xff00) >> 8;
                    entry[2] = pixel & 0xff;
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    int[] next = stack[stackPointer];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    yi++;
                }
                yw += width;
            }
            for (int x = 0; x < width; x++) {
                // yp starts radius rows above the top; Math.max(0, yp) clamps those to row 0, and
                // stopping yp at heightMax repeats the last row for images shorter than the
                // window.
                int yp = -radius * width;
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redOutSum = 0;
                int redInSum = 0;
                int greenOutSum = 0;
                int greenInSum = 0;
                int blueOutSum = 0;
                int blueInSum = 0;
                for (int i = -radius; i <= radius; i++) {
                    int index = Math.max(0, yp) + x;
                    int[] entry = stack[i + radius];
                    entry[0] = reds[index];
                    entry[1] = greens[index];
                    entry[2] = blues[index];
                    int weight = r1 - Math.abs(i);
                    redSum += reds[index] * weight;
                    greenSum += greens[index] * weight;
                    blueSum += blues[index] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (i < heightMax) {
                        yp += width;
                    }
                }
                int stackPointer = radius;
                int position = x;
                for (int y = 0; y < height; y++) {
                    // keep the original alpha
                    pixels[position] = (pixels[position] & ~0xffffff) | (dv[redSum] << 16) | (dv[greenSum] << 8) | dv[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    // As in the horizontal pass, vmin is filled on column 0 and reused, now
                    // holding the pixel offset of row y+radius+1 clamped to the last row.
                    if (x == 0) {
                        vmin[y] = Math.min(y + r1, heightMax) * width;
                    }
                    int sourceIndex = x + vmin[y];
                    entry[0] = reds[sourceIndex];
                    entry[1] = greens[sourceIndex];
                    entry[2] = blues[sourceIndex];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    int[] next = stack[stackPointer];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    position += width;
                }
            }
            // The blurred pixels reach the bitmap only here, so an OutOfMemoryError thrown earlier
            // leaves source unchanged and returns it as is.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return source;
        }
    }
}
