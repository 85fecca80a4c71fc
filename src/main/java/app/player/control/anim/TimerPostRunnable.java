/*
 * Posted by RepeatTimerTask. On the view's thread it calls onTimerTick on the ABRepeatView held by
 * that task.
 */
package app.player.control.anim;

public final class TimerPostRunnable implements Runnable {
    public final RepeatTimerTask this$0;

    public TimerPostRunnable(RepeatTimerTask repeatTimerTask) {
        this.this$0 = repeatTimerTask;
    }

    @Override
    public final void run() {
        this.this$0.this$0.onTimerTick();
    }
}
