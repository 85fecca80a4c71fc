/*
 * Page callbacks for showing and dismissing danmaku and for reporting support and enabled state.
 */
package app.player.danmaku;

public interface DanmakuViewListener {
    void onDisplay();

    void onDismiss();

    void onDanmakuStatus(boolean isInSupport, boolean isEnable);
}
