/*
 * Implemented by DanmakuController: player state and position used for request scheduling, and a
 * sink for loaded data.
 */
package app.player.danmaku;

public interface DanmakuSource {
    int getPlayerState();

    long getCurrentPosition();

    void setDanmakuData(DanmakuData danmakuData);
}
