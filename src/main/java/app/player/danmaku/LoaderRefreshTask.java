/*
 * Runnable that calls its DanmakuManager's requestDanmakuData each time it runs and holds no other
 * state.
 */
package app.player.danmaku;

public class LoaderRefreshTask implements Runnable {
    public final DanmakuManager manager;

    public LoaderRefreshTask(DanmakuManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        this.manager.requestDanmakuData();

    }
}
