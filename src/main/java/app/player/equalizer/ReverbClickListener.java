/*
 * Opens a reverb picker positioned at the spinner layout when that row is clicked, listing the
 * dialog's reverb names. Choosing an entry marks the dialog changed and updates the spinner text.
 * It also switches the controller's PresetReverb to that index and saves the index under
 * "selected_reverb".
 */
package app.player.equalizer;

import android.content.Context;
import android.media.audiofx.PresetReverb;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnobex.feature.player.base.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReverbClickListener
    implements View.OnClickListener {
  public final EqualizerDialog dialog;

  public ReverbClickListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View it) {
    Context context = this.dialog.getContext();
    LinearLayout llSpinner = (LinearLayout) this.dialog.findViewById(R.id.llSpinner);
    String[] presetReverb = EqualizerDialog.getReverbNames(this.dialog);
    ReverbPopupWindow spinnerPopup = new ReverbPopupWindow(context, llSpinner, presetReverb, this.dialog.getTranslucent());
    spinnerPopup.setOnItemClickListener(new Function1() {
      @Override
      public Object invoke(Object value) {
        // The generic invoke unboxes the position and delegates to the int overload, returning
        // Unit as a Kotlin function type requires.
        this.invoke(((Number) value).intValue());
        return Unit.INSTANCE;
      }

      public final void invoke(int position) {
        EqualizerDialog.setBandChanged(ReverbClickListener.this.dialog, true);
        TextView tvSpinner = (TextView) ReverbClickListener.this.dialog.findViewById(R.id.tvSpinner);
        tvSpinner.setText(EqualizerDialog.getReverbNames(ReverbClickListener.this.dialog)[position]);
        PresetReverb presetReverb = EqualizerDialog.getController(ReverbClickListener.this.dialog).getPresetReverb();
        if (presetReverb != null) {
          // Index 0 disables the reverb effect and any other index enables it. The preset is set
          // to the index either way, so entry 0 maps to PresetReverb's PRESET_NONE, which is 0.
          boolean bool = position != 0;
          presetReverb.setEnabled(bool);
        }

        PresetReverb presetReverb2 = EqualizerDialog.getController(ReverbClickListener.this.dialog).getPresetReverb();
        if (presetReverb2 != null) {
          presetReverb2.setPreset((short) position);
        }

        EqualizerDialog.getPrefs(ReverbClickListener.this.dialog).edit().putInt("selected_reverb", position).apply();
      }
    });
    spinnerPopup.show();
  }
}
