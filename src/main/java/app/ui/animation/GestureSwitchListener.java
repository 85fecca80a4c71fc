/*
 * Switch listener for gesture operation in SettingFragment. On each toggle it logs a
 * setting_action event with the old state (taken as !z) and the new state, then saves the new
 * value under sw_gesture_operation.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.ui.activities.SettingFragment;

public final class GestureSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public GestureSwitchListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "gesture", "old", SettingFragment.access$stateText(this.fragment, !z), "new", SettingFragment.access$stateText(this.fragment, z));
        PreferenceUtils.putBoolean("sw_gesture_operation", z);
    }
}
