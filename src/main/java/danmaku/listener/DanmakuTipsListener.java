package danmaku.listener;

/**
 * Told how many danmaku the view holds after a load; returns whether that count asks for the
 * danmaku tip.
 */
public interface DanmakuTipsListener {

    boolean shouldShowTips(int danmakuCount);
}
