/*
 * Callbacks DanmakuController implements: resume loading, post display, send and dismiss.
 */
package app.player.danmaku;

public interface DanmakuEventListener {
    void resumeLoader();

    void postDisplayTask();

    void clickSend();

    void onDismiss();
}
