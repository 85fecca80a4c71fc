/*
 * Switch listener for the show-video-name setting. It tracks the change with old and new state
 * text, posts a video_isshow_name event, then saves the value under sw_show_video_name.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import app.ui.event.Event;
import app.video.util.PlayerPrefs;
import app.util2.StatisticsTracker;

import com.galrifen.player.ui.activities.SettingFragment;

import org.greenrobot.eventbus.EventBus;

public final class ShowVideoNameSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment settingFragment;

    public ShowVideoNameSwitchListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "video_name", "old", SettingFragment.access$stateText(this.settingFragment, !z), "new", SettingFragment.access$stateText(this.settingFragment, z));
        // The event is posted before the setting is written, so a synchronous subscriber that
        // reads the preference may still see the old value.
        EventBus.getDefault().post(new Event("video_isshow_name"));
        PlayerPrefs.putSetting("sw_show_video_name", z);
    }
}
