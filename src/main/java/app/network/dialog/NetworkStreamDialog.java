/*
 * Shows a network URL and lets the user pick full-screen or float playback. OK goes through
 * OkClickListener, which may wait for the float permission before it calls playUrl with the id
 * from extractVideoId. playUrl wraps the id in a one-item video list and builds the player
 * parameters. It marks YouTube ids, sends an analytics event, starts the player in the chosen mode
 * and closes the dialog.
 */
package app.network.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrifen.player.R;
import com.galrifen.player.common.QuantumApplication;

import app.config3.DevSettings;
import app.dialog.base.BaseDialog;
import app.player.model.VideoInfo2;
import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.PlayerParams;
import app.util2.PreferenceUtils;
import app.util2.YoutubeLinkUtil;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.video.util.FloatWindowPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers to play a network URL (a stream or a YouTube link) full screen or in the float window.
 * The two check boxes act as a radio pair; OK plays the URL in the chosen mode.
 */
public final class NetworkStreamDialog extends BaseDialog {
    public Context mContext;
    public String url;
    /**
     * This is the mode OK plays in. It starts from the constructor argument and changes only
     * through setFullScreen.
     */
    public boolean fullScreen;

    public NetworkStreamDialog(Context context, String url, boolean fullScreen) {
        super(context, 0, 0, 6, null);
        this.mContext = context;
        this.url = url;
        this.fullScreen = fullScreen;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isFullScreen() {
        return this.fullScreen;
    }

    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final Context getAppContext() {
        return this.mContext;
    }

    /**
     * A YouTube watch or short link gives its video id; any other URL is returned as it is.
     */
    public final String extractVideoId(String url) {
        String youtubeId = YoutubeLinkUtil.extractYoutubeId(url);
        // A null or empty id falls back to the URL. playUrl then finds them equal and treats the
        // link as a plain stream.
        return TextUtils.isEmpty(youtubeId) ? url : youtubeId;
    }

    /**
     * Plays the id (a YouTube id when it differs from the URL, else the URL itself) in the chosen
     * mode, then closes the dialog.
     */
    public static final void playUrl(NetworkStreamDialog dialog, String videoId) {
        boolean youtube = !videoId.equals(dialog.url);
        VideoInfo2 info = new VideoInfo2();
        info.path = videoId;
        // The title is always the URL as entered, even when the path holds only the YouTube id.
        info.title = dialog.url;
        // The video id, media source and type are set only for YouTube entries. A plain stream
        // carries just its path and title.
        if (youtube) {
            info.videoId = videoId;
            info.mediaSource = "youtube";
            info.type = 1;
        }
        List<VideoInfo2> videoList = new ArrayList<>();
        videoList.add(info);
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
        // The list holds one item, so index 0 is the only valid start, and continuous play is
        // turned off further down.
        builder.setVideoListIndex(0);
        builder.setGestureSupport(PreferenceUtils.getBoolean("sw_gesture_operation", true));
        builder.setImmersiveSupport(true);
        builder.setOrientationOpen(DevSettings.isAutoSwitchScreen());
        builder.setAutoStart(true);
        builder.setShowMusic(false);
        builder.setShowCollection(false);
        builder.setShowFloatDialog(true);
        builder.setFrom(FloatWindowPermission.networkSource);
        builder.setPageTag(QuantumApplication.getApplication().getPackageName() + ".swof_provider");
        // The player type is chosen only for YouTube. Plain streams keep the builder's default.
        if (youtube) {
            builder.setPlayerType(2000);
        }
        builder.setContinuousPlay(false);
        builder.setVideoList(videoList);
        PlayerParams params = builder.build();

        // The event is sent before the player starts. Its "act" value records the mode that was
        // chosen.
        EventBuilder event = EventTracker.createEvent("network_video");
        event.put("act", dialog.fullScreen ? "full_screen" : "float_play");
        event.send();
        if (dialog.fullScreen) {
            PlayerLauncher.startPlayer(dialog.mContext, params, false, false);
        } else {
            PlayerLauncher.startFloatOrActivity(dialog.mContext, params);
        }
        // The dialog closes after the player has been started in either mode.
        dialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_stream;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvContent)).setText(this.url);
        CheckBox fullScreenBox = (CheckBox) findViewById(R.id.radioFullScreen);
        CheckBox floatPlayBox = (CheckBox) findViewById(R.id.radioFloatPlay);
        // The two boxes start in opposite states that match the current mode, so exactly one of
        // them is checked.
        fullScreenBox.setChecked(this.fullScreen);
        floatPlayBox.setChecked(!this.fullScreen);
        fullScreenBox.setOnCheckedChangeListener(new FullScreenCheckListener(this));
        floatPlayBox.setOnCheckedChangeListener(new FloatPlayCheckListener(this));
        findViewById(R.id.tvOK).setOnClickListener(new OkClickListener(this));
        findViewById(R.id.tvCancel).setOnClickListener(new NetworkVideoCancelClickListener(this));
    }
}
