/*
 * Holds one parsed danmaku response: counts, its start and end time, and messages keyed by id.
 */
package app.player.danmaku;

import java.util.HashMap;

public class DanmakuData {
    public int total;
    public int size;
    public long startTime;
    public long endTime;
    public HashMap<String, DanmakuItem> data;
}
