/*
 * Runnable that DanmakuController.postDisplayTask posts to the player; when it runs, it calls the
 * controller's listener onDisplay, or does nothing if no listener is set.
 */
package app.player.danmaku;

public class DanmakuDisplayTask implements Runnable
{
    public final DanmakuController controller;

    public DanmakuDisplayTask(DanmakuController controller) {
        this.controller = controller;
    }


    @Override
    public void run() {
        if (DanmakuController.getListener(controller) != null) {
            DanmakuController.getListener(controller).onDisplay();
        }
    }
}
