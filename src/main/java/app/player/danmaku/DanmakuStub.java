/*
 * Its only method always throws NullPointerException, since it throws null.
 */
package app.player.danmaku;

public class DanmakuStub {
    public void stubOperation() {
        throw null;
    }
}
