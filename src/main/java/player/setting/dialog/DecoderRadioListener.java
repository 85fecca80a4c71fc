/*
 * Writes the decoder choice made in DecoderDialog into the shared settings and sends a play_action
 * analytics event that records it.
 */
package player.setting.dialog;

import android.widget.RadioGroup;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

import com.player.ui.R;

public final class DecoderRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DecoderDialog decoderDialog;

    public DecoderRadioListener(DecoderDialog decoderDialog) {
        this.decoderDialog = decoderDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reported state: "1" hardware decoder, "2" software decoder
        String str = "1";
        // An id that matches neither button leaves the setting unchanged but still sends an event
        // with state "1".
        if (i == R.id.rbHW) {
            DecoderDialog.getPlayerSettings(this.decoderDialog).setPosition(0);
        } else if (i == R.id.rbSW) {
            DecoderDialog.getPlayerSettings(this.decoderDialog).setPosition(1);
            str = "2";
        }
        EventBuilder event = EventTracker.create("play_action");
        event.put("type", "video");
        event.put("from", "video_play");
        event.put("act", "decoder");
        event.put("state", str);
        event.send();
    }
}
