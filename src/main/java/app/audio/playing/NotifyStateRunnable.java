/*
 * Routes a player state change to the notification helper: state 4 hides it, states 6 and 7 are
 * ignored, and every other state, 1 included, leads to a full info update through delegateUpdate.
 */
package app.audio.playing;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class NotifyStateRunnable implements Runnable {
    public final AudioInfoBean bean;
    public final int state;

    public final NotificationHelper helper;

    public NotifyStateRunnable(NotificationHelper helper, int state, AudioInfoBean bean) {
        this.helper = helper;
        this.state = state;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (state == 1) {//update current's info
            NotificationHelper.delegateUpdate(helper, bean, state);
        } else if (state == 4) {//hide
            helper.hide();
        } else if (state == 6 || state == 7) {
            // do nothing
        } else {
            NotificationHelper.delegateUpdate(helper, bean, state);
        }

    }
}
