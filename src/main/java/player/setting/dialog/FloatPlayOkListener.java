/*
 * Handles the positive button of FloatPlayGuideDialog. With overlay permission it turns floating
 * play on in PlayerPrefs, logs the setting change and reports true to the guide's callback.
 * Without permission it opens FloatPermissionDialog with guideSource and a PlayCallbackForwarder,
 * so the permission answer reaches the same callback. Both paths then log an ok event, clear the
 * music flag and dismiss the guide.
 */
package player.setting.dialog;

import android.content.Context;
import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.player.ui2.PlayerControl;
import app.video.util.FloatWindowPermission;
import app.video.util.PlaybackFlags;
import app.video.util.PlayerPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class FloatPlayOkListener implements View.OnClickListener {
    public final FloatPlayGuideDialog dialog;

    public FloatPlayOkListener(FloatPlayGuideDialog floatPlayGuideDialog) {
        this.dialog = floatPlayGuideDialog;
    }

    @Override
    public final void onClick(View view) {
        if (FloatWindowPermission.hasOverlayPermission(this.dialog.getAppContext())) {
            // The sw_floting_play setting is written only on this path.
            PlayerPrefs.putSetting("sw_floting_play", true);
            EventBuilder event = EventTracker.create("setting_action");
            event.put("object", "float_play");
            event.put("old", "off");
            event.put("new", "on");
            event.send();
            PlayerControl player = this.dialog.getPlayer();
            // A null player fails this comparison; only a non-null player that reports not playing
            // is paused.
            if (Intrinsics.areEqual(player != null ? Boolean.valueOf(player.isPlaying()) : null, false)) {
                PlayerControl player2 = this.dialog.getPlayer();
                if (player2 != null) {
                    player2.pause();
                }
            }
            kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> resultCallback = this.dialog.getResultCallback();
            if (resultCallback != null) {
                resultCallback.invoke(true);
            }
        } else {
            // No overlay permission yet: ask for it first
            Context appContext = this.dialog.getAppContext();
            PlayerControl player3 = this.dialog.getPlayer();
            PlayCallbackForwarder playCallbackForwarder = new PlayCallbackForwarder(this);
            String str = FloatWindowPermission.guideSource;
            Intrinsics.checkExpressionValueIsNotNull(str, "FloatWindowPermission.guideSource");
            new FloatPermissionDialog(appContext, player3, playCallbackForwarder, str).show();
        }
        EventBuilder event2 = EventTracker.create("float_play_guide");
        event2.put("act", "ok");
        event2.send();
        // On the permission path this runs after FloatPermissionDialog.show has set the flag, so
        // the flag ends up false.
        PlaybackFlags.setMusicEnabled(false);
        this.dialog.dismiss();
    }
}
