/*
 * One danmaku message parsed from a response: id, offset time, text and role.
 */
package app.player.danmaku;

public class DanmakuItem {
    public long offsetTime;
    public String id;
    public String msg;
    public int role;
}
