/*
 * Player helpers that reach the player through ServiceLocator: fetching the PlayerView2 service,
 * checking whether a given audio is the one it reports as playing, and finding the Activity behind
 * a Context.
 */
package app.playback.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import app.audio.history.PlaybackStatus;
import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public final class PlayerUtils {
    public static final boolean isCurrentlyPlaying(AudioInfoBean audioInfoBean) {
        PlaybackStatus playbackStatus = getPlayerService().getPlaybackStatus();
        // True only when the service reports a status, that status's id equals the bean's id, and
        // its state is 1.
        return playbackStatus != null && playbackStatus.getId() == audioInfoBean.getId() && playbackStatus.getState() == 1;
    }

    public static final Activity getActivity(Context context) {
        Context current = context;
        // unwrap context wrappers until an Activity is found
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context baseContext = ((ContextWrapper) current).getBaseContext();
            current = baseContext;
        }
        // Reached when unwrapping hits a context that is not a ContextWrapper without passing an
        // Activity on the way.
        return null;
    }

    public static final PlayerView2 getPlayerService() {
        Object service = ServiceLocator.getService(PlayerView2.class);
        return (PlayerView2) service;
    }
}
