/*
 * Runnable that checks whether the presenter's context has overlay permission. Without it, nothing
 * happens. With it, floating playback is turned on. When the current permission source is also
 * "guide", it first saves the floating-play setting as on and sends a setting_action analytics
 * event recording the change from off to on.
 */
package app.player.ui2;

import app.video.util.FloatWindowPermission;
import app.video.util.PlaybackFlags;
import app.video.util.PlayerPrefs;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

public class FloatPlayGuideTask implements Runnable {
    public final BasePlayerView presenter;

    public FloatPlayGuideTask(BasePlayerView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String source = FloatWindowPermission.getCurrentSource();
        if (FloatWindowPermission.hasOverlayPermission(BasePlayerView.getPlayerContext(presenter))) {
            if ("guide".equals(source)) {
                PlayerPrefs.putSetting("sw_floting_play", true);
                EventBuilder event = EventTracker.event("setting_action");
                event.put("object", "float_play");
                event.put("old", "off");
                event.put("new", "on");
                event.send();
            }

            PlaybackFlags.setFloatEnabled(true);
        }
    }
}
