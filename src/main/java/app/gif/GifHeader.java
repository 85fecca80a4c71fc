/*
 * Mutable holder for a parsed GIF header: canvas size, background color, color table, loop count
 * and frames, plus a current-frame cursor and status.
 */
package app.gif;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {
    public boolean isLoaded;
    public final List<GifFrame> frames = new ArrayList<>();

    public int width;
    public int height;
    public int bgColor;
    public int frameCount;
    public int currentFrameIndex;
    public int loopCount;
    public int previousFrameIndex;
    public int[] globalColorTable;
    public GifFrame currentFrame;
    public int blockSize;
    public int status;
    public GifHeader() {
        globalColorTable = null;
        status = 0;
        currentFrameIndex = 0;
        // -1 lies outside every valid frame index, so no previous frame is recorded yet.
        previousFrameIndex = -1;
    }

    public int getCurrentFrameIndex() {
        return currentFrameIndex;
    }

    public int getHeight() {
        return height;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

}
