/*
 * Immutable copy of an ExoPlayer ColorInfo's space, range, transfer and HDR static info, and
 * fromColorInfo maps null to null. The HDR byte array is kept as the same reference it was given,
 * not cloned.
 */
package app.media.info;

import com.google.android.exoplayer2.video.ColorInfo;

public class ColorInfoSnapshot {
    public final int colorSpace;
    public final int colorRange;
    public final int colorTransfer;
    public final byte[] hdrStaticInfo;

    public ColorInfoSnapshot(int colorSpace, int colorRange, int colorTransfer, byte[] hdrStaticInfo) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.hdrStaticInfo = hdrStaticInfo;
    }

    public static ColorInfoSnapshot fromColorInfo(ColorInfo colorInfo) {
        if (colorInfo == null)
            return null;
        return new ColorInfoSnapshot(colorInfo.colorSpace, colorInfo.colorRange, colorInfo.colorTransfer, colorInfo.hdrStaticInfo);
    }
}
