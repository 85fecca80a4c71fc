/*
 * Runs one video player object, shared through getInstance, for both a full-screen Activity host
 * and a floating-window host. onCreate and onRestartWithView bind a context and a PlayerView2,
 * restore a PlaylistController from the bundle, and then either enter float mode, leave float
 * mode, or call preparePlayerInfo. preparePlayerInfo checks the file's EncryptInfo and sets
 * mediaItem, then starts at once for "youtube" items or first looks the video up in
 * VideoRepository. startPlayerWithActivity checks the path, builds PlayParams and gives them to a
 * VideoPlayerController that renders into videoContainer. Player callbacks and click handlers then
 * save progress to VideoRepository, post EventBus strings and report analytics, all through the
 * shared public fields and playerModel's enter mode and restoring flag.
 */
package app.player.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.dialog.base.DialogManager;
import app.equalizer.mvp.EqualizerPresenter;
import app.report.EventCallback;
import app.ui.AppFrontBackHelper;
import app.ui.AppManager;
import app.ui.ToastUtils;
import app.video.feature.analytics.tracker.EventTracker;
import app.service.ServiceLocator;
import app.video.feature.analytics.event.EventBuilder;
import app.media.player.util.MediaUrlUtils;
import app.player.model.PlayParams;
import app.player.model.PlayParamsImpl;
import app.player.model.PlayerHost;
import app.player.model.PlayerListener;
import app.player.model.VideoInfo2;
import app.player.model.VideoPlayerController;
import control.PlaybackCallback;
import app.player.control.model.TrackInfo;
import app.permission.XiaomiPermissionHelper;
import app.player.history.VideoRepository;
import app.player.ui.params.PlayerParams;
import app.player.ui.params.VideoCallback;
import app.player.ui.params.VideoListHolder;
import player.setting.dialog.FloatPlayGuideDialog;
import player.setting.dialog.UpgradeDialog;
import app.video.util.FloatWindowPermission;
import app.video.util.PlaybackFlags;
import app.video.util.PlayerPrefs;
import app.video.util.ShareUtils;
import app.video.util.VideoUtil;
import app.video.util.YouTubeUtilKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.base.AppContext;
import app.base.prefs.GuidePreferences;
import app.base.util.StringUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.util.Logger;
import app.util.Prefs;
import app.util.EncryptInfo;
import app.util.xor.CryptoFacade;
import app.encrypt.EncryptVideoUri;
import org.greenrobot.eventbus.EventBus;

import com.ixnobex.feature.player.ui.FloatPlayer;
import com.ixnobex.feature.player.ui.PlayerActivity;
import com.ixnobex.feature.player.ui.publish.PlayerView;
import com.ixnobex.feature.player.ui.ui.dialog.ExceptionDialog;
import com.player.ui.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player callback interfaces itself, so startPlayerWithActivity can pass this same
 * object to PlayParams both as the wrapper callback and as the click listener.
 */
public class BasePlayerView implements PlayerHost, View.OnClickListener,
    PlayerListener, PlayerControl {
    public static final String TAG = "QT_" + BasePlayerView.class.getSimpleName();
    public Context mContext;
    public VideoPlayerController playerWrapper;
    public VideoInfo2 mediaItem;
    public FrameLayout videoContainer;
    public PlaylistController playerModel;
    /**
     * Set to the wall-clock time in preparePlayerInfo and passed to the builder as the start time
     * of the current item.
     */
    public long startTimeMillis;
    public PlayerView2 playerView;
    public DecoderCallback uiListener;
    /**
     * One-shot flag set by the back button, the music button, and onBackPressed when floating play
     * is enabled. The next handleStop clears it and returns early, so that stop neither prompts
     * for float mode nor pauses the player.
     */
    public boolean fromFullScreen;
    public TrackInfo selectedItem;
    /**
     * Written by handleStop only in normal mode (enter mode 0) and consumed once by onResume to
     * restart playback.
     */
    public boolean wasPlayingOnStop;
    public PlaybackCallback hostCallback;
    public String mFrom = "";
    public EncryptInfo mediaInfo;
    public PlayerCallback menuListener;
    /**
     * Holds 1 only after adjustOrientation has requested a rotation, which tells callers to defer
     * starting the player until the configuration change arrives. It is reset to 0 by
     * onOrientationChanged, releaseWithSource and onFirstFrame.
     */
    public int orientationAdapter;
    /**
     * Captured by startFloatMode just before entering float mode and read later by enterFloatMode.
     */
    public boolean playingBeforeFloat;
    /**
     * Set in onCompletion and cleared in preparePlayerInfo. While it is true, handleStop, onSeek
     * and updatePosition do not overwrite the saved position with the player's live position.
     */
    public boolean playbackCompleted = false;
    /**
     * Kept so onFullScreenRelease can cancel the delayed task that scheduleProgressTask most
     * recently scheduled.
     */
    public Runnable progressTask;
    public final String guideTag = "guide";
    public boolean guideShown;
    /**
     * Read by interceptBackPress: when it is false, one back press is let through and the flag is
     * set back to true. exitFloatModeInternal sets this flag.
     */
    public boolean backPressedOnce = true;//是否按了一次返回
    public boolean muted = false;//是关闭声音
    /**
     * Reset to 1.0 on completion, on previous/next, on release and on reset. reEnterFullMode and
     * the next PlayParams build reapply the current value.
     */
    public float playbackSpeed = 1.0f;
    /**
     * When set and the app is in the foreground, exitFloatClick invokes this callback instead of
     * launching PlayerActivity.
     */
    public Function0<Unit> exitFloatCallback = null;
    /**
     * Read from the "play_background" setting once, when the instance is constructed.
     */
    public boolean playInBackground =
        PlayerPrefs.getSetting("play_background", false);

    /**
     * SingletonHolder is initialised on the first call, so the instance is created lazily and
     * exactly once under the JVM's class-initialisation rules.
     */
    public static BasePlayerView getInstance() {
        return SingletonHolder.getSingleton();
    }

    public final boolean isFloatAllowed() {
        return false;
    }

    /**
     * This callback is used by back() for hosts other than PlayerActivity, and by closeFloat
     * before it tries to enter float mode.
     */
    public void setHostCallback(PlaybackCallback cb) {
        this.hostCallback = cb;
    }

    @Override
    public void onStartPlayback() {
        if (playerView != null) {
            playerView.showError();
        }
    }

    @Override
    public void pause() {
        if (playerWrapper != null) {
            playerWrapper.startPlayer();
        }
    }

    /**
     * When looping, the wrapper only restarts the video through onVideoComplete, and no field or
     * stored progress is touched.
     */
    @Override
    public void onCompletion() {
        Logger.info(TAG, "onCompletion");
        if (playerWrapper != null && playerWrapper.isLooping()) {
            playerWrapper.onVideoComplete();
            Logger.info(TAG, "replay");
            return;
        }
        // Marks the item as finished so that later stop and seek handlers do not replace the end
        // position saved just below.
        playbackSpeed = 1.0f;
        playbackCompleted = true;
        // Saving position equal to duration records the video as watched to the end. On the next
        // open, saveMediaItem turns a position at or past the duration back into 0.
        if (playerWrapper != null) {
            VideoInfo2 data = mediaItem;
            data.setCurrentPosition(playerWrapper.getDuration());
            data.setDurationTime(playerWrapper.getDuration());
            VideoRepository.getInstance().updateVideo(data);
        }
        // playerModel must already exist here. With no next item the player is released and the
        // host is left: an Activity goes back, while the floating host posts "player_float_back"
        // and dismisses the window.
        if (!playerModel.hasNext()) {
            releaseWithSource("complete");
            if (mContext instanceof Activity) {
                PlaybackFlags.setFloatEnabled(true);
                back();
            } else {
                FloatPlayer.exitSource = "complete";
                EventBus.getDefault().post("player_float_back");
                FloatPlayer.dismiss();
            }
            return;
        }

        // With a next item and continuous play on, the model advances by one with position 0. If
        // mContext is null and continuous play is off, nothing happens. Any other case releases
        // the player and leaves the host as above.
        PlayerParams.PlayerParamsImpl params = playerModel.getUiParams();
        if (mContext == null || params.isContinuousPlay) {
            if (params.isContinuousPlay) {
                updatePosition(1, 0);
            }
        } else {
            releaseWithSource("complete");
            if (mContext instanceof Activity) {
                back();
            } else {
                FloatPlayer.exitSource = "complete";
                EventBus.getDefault().post("player_float_back");
                FloatPlayer.dismiss();
            }
        }
    }

    /**
     * Errors are handled only while a context is bound: a toast, a release with source "error",
     * then the same exit as completion. The floating branch here leaves FloatPlayer.exitSource as
     * it was.
     */
    @Override
    public void onError(int what, int extra, String message) {
        Logger.error(TAG, "onErrorListener what=" + what + " extra=" + extra +
            " msg=" + message);
        if (mContext != null) {
            ToastUtils.show(mContext,
                mContext.getString(R.string.player_fail));
            releaseWithSource("error");
            if (mContext instanceof Activity) {
                back();
            } else {
                EventBus.getDefault().post("player_float_back");
                FloatPlayer.dismiss();
            }
        }
    }

    /**
     * Only a PlayerActivity is finished directly. Any other host, including another Activity, is
     * told through hostCallback.onCompleted, and with no callback set nothing happens.
     */
    public final void back() {
        if (mContext instanceof PlayerActivity) {
            ((Activity) mContext).finish();
        } else if (hostCallback != null) {
            hostCallback.onCompleted();
        }
    }

    /**
     * Completes a start that adjustOrientation deferred. With orientationAdapter at 1, a restoring
     * model re-attaches the existing player through reEnterFullMode; otherwise a new player is
     * started.
     */
    public void onOrientationChanged(Configuration newConfig) {
        Logger.info(TAG, "onOrientationChanged isOrientationAdapter=" +
            orientationAdapter);
        if (orientationAdapter == 1) {
            if (playerModel.isRestoring()) {
                reEnterFullMode();
            } else {
                startPlayerWithActivity();
            }
        }
        // Cleared before forwarding the configuration, so a later configuration change does not
        // start the player a second time.
        orientationAdapter = 0;
        if (playerWrapper != null) {
            playerWrapper.onOrientationChanged(newConfig);
        }
        // Gesture guide: the first time the "sp_gesture_guide" preference is empty and guideShown
        // is false, playback is paused and the preference is set to "ok". Without a player the
        // preference stays empty and the check repeats on the next change.
        if (TextUtils.isEmpty(Prefs.getString("sp_gesture_guide"))) {
            if (playerWrapper != null && !guideShown) {
                playerWrapper.pausePlayback();
                Prefs.putString("sp_gesture_guide", "ok");
            }
        }
    }

    /**
     * Drops the context and the view only when they are Activities, so a floating host keeps its
     * bindings. The player is torn down only when not in float mode (enter mode 1), which lets a
     * player that was moved to the floating window outlive the Activity.
     */
    public void onFullScreenRelease() {
        Logger.info(TAG, "onFullScreenResourceRelease->");
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            mContext = null;
        }
        if (playerView instanceof Activity) {
            playerView = null;
        }

        if (playerModel.getEnterMode() != 1) {
            releaseWithSource("normal");
            playerWrapper = null;
            playerModel.setEnterMode(0);
            playerModel.setRestoring(false);
            muted = false;
            playbackSpeed = 1.0f;
            // The EventBus receives a Message whose what field is 101 after the full reset of
            // player state, mute and speed.
            Message msg = Message.obtain();
            msg.what = 101;
            EventBus.getDefault().post(msg);
        }
        // Runs for every bound context, in float mode or not: the pending guide task is cancelled
        // and every dialog from DialogManager is dismissed.
        DelayedTaskHelper.cancel(progressTask);
        DialogManager.getInstance().dismissAll();
    }

    /**
     * Unlike onFullScreenRelease, this teardown does not check the mode: bindings are dropped, the
     * player is destroyed, and the model goes back to enter mode 0 without restoring.
     * "player_activity_back" is posted only while the app is in the background.
     */
    public void onFloatDestroy() {
        Logger.info(TAG, "onFloatDestroy->");
        XiaomiPermissionHelper.cancelTimeout();
        mContext = null;
        playerView = null;
        releaseWithSource("normal");
        playerWrapper = null;
        playerModel.setEnterMode(0);
        playerModel.setRestoring(false);
        if (AppFrontBackHelper.getInstance().isInBackground()) {
            EventBus.getDefault().post("player_activity_back");
        }
    }

    /**
     * Returns 1 only after requesting a rotation on an Activity, which tells the caller to wait
     * for onOrientationChanged before starting. It returns 0 when auto-rotate is on, when the
     * context is not an Activity, or when there is no mediaItem.
     */
    public final int adjustOrientation() {
        boolean isAutoRotate = isAutoRotateEnabled();
        if (isAutoRotate) {
            orientationAdapter = 0;
            return orientationAdapter;
        }
        orientationAdapter = 0;
        if (!(mContext instanceof Activity)) {
            return orientationAdapter;
        }
        VideoInfo2 data = mediaItem;
        if (data == null) {
            return orientationAdapter;
        }

        int rotationDegrees = data.getRotationDegrees();
        int width = data.getWidth();
        int height = data.getHeight();

        Logger.info(TAG, "orientationAdapter rotationDegrees=" + rotationDegrees
            + " isOrientationAdapter=" + orientationAdapter + " width=" + width + " height=" + height);

        int orientation = mContext.getResources().getConfiguration().orientation;
        // "youtube" items ignore their size and rotation: on a portrait screen they always request
        // landscape, and in landscape nothing changes.
        if ("youtube".equals(mediaItem.getMediaSource())) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Activity activity = (Activity) mContext;
                activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // This call runs while orientationAdapter is still 0, so it only forwards an empty
                // Configuration and checks the gesture guide. Setting 1 afterwards lets the real
                // configuration change start the player.
                onOrientationChanged(new Configuration());
                orientationAdapter = 1;
            }
        } else {
            // For rotation 0 or 180 the stored width and height describe the picture directly.
            // Example: 1920x1080 on a portrait screen requests landscape and returns 1; 720x1280
            // on a landscape screen requests portrait.
            if (rotationDegrees == 0 || rotationDegrees == 180) {
                if (width >= height //horizontal screen
                    && orientation
                    == Configuration.ORIENTATION_PORTRAIT) {//vertical screen
                    Activity activity = (Activity) mContext;
                    activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    onOrientationChanged(new Configuration());
                    orientationAdapter = 1;
                } else if (width < height //vertical screen
                    && orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {//horizontal screen
                    Activity activity = (Activity) mContext;
                    activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    onOrientationChanged(new Configuration());
                    orientationAdapter = 1;
                }
            } else if (rotationDegrees == 90 || rotationDegrees == 270) {
                if (orientation
                    == Configuration.ORIENTATION_LANDSCAPE) { // horizontal screen
                    Activity activity = (Activity) mContext;
                    activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    onOrientationChanged(new Configuration());
                    orientationAdapter = 1;
                }
            }
        }
        return orientationAdapter;
    }

    /**
     * The ACCELEROMETER_ROTATION system setting equal to 1 means auto-rotate is on. A null context
     * or a missing setting gives false.
     */
    public final boolean isAutoRotateEnabled() {
        if (mContext == null) {
            return false;
        }
        try {
            int result = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION);
            return result == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unless playback has completed, progress is saved first. A position or duration of 0 is not
     * written, so a stop before the player reports anything keeps the stored values.
     */
    public void handleStop(boolean forceFloat) {
        Logger.info(TAG, "onStop->");
        if (!playbackCompleted) {
            if (playerWrapper != null) {
                final VideoInfo2 data = mediaItem;
                if (playerWrapper.getCurrentPosition() != 0) {
                    data.setCurrentPosition(playerWrapper.getCurrentPosition());
                }
                if (playerWrapper.getDuration() != 0) {
                    data.setDurationTime(playerWrapper.getDuration());
                }
                VideoRepository.getInstance().updateVideo(data);
            }
        }
        if (fromFullScreen) {
            fromFullScreen = false;
            return;
        }
        // With floating play enabled and the screen on, closeFloat(false, false) enters float mode
        // only if overlay permission is already granted. onStop always passes false for
        // forceFloat.
        if (PlayerPrefs.isFloatingPlayEnabled() && playerWrapper != null
            && playerWrapper.isScreenOn() && !forceFloat) {
            closeFloat(false, false);
        }
        // Only in normal mode (enter mode 0) is the playing state remembered and the player
        // paused, so a player running in the floating window keeps going.
        if (playerWrapper != null && playerModel.getEnterMode() == 0) {// normal mode
            wasPlayingOnStop = isPlaying();
            playerWrapper.pausePlayer();
        }
    }

    /**
     * The source string ("complete", "error", "normal", "switch") goes to destroy. The orientation
     * flag and the equalizer are reset even with no player. The playerWrapper reference is kept;
     * callers that need it gone set it to null themselves.
     */
    public final void releaseWithSource(String source) {
        if (playerWrapper != null) {
            playerWrapper.destroy(source);
        }
        orientationAdapter = 0;
        EqualizerPresenter.getInstance().release();
    }

    /**
     * Dispatches on the view id. The views with the raw ids 503 and 502 carry their value in the
     * tag: a Float speed and a TrackInfo.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            Logger.info(TAG, "onClick back_btn->");
            // Both branches go back. With floating play enabled, fromFullScreen is also set so the
            // handleStop that follows neither prompts for float mode nor pauses.
            PlaybackFlags.setFloatEnabled(true);
            if (PlayerPrefs.isFloatingPlayEnabled()) {
                fromFullScreen = true;
                back();
            } else {
                back();
            }
        } else if (id == R.id.previous_btn) {
            // The current position passed here is overwritten inside updatePosition unless
            // playback has completed.
            playbackSpeed = 1.0f;
            int position = 0;
            if (playerWrapper != null) {
                position = playerWrapper.getCurrentPosition();
            }
            updatePosition(-1, position);
        } else if (id == R.id.next_btn) {
            playbackSpeed = 1.0f;
            int position = 0;
            if (playerWrapper != null) {
                position = playerWrapper.getCurrentPosition();
            }
            updatePosition(1, position);
        } else if (id == R.id.player_enter_float_screen) {
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "click_float");
            eventBuilder.report();
            PlaybackFlags.setFloatEnabled(true);
            if (FloatWindowPermission.hasOverlayPermission(mContext)) {
                EventBus.getDefault().post("player_activity_back");
            }
            startFloatMode(true, 2, true);
        } else if (id == R.id.doube_click_guide_view) {
            // Requires a player: it only resumes when paused and never pauses.
            if (!playerWrapper.isPlaying()) {
                playerWrapper.togglePlayPause();
            }
        } else if (id == R.id.music) {//music
            EventCallback eventCallback = ServiceLocator.getService(EventCallback.class);
            if (eventCallback != null && mContext != null && mContext instanceof Activity) {
                VideoInfo2 data2 = mediaItem;
                if (data2 != null) {
                    if (playerWrapper != null) {
                        data2.setCurrentPosition(playerWrapper.getCurrentPosition());
                        mediaItem.setDurationTime(playerWrapper.getDuration());
                    }
                    fromFullScreen = true;
                    EventBuilder eventBuilder = EventTracker.newEvent("play_action");
                    eventBuilder.put("type", "video");
                    eventBuilder.put("from", "video_play");
                    eventBuilder.put("act", "video_audio");
                    eventBuilder.report();
                    eventCallback.onEvent(mContext, mediaItem.getPath(), mediaItem.getDurationTime(), mediaItem.getTitle(),
                        mediaItem.getCurrentPosition(), mediaItem.getThumbnailPath());
                }
            }
        } else if (id == 503) {
            Object objTag = view.getTag();
            if (objTag != null && (objTag instanceof Float)) {
                // The speed is stored as well as applied, so reEnterFullMode and the next
                // PlayParams build reuse it.
                float speed = (float) objTag;
                EventBuilder eventBuilder = EventTracker.newEvent("play_action");
                eventBuilder.put("type", "video");
                eventBuilder.put("from", "video_play");
                eventBuilder.put("act", "speed_play");
                eventBuilder.put("state", speed + "");
                eventBuilder.report();
                playbackSpeed = speed;
                if (playerWrapper != null) {
                    this.playerWrapper.setPlaySpeed(speed);
                }
            }
        } else if (id == 502) {
            Object objTag = view.getTag();
            if (objTag instanceof TrackInfo) {
                // Kept in selectedItem so reEnterFullMode can reapply the same track through
                // applyPlaybackOptions.
                selectedItem = (TrackInfo) objTag;
                if (this.playerWrapper != null) {
                    this.playerWrapper.setVideoUrl(selectedItem.id);
                }
            }
        } else if (id == R.id.movie_collection) {//喜欢点击
            VideoCallback albumListener = ServiceLocator.getService(VideoCallback.class);
            if (albumListener != null && view.getTag() != null) {
                // The tag must be a Boolean: true reports "add_favorites", false
                // "remove_favorites". The result goes to VideoCallback only with an Activity
                // context, a mediaItem and a player, and the duration is filled in only when it is
                // still 0 or negative.
                Boolean currentPosition = (Boolean) view.getTag();
                String favState = currentPosition ? "add_favorites" : "remove_favorites";
                EventBuilder eventBuilder = EventTracker.newEvent("play_action");
                eventBuilder.put("type", "video");
                eventBuilder.put("from", "video_play");
                eventBuilder.put("act", favState);
                eventBuilder.report();
                if (mContext != null && mContext instanceof Activity) {
                    VideoInfo2 data1 = mediaItem;
                    if (data1 != null) {
                        if (playerWrapper != null) {
                            data1.setCurrentPosition(playerWrapper.getCurrentPosition());
                            if (mediaItem.getDurationTime() <= 0) {
                                mediaItem.setDurationTime(playerWrapper.getDuration());
                            }
                            albumListener.onVideoResult(currentPosition, mediaItem);
                        }
                    }
                }

            }
        } else if (id == R.id.player_share) {
            // For "youtube" items preparePlayerInfo makes the path hold the video id, so the id is
            // appended to the watch URL. Other items are shared by file path along with the
            // model's page tag.
            if ("youtube".equals(mediaItem.getMediaSource())) {
                ShareUtils.shareText(mContext,
                    mContext.getResources().getString(R.string.video_share_to),
                    mContext.getResources().getString(R.string.video_share_text) + "https://m.youtube.com/watch?v=" + mediaItem.getPath(),
                    new String[0]);
            } else {
                ShareUtils.shareVideoToApps(mContext,
                    mContext.getResources().getString(R.string.video_share_to),
                    new String[0],
                    playerModel.getUiParams().pageTag,
                    mediaItem.getPath());
            }
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "play_share");
            eventBuilder.report();
        } else if (id == R.id.subtitle) {
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "subtitle");
            eventBuilder.report();
            // Opens a text/plain chooser with request code 0, so the pick returns to the host
            // Activity's onActivityResult. The cast requires an Activity context, and only
            // ActivityNotFoundException is caught.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("text/plain").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                Activity activity = (Activity) mContext;
                activity.startActivityForResult(
                    Intent.createChooser(intent,
                        mContext.getResources().getString(R.string.video_setting_choose_file)), 0);
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.tutorials) {
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "tutorials");
            eventBuilder.report();
            if (playerWrapper != null) {
                playerWrapper.pausePlayback();
            }
        }
    }

    /**
     * The bundle must be non-null. A normal entry (flag 0) first releases any floating player on
     * screen. playerModel is created once and reused across creates, and restoreState reloads it
     * from the bundle.
     */
    public void onCreate(Context context, Bundle bundle, final PlayerView2 view) {
        Log.d(TAG, "onCreate");
        if (context == null) {
            throw new RuntimeException("The context must not be null!");
        }
        if ((bundle.getInt("play_enter_flag", 0) == 0) && FloatPlayer.isShowing()) {
            FloatPlayer.releaseFloat(true);
        }
        mContext = context;
        playerView = view;
        videoContainer = view.getPlayerViewContainer();
        if (playerModel == null) {
            playerModel = new PlaylistController(this);
        }
        playerModel.restoreState(bundle);
        // Flags 0 and 3 need an Activity context and throw otherwise. Flag 2 may arrive with any
        // context.
        if (!(mContext instanceof Activity)
            && (playerModel.getPlayEnterFlag() == 0 || playerModel.getPlayEnterFlag() == 3)) {
            throw new RuntimeException("The context must be activity's content!");
        }
        if (playerModel.getPlayEnterFlag() == 2) {//normal start to float
            enterFloatMode();
        } else if (playerModel.getPlayEnterFlag() == 3) {//float start to normal
            exitFloatModeInternal();
        } else {
            preparePlayerInfo(playerModel.getCurrentVideo());
        }
    }

    /**
     * Marks float mode (enter mode 1) and, when a player exists, detaches it from this host's
     * container and shows loading. The restoring flag set by enterFloatScreen is cleared at the
     * end in every case.
     */
    public final void enterFloatMode() {
        Logger.info(TAG, "enterFloatMode");
        playerModel.setEnterMode(1);
        if (playerView != null && videoContainer != null
            && playerWrapper != null) {
            VideoInfo2 data = mediaItem;
            if (data != null && "youtube".equals(data.getMediaSource())) {
                playerWrapper.resumeWebPlay();
            }
            if (playingBeforeFloat) {//Is the video playing before cutting
                pause();
            } else {
                start();
            }
            playerWrapper.detachFromLayout(mContext, videoContainer);
            playerView.showLoading();
        }
        playerModel.setRestoring(false);
    }

    /**
     * The restoring flag stays true until reEnterFullMode clears it. If adjustOrientation requests
     * a rotation, reEnterFullMode is deferred to onOrientationChanged, which sees restoring and
     * calls it there.
     */
    public final void exitFloatModeInternal() {
        XiaomiPermissionHelper.cancelTimeout();
        Logger.info(TAG, "exitFloatMode");
        playerModel.setRestoring(true);
        boolean floatAllowed = isFloatAllowed();
        if (floatAllowed) {
            if (playerWrapper != null) {
                backPressedOnce = false;
            }
        } else {
            backPressedOnce = true;
        }

        if (adjustOrientation() != 1) {
            reEnterFullMode();
        }
        // new Handler() binds to the calling thread's looper, so ResumePlaybackTask runs after the
        // current message has finished.
        Handler uiHandler = new Handler();
        uiHandler.post(new ResumePlaybackTask(this, floatAllowed));
    }

    /**
     * Reuses the existing player by attaching it to the container and reapplying mute, speed and
     * the chosen track. Without a player or container a new one is built. The floating window is
     * dismissed in both cases.
     */
    public final void reEnterFullMode() {
        playerModel.setEnterMode(0);
        if (playerWrapper != null) {
            VideoInfo2 data = mediaItem;
            if (data != null && "youtube".equals(data.getMediaSource())) {
                playerWrapper.resumeWebPlay();
            }
        }
        if (playerWrapper != null && videoContainer != null) {
            Logger.info(TAG, "reEnterFullMode->exitFloatScreen");
            playerWrapper.attachToLayout(mContext, videoContainer);
            playerWrapper.applyPlaybackOptions(muted, playbackSpeed, selectedItem);
        } else {
            Logger.info(TAG, "reEnterFullMode->startPlayerWithActivity");
            startPlayerWithActivity();
        }
        FloatPlayer.dismiss();

        playerModel.setRestoring(false);
    }

    public final void startPlayerWithActivity() {
        Logger.info(TAG, "startPlayerWithActivity");
        if (mContext == null || videoContainer == null || mediaItem == null) {
            Logger.info(TAG, "startPlayerWithActivity mContext=" + mContext
                + " mVideoContainer=" + videoContainer + " mPlayerWrapper=" + playerWrapper);
            return;
        }
        loadLocalVideoInfo();//check database info is changed
        String path = mediaItem.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            && path != null && path.startsWith("content://")) {
            String realPath = VideoUtil.getPathFromUri(mContext, Uri.parse(path));
            Logger.info(TAG, "realPath=" + realPath);
            if (!TextUtils.isEmpty(realPath)) {
                mediaItem.setPath(realPath);
            }
        }
        PlayerParams.PlayerParamsImpl uiParams = playerModel.getUiParams();
        boolean isUrl = false;
        File file = null;
        if (mediaItem != null) {
            if ("youtube".equals(mediaItem.getMediaSource()) || mediaItem.getType() == 1) {
                isUrl = true;
            } else {
                String path1 = mediaItem.getPath();
                file = new File(path1);
                String scheme = Uri.parse(path1).getScheme();
                if (!StringUtils.isEmpty(scheme)) {
                    scheme = scheme.toLowerCase();
                    if (scheme.startsWith("https") || scheme.startsWith("http")) {
                        isUrl = true;
                    }
                }
                if (!path1.startsWith("/")) {
                    isUrl = true;
                }
            }
        }
        long fileSize = file != null ? file.length() : 0;
        boolean isFileValid = true;
        // Local files need at least 10240 bytes. Example: "/sdcard/a.mp4" of 8 KB is reported as
        // "file_too_small" and stops here; a missing file reports "no_file".
        if (!isUrl && (mediaItem == null || TextUtils.isEmpty(mediaItem.getPath())
            || uiParams == null || file == null || fileSize < 10 * 1024)) {
            isFileValid = false;
            String from = uiParams != null ? uiParams.from : "";
            String type = "";
            if (mediaItem == null || TextUtils.isEmpty(mediaItem.getPath())
                || uiParams == null || !file.exists()) {
                type = "no_file";
            } else if (fileSize < 10 * 1024) {
                type = "file_too_small";
            }
            EventBuilder eventBuilder = EventTracker.newEvent("play_exception");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", from);
            eventBuilder.put("exception_type", type);
            eventBuilder.report();
            Logger.error(TAG, "path isEmpty");
            // An Activity host gets an ExceptionDialog whose listener can retry. Any other host
            // gets a toast and the floating window is closed.
            if (mContext instanceof Activity) {
                ExceptionDialog exceptionDialog = new ExceptionDialog(mContext,
                    mContext.getString(R.string.player_fail),
                    new ExceptionRetryListener(this));
                exceptionDialog.show();
            } else {
                ToastUtils.show(mContext,
                    mContext.getString(R.string.player_fail));
                EventBus.getDefault().post("player_float_back");
                FloatPlayer.dismiss();
            }
        }
        if (!isFileValid) {
            return;
        }
        final boolean isFloatMode = playerModel.getEnterMode() == 1;
        Logger.info(TAG, "startPlayerWithActivity isFloatMode=" + isFloatMode);
        mFrom = uiParams.from;
        // When isFloating is true, uiParams.playerType is used, with 1004 for values of 0 or less.
        // Otherwise decoder type 0 maps to 1004 and any other value to 1003.
        int playFrom = isFloating() ? getStartPosition(uiParams) : (
            mediaItem.getDecoderType() == 0 ? 1004 : 1003);
        boolean isShowMusic = uiParams.isShowMusic && !isFloating();
        PlayParams.Builder builder = new PlayParams.Builder();
        builder.setEventListener(mediaItem);
        builder.setPlayerType(playFrom);
        builder.setWrapperCallback(this);
        builder.setOnClickListener(this);
        builder.setUrls(getUrls());
        builder.setCcUrl(findSubtitlePath());
        builder.setTitle(getTitle());
        // The resume position comes from mediaItem, truncated to int milliseconds.
        builder.position((int) mediaItem.getCurrentPosition());
        builder.setOrientationOpen(uiParams.isOrientationOpen);
        builder.setShowMusic(isShowMusic);
        builder.setShowShare(uiParams.isShowShare);
        builder.setFullscreenLocked(uiParams.isHideFullScreen);
        builder.setShowTitle(uiParams.isShowTitle);
        builder.setPhoneStateHandle(uiParams.isShowDamaku);
        builder.setShowCollection(uiParams.isShowCollection);
        builder.setCollection(mediaItem.isPlaying());
        builder.setAutoPlay(uiParams.isAutoStart);
        builder.setCoverUrl(uiParams.extraParam);
        builder.setShowVideoList(uiParams.isShowVideoList);
        builder.setPersistent(uiParams.isShowQuality);
        builder.setGestureSupport(uiParams.isGestureSupport);
        builder.setImmersiveSupport(uiParams.isImmersiveSupport);
        builder.setOrientationAuto(uiParams.isOrientationAuto);
        builder.setPortrait(true);
        builder.setFrom(mFrom);
        builder.setSurfaceType(1);
        builder.setStartTime(startTimeMillis);
        builder.setDownloadable(isFloatMode);
        builder.setMute(muted);
        builder.setSpeedRate(playbackSpeed);
        builder.setLoopMode(playerModel.getDecoderType());
        builder.setMediaSource(mediaItem.getMediaSource());
        builder.setShareInfo(mediaInfo);
        // Loop support is on for a model whose source is "youtube" or for a path starting with
        // "http".
        builder.setLoopEnabled(playerModel.isYoutubeSource() || mediaItem.getPath().startsWith("http"));
        final PlayParamsImpl params = (PlayParamsImpl) builder.build();
        // One VideoPlayerController is kept across items; only its context is refreshed, and
        // makePlayer applies the new parameters.
        if (playerWrapper == null) {
            playerWrapper = new VideoPlayerController(mContext);
        } else {
            playerWrapper.setContext(mContext);
        }
        playerWrapper.makePlayer(params);
        if (isFloating()) {
            playerWrapper.setCurrentItem(YouTubeUtilKt.buildThumbnailUrl(mediaItem.getVideoId()), true);
        } else {
            if (mediaItem.isEncrypted()) {
                playerWrapper.setCurrentItem(new EncryptVideoUri(mediaItem.getPath()), false);
            } else {
                playerWrapper.setCurrentItem(Uri.fromFile(new File(mediaItem.getPath())), false);
            }
        }
        playerWrapper.playInLayout(videoContainer, playerView);
    }

    /**
     * Only type 1 or "youtube" items are looked up by video id. A stored record (id not 0) with an
     * empty path takes its video id as the path and is saved through saveMediaItem. With no
     * record, saveMediaItem saves mediaItem itself.
     */
    public final void loadLocalVideoInfo() {
        if (mediaItem.getType() != 1 && !"youtube".equals(mediaItem.getMediaSource())) {
            return;
        }
        VideoRepository.getInstance().findByVideoId(mediaItem.getVideoId()).subscribe(data -> {
            if (data.getId() != 0L) {
                if (TextUtils.isEmpty(data.getPath())) {
                    data.setPath(data.getVideoId());
                }
                saveMediaItem(data, true);
            } else {
                saveMediaItem(null, true);
            }
        });
    }

    /**
     * Strips the last extension. Example: "Holiday.clip.mp4" becomes "Holiday.clip", "Movie" stays
     * the same, and a null or empty title gives "".
     */
    public final String getTitle() {
        String text = mediaItem.getTitle();
        if (StringUtils.isEmpty(text)) {
            return "";
        }
        int pos = text.lastIndexOf(".");
        if (pos != -1) {
            text = text.substring(0, pos);
        }
        return text;
    }

    public final String[] getUrls() {
        String path = mediaItem.getPath();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty("")) {
            return new String[] {path, ""};
        }
        return new String[] {path};
    }

    /**
     * Tries "<path>.smi" and then the path with its last extension replaced. Example: "/v/a.mp4"
     * checks "/v/a.mp4.smi", then "/v/a.smi". The last dot may fall in a folder name: "/v.d/movie"
     * checks "/v.smi". It returns null when neither is a file.
     */
    public final String findSubtitlePath() {
        if (TextUtils.isEmpty(mediaItem.getPath())) {
            return null;
        }
        File file = new File(mediaItem.getPath() + ".smi");
        String subtitlePath = null;
        if (file.isFile()) {
            subtitlePath = file.getAbsolutePath();
        } else {//Strip the video suffix and add a subtitle suffix
            String temp = mediaItem.getPath();
            int index = mediaItem.getPath().lastIndexOf(".");
            if (index != -1) {
                temp = mediaItem.getPath().substring(0, index);
            }
            File file2 = new File(temp + ".smi");
            if (file2.isFile()) {
                subtitlePath = file2.getAbsolutePath();
            }
        }
        return subtitlePath;
    }

    /**
     * Values of 0 or less fall back to 1004. Example: 0 gives 1004, and 7 stays 7.
     */
    public final int getStartPosition(PlayerParams.PlayerParamsImpl param) {
        if (param.playerType <= 0) {
            return 1004;
        }
        return param.playerType;
    }

    /**
     * The entry point for every item switch. A null EncryptInfo means an ordinary file and
     * playback goes ahead. An invalid item closes the floating window or posts a ReloadTask; an
     * unsupported item closes it or shows UpgradeDialog. Both return before mediaItem changes.
     */
    public final void preparePlayerInfo(VideoInfo2 data) {
        Log.d(TAG, "preparePlayerInfo");
        if (data == null) {
            return;
        }
        mediaInfo = CryptoFacade.loadVideo(data.getPath(), false);
        if (mediaInfo != null) {
            if (!mediaInfo.isValid()) {
                ToastUtils.showShortResToast(R.string.player_ui_corrupted);
                if (FloatPlayer.isShowing()) {
                    FloatPlayer.dismiss();
                } else {
                    new Handler().post(new ReloadTask(this));
                }
                return;
            } else if (!mediaInfo.isSupported()) {
                ToastUtils.showShortResToast(R.string.player_ui_upgrade);
                if (FloatPlayer.isShowing()) {
                    FloatPlayer.dismiss();
                } else {
                    new UpgradeDialog(getContext(), new ResetAction(this)).show();
                }
                return;
            }
        }
        playbackCompleted = false;
        Logger.info(TAG, "onCreateMediaPlayer");
        mediaItem = data;
        // Type 1 items take their video id as the path and are marked "youtube". Below, the path
        // is copied back into the video id unless it is empty or "0".
        if (mediaItem.getType() == 1) {
            if (!TextUtils.isEmpty(mediaItem.getVideoId())) {
                mediaItem.setPath(mediaItem.getVideoId());
            }
            mediaItem.setMediaSource("youtube");
        }
        startTimeMillis = System.currentTimeMillis();
        if ("youtube".equals(mediaItem.getMediaSource())) {
            if (adjustOrientation() == 1) {
                return;
            }
            String playId = mediaItem.getPath();
            if (!TextUtils.isEmpty(playId) &&
                !"0".equals(playId)) {
                mediaItem.setVideoId(mediaItem.getPath());
            }
            Logger.info(TAG, "findLocalVideoByVideoId startPlayerWithActivity");
            startPlayerWithActivity();
        } else {
            // Non-"youtube" items wait for the repository lookup; VideoInfoConsumer receives the
            // stored record.
            VideoRepository.getInstance().findByVideoId(data.getVideoId())
                .subscribe(new VideoInfoConsumer(this));
        }
    }

    /**
     * Saves the item, then posts LocalVideoLookupTask to the main looper, so callers on any thread
     * reach the UI work on the main thread.
     */
    public final void updateOnMainThread(VideoInfo2 data) {
        saveMediaItem(data, false);
        new Handler(Looper.getMainLooper()).post(new LocalVideoLookupTask(this, data));
    }

    /**
     * mediaItem must be non-null once past the metadata check, because setPlayTime dereferences
     * it. Metadata is filled only for non-local calls, and only when rotation is -1 or a dimension
     * is 0.
     */
    public final void saveMediaItem(final VideoInfo2 data, boolean local) {
        if (mContext == null) {
            return;
        }
        if (mediaItem == null || mediaItem.getRotationDegrees() == -1 ||
            mediaItem.getWidth() == 0 || mediaItem.getHeight() == 0) {
            if (playerModel != null && !local) {
                playerModel.fillMetadata(mediaItem);
            }
        }
        long now = System.currentTimeMillis();
        mediaItem.setPlayTime(now);
        if (data != null) {
            // A stored position at or past the duration resets both copies to 0, so a finished
            // video starts again. Example: 120000 of 120000 ms gives 0.
            if (data.getCurrentPosition() >= data.getDurationTime()) {
                data.setCurrentPosition(0);
                mediaItem.setCurrentPosition(0);
            } else {
                mediaItem.setCurrentPosition(data.getCurrentPosition());
            }
            mediaItem.setId(data.getId());
            data.setMediaSource(mediaItem.getMediaSource());
            data.setPlayTime(now);
            VideoRepository.getInstance().saveVideo(data, true);
        } else {
            VideoRepository.getInstance().saveVideo(mediaItem, false);
        }
    }

    /**
     * Shows the float guide at most 3 times, at least 2 days apart. 2*24*60*60*1000 is 172,800,000
     * ms, so a guide last shown 47 hours ago is skipped. It also needs a playable model, an
     * Activity context, floating play off, isShowFloatDialog set and no floating window.
     */
    public void maybeShowFloatDialog(Context context) {
        if (playerModel != null && !playerModel.isPlayable()) {
            return;
        }
        if (FloatWindowPermission.isAwaitingPermission()) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        boolean hasDoubleClick = PlayerPrefs.isFloatingPlayEnabled();
        if (playerModel != null && playerModel.getUiParams() != null
            && !hasDoubleClick && playerModel.getUiParams().isShowFloatDialog) {
            int floating_dialog_count = GuidePreferences.getInt("floting_dialog_count", 0);
            long floating_dialog_time = GuidePreferences.getLong("floting_dialog_time");
            long currentTime = System.currentTimeMillis();
            if (currentTime - floating_dialog_time >= 2 * 24 * 60 * 60 * 1000L &&
                !FloatWindowPermission.isFloatShown() && floating_dialog_count < 3) {
                // The count and time are saved before the dialog shows, so each display counts
                // toward the limit of 3 even if the dialog is dismissed.
                ++floating_dialog_count;
                GuidePreferences.putInt("floting_dialog_count", floating_dialog_count);
                GuidePreferences.putLong("floting_dialog_time", currentTime);
                final FloatPlayGuideDialog floatPlayGuideDialog
                    = new FloatPlayGuideDialog(context, this);
                // On a result the player tries float mode with the permission flow on, then moves
                // the last Activity to the back.
                floatPlayGuideDialog.setResultCallback(result -> {
                    closeFloat(false, true);
                    AppManager.getInstance().moveLastActivityToBack();
                    return null;
                });
                floatPlayGuideDialog.show();
            }
        }
    }

    /**
     * A new intent switches the item in place, using its extras as the bundle for onSwitchMedia.
     */
    public void onNewIntent(Intent intent) {
        onSwitchMedia(intent.getExtras());
    }

    public void setUiListener(DecoderCallback listener) {
        this.uiListener = listener;
    }

    /**
     * Needs an Activity context. A player restarted while in float mode (enter mode 1) leaves the
     * floating window with exit source "auto" before onRestart runs.
     */
    public void onRestartWithView(Context context, PlayerView2 view) {
        Logger.info(TAG, "onRestart->");
        mContext = context;
        if (!(mContext instanceof Activity)) {
            throw new RuntimeException("The context must be activity's content!");
        }
        playerView = view;
        videoContainer = view.getPlayerViewContainer();
        if (playerModel.getEnterMode() == 1) {
            FloatPlayer.exitSource = "auto";
            //exit float play
            exitFloatModeInternal();
        }
        onRestart();
    }

    public void onPause() {
        Logger.info(TAG, "onPause->");
    }

    public void onRestart() {
        Logger.info(TAG, "onRestart->");
        // Acts only while an overlay permission request is pending, and schedules the guide task
        // 1000 ms later.
        if (FloatWindowPermission.isAwaitingPermission()) {
            if (!isPlaying()) {
                pause();
            }
            scheduleProgressTask();
        }
    }

    /**
     * Restarts only in normal mode when handleStop recorded playback. The flag is cleared first,
     * so one stop gives at most one restart.
     */
    public void onResume() {
        Logger.info(TAG, "onResume->");
        if (playerWrapper != null && playerModel.getEnterMode() == 0
            && wasPlayingOnStop) {
            wasPlayingOnStop = false;
            playerWrapper.startPlayer();
        }
        if (playerWrapper != null) {
            playerWrapper.onResume();
        }
    }

    public void onStop() {
        handleStop(false);
        if (playerWrapper != null) {
            playerWrapper.onStop();
        }
    }

    public void onCreateWithIntent(Context context, Intent intent, PlayerView2 view) {
        onCreate(context, intent.getExtras(), view);
    }

    /**
     * goToSettings becomes startFloatMode's first argument: true runs the permission flow, false
     * only checks the permission already held. Source 0 maps to "auto".
     */
    public void closeFloat(boolean goToSettings, boolean enterFloat) {
        if (hostCallback != null) {//close float window
            hostCallback.onPrepared();
        }
        startFloatMode(goToSettings, 0, enterFloat);
    }

    public void setFromSource(String fromSource) {
        if (playerWrapper != null) {
            playerWrapper.setSourceTag(fromSource);
        }
        // Setting guideShown stops onOrientationChanged from pausing for the gesture guide;
        // pausePlayback sets it back to false.
        guideShown = true;
    }

    /**
     * Returns null without a player; otherwise returns whatever readSegment gives for that
     * position.
     */
    public byte[] captureFrame(long pos) {
        if (playerWrapper != null) {
            return playerWrapper.readSegment(pos);
        }
        return null;
    }

    public void setPlayerSize(int width, int height) {
        if (playerWrapper != null) {
            playerWrapper.setVideoAreaSize(width, height);
        }
    }

    @Override
    public void onHostPause() {
        if (playerView != null) {
            playerView.onReset();
        }
        // Only "youtube" items save progress here; every other source saves in handleStop.
        if (playerWrapper != null && mediaItem != null
            && "youtube".equals(mediaItem.getMediaSource())) {
            VideoInfo2 data = mediaItem;
            data.setCurrentPosition(playerWrapper.getCurrentPosition());
            data.setDurationTime(playerWrapper.getDuration());
            VideoRepository.getInstance().updateVideo(data);
        }
    }

    public void onSaveState(PlayerView.SavedState savedState) {
        if (playerModel != null) {
            // extraFlags carries the current index. onRestoreState reads it back, also fills
            // VideoListHolder, and prepares the restored item again.
            savedState.items = playerModel.getVideoList();
            savedState.extraFlags = playerModel.getCurrentIndex();
        }
    }

    public void onRestoreState(PlayerView.SavedState savedState) {
        if (playerModel != null) {
            playerModel.setVideoList(savedState.items);
            VideoListHolder.getInstance().setVideoList(savedState.items);
            playerModel.setCurrentIndex(savedState.extraFlags);
            preparePlayerInfo(playerModel.getCurrentVideo());
        }
    }

    @Override
    public boolean isPlaying() {
        if (playerWrapper != null) {
            return playerWrapper.isPlaying();
        }
        return false;
    }

    public void seekTo(int position) { //播放器的滑动进度事件
        if (playerWrapper != null) {
            playerWrapper.seekTo(position);
        }
    }

    public boolean isPrepared() {
        if (playerWrapper != null) {
            return playerWrapper.isBuffering();
        }
        return false;
    }

    /**
     * Unless playback has completed, saves the live position first; that requires mediaItem and
     * playerWrapper to be non-null. Then the model selects the new index.
     */
    public void onSeek(int newPos) { //切换视频
        if (playerModel != null) {
            if (!playbackCompleted) {
                mediaItem.setCurrentPosition(playerWrapper.getCurrentPosition());
                VideoRepository.getInstance().updateVideo(mediaItem);
            }
            playerModel.selectIndex(newPos);
        }
    }

    /**
     * The given position is written first and then replaced by the live player position unless
     * playback has completed. Example: onCompletion calls (1, 0), so 0 stays on mediaItem and the
     * model skips ahead by one.
     */
    public void updatePosition(int offset, int position) {
        if (mediaItem != null) {
            mediaItem.setCurrentPosition(position);
            if (playerModel != null && playerWrapper != null) {
                if (!playbackCompleted) {
                    mediaItem.setCurrentPosition(playerWrapper.getCurrentPosition());
                    VideoRepository.getInstance().updateVideo(mediaItem);
                }
                playerModel.skipRelative(offset);
            }
        }
    }

    @Override
    public void togglePlayPause() {
        if (isPlaying()) {
            start();
        } else {
            pause();
        }
    }

    public void setMute(boolean mute) {
        setMuteState(mute, "");
    }

    /**
     * Flips mute, shows a toast and reports state "1" for muted or "2" for unmuted. mContext must
     * be non-null for the toast text. The uiListener is told through onDecoderEnabled.
     */
    public void toggleMute() {
        muted = !muted;
        if (muted) {
            ToastUtils.showShortToast(
                mContext.getString(R.string.video_more_sound_off));
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "mute");
            eventBuilder.put("state", "1");
            eventBuilder.report();
        } else {
            ToastUtils.showShortToast(
                mContext.getString(R.string.video_more_sound_on));
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "mute");
            eventBuilder.put("state", "2");
            eventBuilder.report();
        }
        if (playerWrapper != null) {
            playerWrapper.setMute(muted);
        }
        if (uiListener != null) {
            uiListener.onDecoderEnabled(muted);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isPlayInBackground() {
        return playInBackground;
    }

    /**
     * Replaces the previous reference, so onFullScreenRelease can cancel only the latest task,
     * which runs 1000 ms later.
     */
    public final void scheduleProgressTask() {
        progressTask = new FloatPlayGuideTask(this);
        DelayedTaskHelper.postDelayed(2, progressTask, 1000L);
    }

    @Override
    public void onPlayerReady() {
        if (playerView != null) {
            playerView.hideLoading();
        }
    }

    public BasePlayerView() {
    }

    @Override
    public void onFirstFrame() {
        // Clears the deferred-start flag, sets a dark background and hands the decoded video size
        // to the view before posting "render_video_first_frame".
        orientationAdapter = 0;
        if (playerView != null && playerWrapper != null) {
            playerView.getPlayerViewContainer().setBackgroundColor(
                Color.parseColor("#121212"));
            playerView.setVideoSize(playerWrapper.getVideoWidth(),
                playerWrapper.getVideoHeight());
            playerWrapper.setVideoAreaSize(-1, -1);
        }
        EventBus.getDefault().post("render_video_first_frame");
    }

    @Override
    public void onPlayerRelease() {
        if (playerView != null) {
            playerView.showControls();
        }
    }

    public void setExitFloatCallback(Function0<Unit> runnable) {
        this.exitFloatCallback = runnable;
    }

    /**
     * In the foreground with a callback set, the callback handles the switch. Otherwise
     * PlayerActivity is started from the application context with auto-next on in "ui_params".
     * startTimeout pairs with cancelTimeout in exitFloatModeInternal and onFloatDestroy.
     */
    public void exitFloatClick() {//小窗内点击切换正常播放模式
        Logger.info(TAG, "exitFloatClick");
        playerModel.setRestoring(true);
        if (exitFloatCallback != null &&
            !AppFrontBackHelper.getInstance().isInBackground()) {
            exitFloatCallback.invoke();
        } else {
            XiaomiPermissionHelper.startTimeout();
            Intent intent = new Intent();
            intent.setClass(AppContext.getContext(), PlayerActivity.class);
            PlayerParams.PlayerParamsBuilder builder1
                = new PlayerParams.PlayerParamsBuilder();
            boolean b = true;
            builder1.setAutoNext(b);
            PlayerParams params = builder1.build();
            Bundle data = new Bundle();
            data.putSerializable("ui_params", params);
            intent.putExtras(data);
            intent.addFlags(268435456);
            AppContext.getContext().startActivity(intent);
        }
    }

    /**
     * Ignored while restoring or already in float mode. Source 1 gives "double_click" and records
     * "has_double_click_float", 2 gives "button", and any other value gives "auto".
     */
    public void startFloatMode(boolean fromDoubleClick, int enterFloatSource,
                        boolean routeToFullscreen) {
        if (playerModel.isRestoring() || playerModel.getEnterMode() == 1) {
            return;
        }
        if (enterFloatSource == 1) {
            PlayerPrefs.putSetting("has_double_click_float", true);
        }
        String fromStr = "auto";
        switch (enterFloatSource) {
            case 1:
                fromStr = "double_click";
                break;
            case 2:
                fromStr = "button";
                break;
        }
        final String floatFrom = fromStr;
        playingBeforeFloat = isPlaying();
        boolean isEnterSuccess = true;
        // fromDoubleClick true requires an Activity context for the cast. A permission granted
        // later enters through the lambda, and the return value decides whether to enter right
        // away.
        if (fromDoubleClick) {
            isEnterSuccess = FloatWindowPermission.showFloatIfNoPermission((Activity) mContext, this,
                enterFloatSource == 1 ? "double_click" : "button",
                isPermissionGranted -> {
                    if (isPermissionGranted) {
                        enterFloatScreen(routeToFullscreen, floatFrom);
                    }
                });
        } else {
            isEnterSuccess = FloatWindowPermission.hasOverlayPermission(mContext);
        }
        if (isEnterSuccess){
            enterFloatScreen(routeToFullscreen, fromStr);
        }
    }

    /**
     * Sets restoring, which stays true until enterFloatMode or reEnterFullMode clears it. An
     * Activity whose orientation passes isSupportedSurfaceType leaves fullscreen and is locked to
     * portrait.
     */
    public final void enterFloatScreen(boolean routeToFullscreen, String fromStr) {
        if (mContext == null) {
            return;
        }
        Logger.info(TAG, "enterFloatClick");
        playerModel.setRestoring(true);
        int orientation = mContext.getResources().getConfiguration().orientation;
        Logger.info(TAG, "enterFloatClick orientation=" + orientation);
        if (mContext instanceof Activity) {
            if (MediaUrlUtils.isSupportedSurfaceType(orientation)) {
                Activity player = (Activity) mContext;
                player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (mContext instanceof Activity) {
            // A PlayerActivity host shows the floating window and, if asked, finishes every
            // PlayerActivity. Other Activities go back first if asked, then show it. A
            // non-Activity context only sets the restoring flag.
            if (mContext instanceof PlayerActivity) {
                FloatPlayer.show(fromStr);
                if (routeToFullscreen) {
                    for (Activity activity : AppManager.getInstance().getActivityList()) {
                        if (activity instanceof PlayerActivity) {
                            activity.finish();
                        }
                    }
                }
            } else {
                if (routeToFullscreen) {
                    back();
                }
                FloatPlayer.show(fromStr);
            }
        }
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public VideoInfo2 getCurrentMediaItem() {
        return mediaItem;
    }

    /**
     * Returns the model's decoder type, or 2 when there is no model.
     */
    public int getPlayerMode() {
        if (playerModel != null) {
            return playerModel.getDecoderType();
        }
        return 2;
    }

    /**
     * Reports the action the toggle is about to take, "pause" or "play", based on the state before
     * toggling.
     */
    public void togglePlayFromSource(String source) {
        if (playerWrapper != null) {
            if (playerWrapper.isPlaying()) {
                EventBuilder eventBuilder = EventTracker.newEvent("play_action");
                eventBuilder.put("type", "video");
                eventBuilder.put("from", source);
                eventBuilder.put("act", "pause");
                eventBuilder.report();
            } else {
                EventBuilder eventBuilder = EventTracker.newEvent("play_action");
                eventBuilder.put("type", "video");
                eventBuilder.put("from", source);
                eventBuilder.put("act", "play");
                eventBuilder.report();
            }
            playerWrapper.togglePlayPause();
        }
    }

    /**
     * Cycles 0 to 1 to 2 and back to 0. From 0: looping off, auto-play off. From 1: auto-play on.
     * From 2 or any other value: looping on, with auto-play left as it was. The reported state
     * strings keep their trailing spaces.
     */
    public void toggleLoopMode(String source) {
        if (playerModel == null || playerWrapper == null) {
            return;
        }
        int state = playerModel.getDecoderType();
        String decoderType;
        if (state == 0) {
            playerWrapper.setLooping(false);
            playerModel.setAutoPlay(false);
            ToastUtils.showShortToast(mContext.getString(R.string.video_more_loop_none));
            decoderType = "1  ";
            state = 1;
        } else if (state == 1) {
            state = 2;
            playerWrapper.setLooping(false);
            playerModel.setAutoPlay(true);
            ToastUtils.showShortToast(mContext.getString(R.string.video_more_loop_all));
            decoderType = "3 ";
        } else {
            playerWrapper.setLooping(true);
            ToastUtils.showShortToast(mContext.getString(R.string.video_more_repeat_current));
            decoderType = "2  ";
            state = 0;
        }
        playerModel.setDecoderType(state);
        EventBuilder eventBuilder = EventTracker.newEvent("play_action");
        eventBuilder.put("type", "video");
        eventBuilder.put("from", source);
        eventBuilder.put("act", "play_mode");
        eventBuilder.put("state", decoderType);
        eventBuilder.report();
        if (uiListener != null) {
            uiListener.onDecoderSwitched(state);
        }
    }

    /**
     * The listener must be non-null; it receives the current playlist at once. With no model it
     * gets "", an empty list, index 0 and mode 2.
     */
    public void setMenuListener(PlayerCallback listener) {
        this.menuListener = listener;
        List<VideoInfo2> list = new ArrayList<>();
        String playUrl = "";
        int currentIndex =  0;
        if (playerModel != null) {
            playUrl = playerModel.getPlayUrl();
            currentIndex = playerModel.getCurrentIndex();
            list = playerModel.getVideoList();
        }
        menuListener.onPlaylistLoaded(playUrl, getPlayerMode(), list,
            currentIndex);
    }

    /**
     * Analytics are sent only for a non-empty tag, so setMute, which passes "", reports nothing.
     * The flag is applied to the player through both applyMute and setMute.
     */
    public void setMuteState(boolean mute, String eventTag) {
        this.muted = mute;
        if (!TextUtils.isEmpty(eventTag)) {
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", eventTag);
            eventBuilder.put("act", "mute");
            eventBuilder.put("state", muted ? "1" : "2");
            eventBuilder.report();
        }
        if (playerWrapper != null) {
            playerWrapper.applyMute(mute);
            playerWrapper.setMute(mute);
        }
    }

    /**
     * Releases the current player without clearing playerWrapper, so startPlayerWithActivity
     * reuses the same controller for the item restored from the bundle.
     */
    public void onSwitchMedia(Bundle bundle) {
        if (playerModel != null) {
            releaseWithSource("switch");
            playerModel.restoreUiState(bundle);//switch video
            preparePlayerInfo(playerModel.getCurrentVideo());
        }
    }

    /**
     * Re-prepares the model's current item, then notifies the menu with the index and the
     * uiListener with the item's flags. The speed reset comes last and is skipped when there is no
     * current item.
     */
    @Override
    public void reset() {
        releaseWithSource("switch");
        preparePlayerInfo(playerModel.getCurrentVideo());//video bean switch
        if (menuListener != null) {//reset menu
            menuListener.onStateChanged(playerModel.getCurrentIndex());
        }
        if (uiListener != null) {
            VideoInfo2 data = playerModel.getCurrentVideo();
            if (data == null) {
                return;
            }
            uiListener.onDecoderResult(data.isPlaying(), data.getDecoderType(),
                (data.getType() == 1));
        }
        playbackSpeed = 1.0f;
    }

    @Override
    public void onPhoneStateChanged(int state) {
        Logger.info(TAG, "onPhoneStateChanged->focusChange=" + state);
    }

    @Override
    public void start() {
        if (playerWrapper != null) {
            playerWrapper.pausePlayer();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * The flag goes to setFullscreen and is also stored on mediaItem through setPlaying.
     * startPlayerWithActivity later reads it back through isPlaying() into setCollection.
     */
    public void setLocked(boolean locked) {
        if (playerWrapper != null) {
            playerWrapper.setFullscreen(locked);
            mediaItem.setPlaying(locked);
            VideoListHolder.getInstance().updateVideo(mediaItem);
        }
    }

    public void clearMenuListener() {
        this.menuListener = null;
    }

    public boolean isFloating() {
        if (playerModel != null) {
            return playerModel.isYoutubeSource();
        }
        return false;
    }

    public boolean isBackgroundAllowed() {
        return this.playInBackground;
    }

    /**
     * True while no floating window is shown.
     */
    @Override
    public boolean canShowFloat() {
        return !FloatWindowPermission.isFloatShown();
    }

    public void clearUiListener() {
        this.uiListener = null;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    public void pausePlayback() throws IOException {
        if (playerWrapper != null) {
            playerWrapper.prepareSource();
        }
        guideShown = false;
    }

    /**
     * A back press first hides any visible controls. Otherwise, with floating play enabled,
     * fromFullScreen is set so the next stop skips the float prompt, and the player decides the
     * result. Without a player it returns false.
     */
    public boolean onBackPressed() {
        if (playerWrapper != null && playerWrapper.isUiShown()) {
            playerWrapper.hideControls2();
            return true;
        }
        if (playerView != null && PlayerPrefs.isFloatingPlayEnabled()) {
            fromFullScreen = true;
        }
        if (playerWrapper != null) {
            return playerWrapper.onBackPressed();
        }
        return false;
    }

    /**
     * After exitFloatModeInternal sets backPressedOnce to false, exactly one call returns false;
     * each later call returns true.
     */
    @Override
    public boolean interceptBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            return false;
        }
        return true;
    }

    public static VideoPlayerController getPlayerWrapper(BasePlayerView presenter) {
        return presenter.playerWrapper;
    }

    public static Context getPlayerContext(BasePlayerView presenter) {
        return presenter.mContext;
    }

    public static void goBack(BasePlayerView presenter) {
        presenter.back();
    }

    public static VideoInfo2 getMediaItem(BasePlayerView presenter) {
        return presenter.mediaItem;
    }

    /**
     * Calls adjustOrientation, so it can request a rotation as a side effect and returns 1 or 0.
     */
    public static int getCurrentOrientation(BasePlayerView presenter) {
        return presenter.adjustOrientation();
    }

    public static void startPlayer(BasePlayerView presenter) {
        presenter.startPlayerWithActivity();
    }

    /**
     * Goes through updateOnMainThread, so the item is saved right away and the lookup task runs
     * later on the main looper.
     */
    public static void refreshMediaItem(BasePlayerView presenter, VideoInfo2 data) {
        presenter.updateOnMainThread(data);
    }

    /**
     * Holder idiom: sInstance is built when this nested class first loads, which is on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        public static BasePlayerView sInstance = new BasePlayerView();

        public static BasePlayerView getSingleton() {
            return sInstance;
        }
    }
}
