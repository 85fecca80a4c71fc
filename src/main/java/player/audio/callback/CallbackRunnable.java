/*
 * Carries one player state change to a callback: it refreshes the floating player for two state
 * codes, then passes the track id to the callback's function if one is still set.
 */
package player.audio.callback;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.player.ui.FloatPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {
    public final AudioPlayerCallback callback;
    public final AudioInfoBean info;
    public final int state;

    public CallbackRunnable(AudioPlayerCallback callback, int state, AudioInfoBean audioInfoBean) {
        this.callback = callback;
        this.state = state;
        this.info = audioInfoBean;
    }

    @Override
    public final void run() {
        int state = this.state;
        if (state == 1 || state == 6) {
            FloatPlayer.Companion.refresh();
        }
        // Read once into a local, so an unregister that clears the field right after the null
        // check cannot make the invoke fail.
        Function1<Long, Unit> onReceive = callback.getOnReceive();
        if (onReceive != null) {
            AudioInfoBean audioInfoBean = this.info;
            // A null bean reports id 0.
            onReceive.invoke(audioInfoBean != null ? audioInfoBean.getId() : 0L);
        }
    }
}
