/*
 * Blur settings; defaults: radius 25, no down-sampling, transparent tint.
 */
package app.playback.util.blur.engine;

public class BlurFactor {
    public int radius = 25;
    public int downSampling = 1;
    public int color = 0x0;
    public int width;
    public int height;
}
