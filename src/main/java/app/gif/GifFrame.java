package app.gif;

/**
 * A class intended to be used with {@link GifDecoder} to contain frame data for single GIF frames.
 */
public class GifFrame {
    /**
     * Plain holder with public fields and no checks; whoever fills it keeps the values consistent.
     */
    public int delay;
    public boolean interlace;
    public int left;
    public int width;
    public int top;
    public int height;
    public int disposalMethod;
    public boolean hasTransparency;
    public int[] colorTable;
    public int bufferStart;
    public int bufferEnd;
}
