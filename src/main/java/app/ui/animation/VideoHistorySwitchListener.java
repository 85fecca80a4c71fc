/*
 * Switch listener for the video history setting. A checked switch stores true under
 * sw_not_show_history, and a video_update event follows.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import app.ui.event.Event;
import app.video.util.PlayerPrefs;
import app.util2.StatisticsTracker;

import com.galrifen.player.ui.activities.SettingFragment;

import org.greenrobot.eventbus.EventBus;

public final class VideoHistorySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment settingFragment;

    public VideoHistorySwitchListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The old state text comes from the negated new value, as the callback gives no previous
        // state.
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "video_history", "old", SettingFragment.access$stateText(this.settingFragment, !z), "new", SettingFragment.access$stateText(this.settingFragment, z));
        PlayerPrefs.putSetting("sw_not_show_history", z);
        // The setting is saved before the event is posted, so subscribers that read it see the new
        // value.
        EventBus.getDefault().post(new Event("video_update"));
    }
}
