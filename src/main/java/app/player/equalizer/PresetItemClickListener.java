/*
 * Applies an equalizer style picked from the style list. It marks only the chosen item as
 * selected, records its name on the controller and in preferences under "style_name", and pushes
 * the matching band levels into the Equalizer. It then redraws both the style list and the band
 * list. Index 0 restores the saved custom curve; any other index selects a device preset.
 */
package app.player.equalizer;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnobex.feature.player.base.equalizer.EqualizerStyleAdapter;

public final class PresetItemClickListener
    implements BaseQuickAdapter.OnItemClickListener {
  public final EqualizerDialog dialog;

  public PresetItemClickListener(EqualizerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
    // The dialog is flagged as changed first, even when the controller has no Equalizer to update.
    EqualizerDialog.setBandChanged(dialog, true);
    int size = EqualizerDialog.getStyles(dialog).size();
    int i = 0;
    // Clears selection on every other entry so that exactly one stays selected; the chosen entry
    // is set after the loop.
    while (i < size) {
      if (i != position) {
        ((EqualizerStyleAdapter.StyleItem) EqualizerDialog.getStyles(dialog).get(i)).setSelected(false);
      }
      i++;
    }
    ((EqualizerStyleAdapter.StyleItem) EqualizerDialog.getStyles(dialog).get(position)).setSelected(true);
    EqualizerDialog.getController(dialog).setCurrentStyleName(((EqualizerStyleAdapter.StyleItem) EqualizerDialog.getStyles(dialog).get(position)).getStyleName());
    EqualizerDialog.getPrefs(dialog)
        .edit()
        .putString("style_name", ((EqualizerStyleAdapter.StyleItem) EqualizerDialog.getStyles(dialog).get(position)).getStyleName())
        .apply();
    // the first entry is the user's custom setting, the rest map to the device presets
    if (position == 0) {
      Equalizer equalizer = EqualizerDialog.getController(dialog).getEqualizer();
      if (equalizer != null) {
        Context context = dialog.getContext();
        EqualizerPresetsKt.useCustom(equalizer, context);
      }
    } else {
      Equalizer equalizer2 = EqualizerDialog.getController(dialog).getEqualizer();
      if (equalizer2 != null) {
        // The custom entry shifts the list by one against the device presets, so tapping item 3
        // calls usePreset(2).
        equalizer2.usePreset((short) (position - 1));
      }
    }
    EqualizerDialog.getStyleAdapter(dialog).notifyDataSetChanged();
    EqualizerDialog.refreshBandList(dialog);
  }
}
