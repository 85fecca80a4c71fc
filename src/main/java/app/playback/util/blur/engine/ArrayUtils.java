/*
 * Reports whether any given int is zero; no arguments yield false.
 */
package app.playback.util.blur.engine;

public final class ArrayUtils {
    public static boolean containsZero(int... args) {
        for (int i : args) {
            if (i == 0) {
                return true;
            }
        }
        return false;
    }
}
