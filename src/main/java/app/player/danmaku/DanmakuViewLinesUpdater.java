/*
 * Runnable that sets the danmaku view's line count from calculateLines, capped at 10.
 */
package app.player.danmaku;

// update danmaku view lines count
public class DanmakuViewLinesUpdater implements Runnable {
    public final DanmakuController2 controller;

    public DanmakuViewLinesUpdater(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int scrollLines = DanmakuController2.getDanmakuView(controller).calculateLines(18.0F, 0.0F);
        // For example, a calculateLines result of 14 gives the view 10 lines, while 6 stays 6.
        DanmakuController2.getDanmakuView(controller).setLines(Math.min(10, scrollLines));
    }
}
