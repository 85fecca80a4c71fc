/*
 * Delivers one state change to a PlayerStatusCallback's function, reading that function at run
 * time so an unregistered callback is skipped. The function receives the bean's id, or 0 when the
 * state change carried no bean.
 */
package app.audio.playing;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public final class StatusCallbackRunnable implements Runnable {

    public final PlayerStatusCallback playerStatus;
    public final AudioInfoBean bean;

    @Override
    public final void run() {
        kotlin.jvm.functions.Function1<Long, kotlin.Unit> callback = this.playerStatus.getCallback();
        if (callback != null) {
            callback.invoke(this.bean != null ? this.bean.getId() : 0L);
        }

    }

    public StatusCallbackRunnable(PlayerStatusCallback playerStatus, AudioInfoBean bean) {
        this.playerStatus = playerStatus;
        this.bean = bean;
    }
}
