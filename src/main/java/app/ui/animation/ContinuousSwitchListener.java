/*
 * Switch listener for the continuous setting in SettingFragment. On each toggle it logs a
 * setting_action event with the old and new state texts, then stores the new value under
 * sw_continues.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.ui.activities.SettingFragment;

public final class ContinuousSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public ContinuousSwitchListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The old state is derived as !z rather than read back from the stored preference.
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "continuous", "old", SettingFragment.access$stateText(this.fragment, !z), "new", SettingFragment.access$stateText(this.fragment, z));
        PreferenceUtils.putBoolean("sw_continues", z);
    }
}
