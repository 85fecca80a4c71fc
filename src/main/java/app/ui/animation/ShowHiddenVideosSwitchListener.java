/*
 * Switch listener for the show-hidden-videos setting. Each change is tracked with its old and new
 * state text, saved under sw_show_hide_videos, and followed by a video rescan.
 */
package app.ui.animation;

import android.widget.CompoundButton;

import app.video.util.PlayerPrefs;
import app.billing.VideoListManager;
import app.util2.StatisticsTracker;

import com.galrifen.player.ui.activities.SettingFragment;

public final class ShowHiddenVideosSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingFragment settingFragment;

    public ShowHiddenVideosSwitchListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The old state is the negation of the new one, since the callback only reports the new
        // value.
        StatisticsTracker.getInstance().trackEvent("setting_action", "object", "show_hidden_videos", "old", SettingFragment.access$stateText(this.settingFragment, !z), "new", SettingFragment.access$stateText(this.settingFragment, z));
        PlayerPrefs.putSetting("sw_show_hide_videos", z);
        // A successful rescan posts video_update through VideoUpdateConsumer, and any scan error
        // is dropped by ErrorIgnoreConsumer.
        VideoListManager.getInstance().scanVideos().subscribe(VideoUpdateConsumer.INSTANCE, ErrorIgnoreConsumer.INSTANCE);
    }
}
