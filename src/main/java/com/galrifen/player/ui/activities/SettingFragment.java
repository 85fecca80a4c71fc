/*
 * Shows the player's settings screen. initView reads each stored preference and sets the matching
 * switch, then afterInit attaches one listener object per switch. onAuthResult writes the
 * overlay-permission outcome back to the floating-play switch and its stored setting. Views are
 * found through a per-fragment map from id to view, which onDestroyView empties after posting two
 * refresh events on the default EventBus.
 */
package com.galrifen.player.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.event.Event;
import app.video.util.AuthResultListener;
import app.video.util.FloatWindowPermission;
import app.video.util.PlayerPrefs;
import app.config3.DevSettings;
import app.contract.api.DeleteView;
import app.ui.animation.ContinuousSwitchListener;
import app.ui.animation.FloatingPlaySwitchListener;
import app.ui.animation.GestureSwitchListener;
import app.ui.animation.ShowHiddenVideosSwitchListener;
import app.ui.animation.ShowVideoNameSwitchListener;
import app.ui.animation.VideoHistorySwitchListener;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.base.BaseTitleMvpFragment;
import com.galrifen.player.mvp.presenter.SettingPresenter;
import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class SettingFragment extends BaseTitleMvpFragment<SettingPresenter>
        implements DeleteView, AuthResultListener {
    /**
     * Map from view id to the view found for it. It is created on the first lookup and emptied
     * when the view hierarchy is destroyed.
     */
    public HashMap _$_findViewCache;

    /**
     * Static bridge that lets other classes get the on/off label for a given fragment instance
     * through stateText.
     */
    public static final String access$stateText(SettingFragment fragment, boolean z) {
        return fragment.stateText(z);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id if there is one; otherwise it searches the fragment's root
     * view and stores the result. It returns null without caching when the fragment has no view.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // Records a page-view event for the settings page each time the view is set up.
        StatisticsTracker.getInstance().putTrackValue("page_view", "page", "setting");

        // Each switch shows its stored value. A setChecked call fires a listener only if one is
        // already attached, and listeners are attached only in afterInit.
        Boolean ifNeedOpenGesture = PreferenceUtils.getBoolean("sw_gesture_operation", true);
        SwitchCompat sw_gesture_operation = (SwitchCompat) _$_findCachedViewById(R.id.sw_gesture_operation);
        sw_gesture_operation.setChecked(ifNeedOpenGesture.booleanValue());

        Boolean ifNeedContinuousPlay = PreferenceUtils.getBoolean("sw_continues", true);
        SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.sw_continuous_play);
        switchCompat.setChecked(ifNeedContinuousPlay.booleanValue());

        // When nothing has been stored yet, the default for the video-name switch comes from
        // DevSettings.isWifiOrUnknown.
        Boolean showVideoName = PreferenceUtils.getBoolean("sw_show_video_name", DevSettings.isWifiOrUnknown());
        SwitchCompat switchCompat3 = (SwitchCompat) _$_findCachedViewById(R.id.sw_video_name);
        switchCompat3.setChecked(showVideoName.booleanValue());

        // The switch is checked when the stored "not show history" flag is true, so it is on when
        // history is hidden; the default is false.
        Boolean notShowHistory = PreferenceUtils.getBoolean("sw_not_show_history", false);
        SwitchCompat switchCompat4 = (SwitchCompat) _$_findCachedViewById(R.id.sw_history);
        switchCompat4.setChecked(notShowHistory.booleanValue());

        Boolean showHideVideo = PreferenceUtils.getBoolean("sw_show_hide_videos", false);
        SwitchCompat switchCompat5 = (SwitchCompat) _$_findCachedViewById(R.id.sw_query_video_file);
        switchCompat5.setChecked(showHideVideo);


        Boolean floating = PlayerPrefs.getSetting("sw_floting_play", false);
        // The switch is only on when the permission is granted and the setting is enabled
        boolean isOpenFloating = FloatWindowPermission.hasOverlayPermission(getContext());
        // The switch is on only when both the permission and the stored setting are true. With
        // permission but a stored false it is off, and without permission it stays off even if the
        // stored value is true.
        if (isOpenFloating) {
            if (!floating) {
                isOpenFloating = false;
            } else {
                isOpenFloating = true;
            }
        }
        SwitchCompat sw_floating_play = (SwitchCompat) _$_findCachedViewById(R.id.sw_floating_play);
        sw_floating_play.setChecked(isOpenFloating);


        // The lin_black_half row is always hidden on this screen.
        LinearLayout lin_black_half = (LinearLayout) _$_findCachedViewById(R.id.lin_black_half);
        lin_black_half.setVisibility(View.GONE);

        // The toolbar title is the localized settings string, centered.
        CommonToolBar toolBar = getToolBar();
        String string = getString(R.string.settings);
        toolBar.setTitle(string);
        getToolBar().setTitleGravity(Gravity.CENTER);

    }

    /**
     * Mirrors the permission result into the floating-play switch and the "sw_floting_play"
     * setting. The null checks skip the switch when the view is gone, but the value is still
     * stored. If listeners are attached and the checked state changes, FloatingPlaySwitchListener
     * also fires.
     */
    @Override
    public void onAuthResult(boolean open) {
        if (open) {
            if (_$_findCachedViewById(R.id.sw_floating_play) != null) {
                SwitchCompat sw_floating_play = (SwitchCompat) _$_findCachedViewById(R.id.sw_floating_play);
                sw_floating_play.setChecked(true);
            }
            PlayerPrefs.putSetting("sw_floting_play", true);
        } else {
            if (_$_findCachedViewById(R.id.sw_floating_play) != null) {
                SwitchCompat sw_floating_play2 = (SwitchCompat) _$_findCachedViewById(R.id.sw_floating_play);
                sw_floating_play2.setChecked(false);
            }
            PlayerPrefs.putSetting("sw_floting_play", false);
        }
    }

    /**
     * Each switch gets its own listener class, constructed with this fragment.
     */
    @Override
    public void afterInit() {
        ((SwitchCompat) _$_findCachedViewById(R.id.sw_gesture_operation)).setOnCheckedChangeListener(new GestureSwitchListener(this));
        ((SwitchCompat) _$_findCachedViewById(R.id.sw_continuous_play)).setOnCheckedChangeListener(new ContinuousSwitchListener(this));
        ((SwitchCompat) _$_findCachedViewById(R.id.sw_floating_play)).setOnCheckedChangeListener(new FloatingPlaySwitchListener(this));
        SwitchCompat switchCompat = (SwitchCompat) _$_findCachedViewById(R.id.sw_video_name);
        switchCompat.setOnCheckedChangeListener(new ShowVideoNameSwitchListener(this));
        SwitchCompat switchCompat2 = (SwitchCompat) _$_findCachedViewById(R.id.sw_query_video_file);
        switchCompat2.setOnCheckedChangeListener(new ShowHiddenVideosSwitchListener(this));
        SwitchCompat switchCompat3 = (SwitchCompat) _$_findCachedViewById(R.id.sw_history);
        switchCompat3.setOnCheckedChangeListener(new VideoHistorySwitchListener(this));
    }

    /**
     * Maps a checked state to the "on" or "off" label.
     */
    public final String stateText(boolean z) {
        return z ? "on" : "off";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both events are posted on every view teardown, whether or not any switch changed.
        EventBus.getDefault().post(new Event("video_history_update"));
        EventBus.getDefault().post(new Event("video_update"));
        // The cache is cleared last so that later lookups never return views from the destroyed
        // hierarchy.
        _$_clearFindViewByIdCache();
    }
}
