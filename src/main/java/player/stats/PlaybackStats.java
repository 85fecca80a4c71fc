/*
 * Plain snapshot of one playback's timings, buffering counters and source details, filled field by
 * field by PlaybackStatsCollector.getStats.
 */
package player.stats;

public class PlaybackStats {
    public long prepareTime;
    public long bufferStartTime;
    public long autoBufferTime;
    public long autoBufferCount;
    public long manualBufferTime;
    public long manualBufferCount;
    public long startPosition;
    public long playedTime;
    /**
     * The three cost fields are milliseconds measured from prepareTime.
     */
    public long transferStartCost;
    public long prepareCost;
    public long firstFrameCost;
    public String scheme;
    public boolean isNetwork;
    public int mediaWidth;
    public int mediaHeight;
    public String mediaTag;
    public int bufferType = 0; // 0 -> auto, 1 -> manu
}
