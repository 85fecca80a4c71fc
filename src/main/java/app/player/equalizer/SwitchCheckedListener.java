/*
 * Reacts to the equalizer's on/off switch by passing the new state to the controller and setting
 * the switch label to the on or off string. It also reports a "play_action" analytics event and
 * shows or hides the dialog's overlay to match.
 */
package app.player.equalizer;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

import com.ixnobex.feature.player.base.R;

public final class SwitchCheckedListener
    implements CompoundButton.OnCheckedChangeListener {
  public final EqualizerDialog dialog;

  public SwitchCheckedListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    String state;

    EqualizerDialog.getController(dialog).setSwitchOn(isChecked);
    if (isChecked) {
      // The analytics state code is "1" when switched on and "2" when switched off.
      state = "1";
      TextView tvSwitch = (TextView) dialog.findViewById(R.id.tvSwitch);
      tvSwitch.setText(dialog.getContext().getString(R.string.video_on));
    } else {
      state = "2";
      TextView tvSwitch = (TextView) dialog.findViewById(R.id.tvSwitch);
      tvSwitch.setText(dialog.getContext().getString(R.string.video_off));
    }

    EventBuilder action2 = EventTracker.newEvent("play_action");
    action2.put("type", "video");
    action2.put("from", "video_play");
    action2.put("act", "equalizer");
    action2.put("state", state);
    action2.report();

    EqualizerDialog.setOverlayVisible(dialog, isChecked);
  }
}
