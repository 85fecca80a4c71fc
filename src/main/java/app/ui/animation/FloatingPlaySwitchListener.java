/*
 * Switch listener for floating play in SettingFragment that lets the setting turn on only when the
 * floating-window permission check passes. Turning it on with permission stores true under
 * sw_floting_play, keeps the switch checked and logs the change. Without permission the switch is
 * unchecked. Turning it off stores false and logs the change.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import app.util2.StatisticsTracker;
import app.video.util.FloatWindowPermission;
import app.video.util.PlayerPrefs;

import com.galrifen.player.R;
import com.galrifen.player.ui.activities.SettingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FloatingPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment fragment;

    public FloatingPlaySwitchListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            if (FloatWindowPermission.checkFloatPermission(this.fragment.getActivity(), FloatWindowPermission.settingSource, this.fragment)) {
                PlayerPrefs.putSetting("sw_floting_play", z);
                SwitchCompat switchCompat = (SwitchCompat) this.fragment.findViewCached(R.id.sw_floating_play);
                Intrinsics.checkExpressionValueIsNotNull(switchCompat, "sw_floating_play");
                // The switch is already checked here, so setChecked(true) does not fire this
                // listener again.
                switchCompat.setChecked(true);
                StatisticsTracker.getInstance().trackEvent("setting_action", "object", "float_play", "old", SettingFragment.access$stateText(this.fragment, !z), "new", SettingFragment.access$stateText(this.fragment, z));
                return;
            }
            SwitchCompat switchCompat2 = (SwitchCompat) this.fragment.findViewCached(R.id.sw_floating_play);
            Intrinsics.checkExpressionValueIsNotNull(switchCompat2, "sw_floating_play");
            // Unchecking changes the switch state, so CompoundButton calls this listener again
            // with false. That nested call takes the off branch, stores false and logs an
            // on-to-off event; this outer call stores and logs nothing itself.
            switchCompat2.setChecked(false);
            return;
        }
        SwitchCompat switchCompat3 = (SwitchCompat) this.fragment.findViewCached(R.id.sw_floating_play);
        Intrinsics.checkExpressionValueIsNotNull(switchCompat3, "sw_floating_play");
        // On the off path the switch is already unchecked, so this call changes nothing and
        // triggers no nested callback.
        switchCompat3.setChecked(false);
        PlayerPrefs.putSetting("sw_floting_play", z);
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "float_play", "old", SettingFragment.access$stateText(this.fragment, !z), "new", SettingFragment.access$stateText(this.fragment, z));
    }
}
