/*
 * Callbacks through which the presenter tells an attached screen about applied bass boost,
 * virtualizer, reverb preset and style list changes.
 */
package app.equalizer.mvp;

import com.ixnobex.feature.player.base.equalizer.EqualizerStyleAdapter;

import java.util.List;

public interface EqualizerView {
    void onBassBoostChanged();

    void onVirtualizerChanged();

    void onReverbPresetSelected(int reverbPresetIndex);

    void showStyleList(List<EqualizerStyleAdapter.StyleItem> styleItems, int selectedStyleIndex);
}
