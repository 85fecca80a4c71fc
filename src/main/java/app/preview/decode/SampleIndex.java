package app.preview.decode;

/**
 * Where each video sample lies in the file: its offset, size, flags and time. Samples are in
 * time order, so a time is found by binary search over timesUs.
 */
public class SampleIndex {
    public final long[] offsets;
    public final int[] sizes;
    public final int[] flags;
    public final long[] timesUs;
    /**
     * Added to every offset; the start of the sample data in the file.
     */
    public long baseOffset;
    /**
     * True when each sample starts with a 4-byte length that must be read as a start code.
     */
    public boolean nalPrefixed;

    public SampleIndex(long[] offsets, int[] sizes, int[] flags, long[] timesUs) {
        this.offsets = offsets;
        this.sizes = sizes;
        this.flags = flags;
        this.timesUs = timesUs;
    }

    public long[] getOffsets() {
        return offsets;
    }

    public int[] getSizes() {
        return sizes;
    }

    public long[] getTimesUs() {
        return timesUs;
    }

    public long getBaseOffset() {
        return baseOffset;
    }

    public boolean isNalPrefixed() {
        return nalPrefixed;
    }

    /**
     * Drops the base offset, so offsets are read as file positions again.
     */
    public void reset() {
        baseOffset = 0;
    }
}
