/*
 * Offers a static offset hook that takes a surface, x, y and an anchor.
 */
package app.video.surface;

public final class SurfaceHelper {

    // Currently does nothing.
    public static void applyOffset(VideoSurface videoSurface, int x, int y, int anchor) {

    }

}
