/*
 * Controls one video playback session on Android. It builds a media-player wrapper from play
 * parameters, places its view and a controller UI into a layout, and receives player events as a
 * DefaultPlayerListener. It forwards those events to an optional wrapper callback and reports
 * analytics events along the way. makePlayer must run first, since most methods read playerParams
 * without a null check. setupPlayerView and releaseUi create and drop the controller UI, its video
 * view and its overlay controller together. Play time is tracked across onReady, onStart and
 * reportPlayExit through shared timestamps, and a decoder switch rebuilds the player while
 * carrying position and paused state through pendingResume to onPrepared.
 */
package app.player.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.equalizer.mvp.EqualizerPresenter;
import app.ui.ToastUtils;
import app.media.player.util.PlayerManager;
import app.player.control2.PlayerControlCallback;
import app.player.control2.PlayerStatusCallback;
import app.player.control.model.TrackInfo;
import app.player.control.anim.MovieControllerView;
import app.player.ui.params.PlayerLauncher;
import app.video.feature.ui.player.view.PlayerSurface;
import app.player.ui2.BasePlayerView;
import app.player.ui2.PlayerView2;
import app.player.ui2.VideoDecoderPresenter;
import app.video.util.PlayCounter;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.Logger;
import app.media.info.TrackItem;

import com.player.ui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PlayerSurface so the controller UI can reach preview and lock queries through this
 * object, which attachCallback passes in. Implements CaptureCallback so ScreenCaptureHelper can
 * hand back the screenshot output path.
 */
public class VideoPlayerController extends DefaultPlayerListener
        implements ScreenCaptureHelper.CaptureCallback, PlayerSurface {
    public static final String TAG = "QT_" + VideoPlayerController.class.getSimpleName();
    /**
     * Controller UI, an app.player.model.PlayerManager, a different class from the media player of
     * the same simple name held in player. It is created in setupPlayerView and set to null in
     * releaseUi.
     */
    public app.player.model.PlayerManager controllerUi;
    public Context mContext;
    /**
     * Media player wrapper; each makePlayer call replaces it with a new instance.
     */
    public PlayerManager player;
    /**
     * Video view returned by controllerUi.initView; null until setupPlayerView runs and again
     * after releaseUi.
     */
    public PlayerStatusCallback videoView;
    /**
     * Overlay controller taken from controllerUi; shares the lifetime of videoView and
     * controllerUi.
     */
    public PlayerControlCallback overlayController;
    public boolean fullscreen;
    public PlayParamsImpl playerParams;
    /**
     * Milliseconds of play already counted. onStart adds to it, and reportPlayExit reads it and
     * resets it to zero.
     */
    public long accumulatedPlayTime = 0L;
    /**
     * Wall-clock time stamped in onReady; onStart and reportPlayExit subtract it from the current
     * time.
     */
    public long playStartTime = 0L;
    /**
     * Path of the last item for which play_begin was reported; onReady compares against it so the
     * same path is not reported twice in a row.
     */
    public String lastPlayPath = "";
    /**
     * When false, onPrepared pauses right after preparation and sets it back to true. The
     * decoder-switch rebuild in playInLayout clears it when playback was paused, so the rebuilt
     * player stays paused.
     */
    public boolean pendingResume = true;

    /**
     * Set from playerParams.coverUrl in makePlayer and passed to ScreenCaptureHelper as the
     * screenshot location.
     */
    public String savePath;
    /**
     * Screenshot output path delivered through onCaptured; onClick uses it when the MediaStore
     * save yields no path.
     */
    public String cutPath;
    public EqualizerPresenter audioHelper = EqualizerPresenter.getInstance();

    public VideoPlayerController(Context context) {
        mContext = context;
    }

    /**
     * Sends a media scanner broadcast asking for the given file to be indexed.
     */
    public static void scanFile(File file, Context context) {
        Intent scannerIntent = new Intent();
        scannerIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scannerIntent.setData(uri);
        context.sendBroadcast(scannerIntent);
    }

    public void setVideoAreaSize(int width, int height) {
        Logger.info(TAG, "setVideoAreaSize w=" + width + " h=" + height);
        if (player != null) {
            player.setVideoAreaSize(width, height);
        }
    }

    /**
     * Forwards the flag to the controller UI's setProgressVisible; does nothing before
     * setupPlayerView or after releaseUi.
     */
    public final void setTouchLocked(boolean locked) {
        if (controllerUi != null) {
            controllerUi.setProgressVisible(locked);
        }
    }

    /**
     * Pauses through the controller UI and then the player. When controllerUi is null neither call
     * is made, whereas pausePlayer pauses the player alone.
     */
    public void pausePlayback() {
        if (controllerUi != null) {
            controllerUi.pausePlayback();
            player.pausePlayer();
        }
    }

    public void seekTo(int msec) {
        Logger.debug(TAG, "seekTo position=" + msec);
        // Negative positions are ignored rather than clamped to zero.
        if ((msec >= 0) && (player != null)) {
            player.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        Logger.debug(TAG, "getCurrentPosition");
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Passes the new configuration to the player first, then lets the controller UI refresh
     * through resumeFromBackground.
     */
    public void onOrientationChanged(Configuration configuration) {
        Logger.info(TAG, "onOrientationChanged");

        if (player != null) {
            player.onOrientationChanged(configuration);
        }
        if (controllerUi != null) {
            controllerUi.resumeFromBackground();
        }
    }

    /**
     * Enabled state follows PlayerLauncher.isApolloAvailable, not any field of this object.
     */
    @Override
    public boolean isEnabled() {
        return PlayerLauncher.isApolloAvailable();
    }

    public boolean isPlaying() {
        Logger.debug(TAG, "isPlaying");
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void setLooping(boolean looper) {
        if (player != null) {
            player.setLooping(looper);
        }
    }

    public boolean isLooping() {

        if (player != null) {
            return player.isLooping();
        }
        return false;
    }

    /**
     * Starts playback inside frameLayout. Non-downloadable items get the player view added
     * directly; otherwise detachFromLayout attaches the player into the container and drops the
     * controller UI. After play(), it registers a decoder-switch listener, then rewrites
     * playerParams.from before reporting play start.
     */
    public void playInLayout(final FrameLayout frameLayout, PlayerView2 playerView2) {
        Logger.debug(TAG, "play");

        frameLayout.removeAllViews();
        if (!playerParams.isDownloadable) {
            frameLayout.addView(getPlayerView());
        } else {
            detachFromLayout(mContext, frameLayout);
        }
        playerView2.showLoading();
        if (player != null) {
            player.play();
        }

        VideoDecoderPresenter.getInstance().setVideoInfo(playerParams.eventListener);
        // Rebuild the player when the decoder switches, keeping position and play state
        VideoDecoderPresenter.getInstance().setPositionListener(integer -> {
            // Play state, position and duration are read before destroy so the rebuilt player can
            // be set up with them.
            boolean isPlaying = player.isPlaying();
            int currentPosition = getCurrentPosition();
            long duration = getDuration();
            player.destroy();
            // A playing item resumes 3000 earlier than where it stopped, e.g. 10000 becomes 7000.
            // Positions of 3000 or less, and paused items, keep their value.
            if (isPlaying && currentPosition > 3000) {
                currentPosition -= 3000;
            }
            Logger.error(TAG, "currentPosition:" + currentPosition + " duration:" + duration);
            playerParams.position = currentPosition;
            playerParams.eventListener.setDurationTime(duration);
            // Outside the youtube source, the player type follows the decoder type: 0 gives 1004,
            // any other value gives 1003.
            if (!"youtube".equals(playerParams.eventListener.getMediaSource())) {
                playerParams.playerType = playerParams.eventListener.getDecoderType() == 0
                        ? 1004
                        : 1003;
            }
            // makePlayer replaces player and may rerun setupPlayerView, so the new player's view
            // has to be put back into frameLayout afterwards.
            makePlayer(playerParams);

            frameLayout.removeAllViews();
            frameLayout.addView(player.getPlayerView());
            player.setVideoAreaSize(-1, -1);
            // Clearing pendingResume makes onPrepared pause the new player once it is prepared,
            // keeping a paused item paused.
            if (!isPlaying) {
                pendingResume = false;
            }
            player.play();
            return null;
        });
        // Tags the source for reporting: youtube becomes 1_youtube and youtube_share becomes
        // 2_youtube_share. Other values, including already-prefixed ones, are left unchanged, so
        // repeated calls don't stack prefixes.
        String from = playerParams.from;
        if ("youtube".equals(from)) {
            from = "1_" + from;
        } else if ("youtube_share".equals(from)) {
            from = "2_" + from;
        }
        playerParams.from = from;
        StatsReporter.reportPlayStart(playerParams, player);
    }

    /**
     * Queries the DATA column for uri and returns its value from the first row.
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor actualImageCursor = context.getContentResolver().query(uri, proj, null, null, null);

        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        actualImageCursor.moveToFirst();

        String img_path = actualImageCursor.getString(actual_image_column_index);
        actualImageCursor.close();

        return img_path;
    }

    /**
     * Inserts the bitmap into MediaStore images, resolves the returned content URI to a file path,
     * and asks for a media scan of that file. Returns an empty string when insertImage gives no
     * URI or any step throws, and onClick treats that as the cue to fall back to
     * ScreenCaptureHelper.
     */
    public static String saveScreenshot(Context context, Bitmap bitmap) {
        String filePath = "";
        try {
            String uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
            if (TextUtils.isEmpty(uriString)) {
                return filePath;
            }

            Uri uri = Uri.parse(uriString);
            String videoPath = getFilePathFromUri(uri, context);

            File destFile = new File(videoPath);

            scanFile(destFile, context);
            filePath = destFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return filePath;
    }

    /**
     * Sends the end report with the given type while the player still exists, then destroys the
     * player.
     */
    public void destroy(String type) {
        Logger.debug(TAG, "destroy endType=" + type);
        StatsReporter.reportPlayEnd(playerParams, player, type);
        if (player != null) {
            player.destroy();
        }
    }

    public void setSourceTag(String tag) {
        if (player != null) {
            player.initThumbnailCache(tag);
        }
    }

    public int getPlayerType() {
        Logger.debug(TAG, "getPlayerType");
        if (player != null) {
            return player.getPlayerType();
        }
        return -1;
    }

    @Override
    public void stopPreview() {
        if (player != null) {
            player.stopPreview();
        }
    }

    /**
     * Starts the preview only when both textureView and handler are given and a player exists.
     */
    @Override
    public void bindSurface(TextureView textureView, Handler handler) {
        if (textureView != null && handler != null) {
            if (player != null) {
                player.startPreview(textureView, handler);
            }
        }
    }

    /**
     * The preview seek receives the value times 1000, e.g. 1500 becomes 1500000.
     */
    @Override
    public void seekTo2(long millis) {
        if (player != null) {
            player.seekPreview(millis * 1000L);
        }
    }

    /**
     * Returns null when no player exists; otherwise returns the player's frame bytes for seekTime.
     */
    public byte[] readSegment(long seekTime) {
        return player != null ? player.getFrameBytes(seekTime) : null;
    }

    /**
     * Counts as locked when no wrapper callback is set; otherwise the callback decides.
     */
    @Override
    public boolean isLocked() {
        return playerParams.wrapperCallback == null || playerParams.wrapperCallback.isLocked();
    }

    /**
     * Closes the player's thumbnail source when a player exists.
     */
    public void prepareSource() throws IOException {
        if (player != null) {
            player.closeThumbnail();
        }
    }

    /**
     * Read directly from playerParams, so makePlayer must have run.
     */
    public boolean isSeekAllowed() {
        return playerParams.isGestureSupport;
    }

    public FrameLayout getPlayerView() {
        Logger.debug(TAG, "getPlayerView");
        if (player != null) {
            return player.getPlayerView();
        }
        return null;
    }

    @Override
    public void onFinish() {
        if (playerParams.wrapperCallback != null) {
            playerParams.wrapperCallback.onHostPause();
        }
    }

    /**
     * Registers a reverb listener on the shared equalizer presenter, which sends each reverb id to
     * the player as an option with value 1.0f, then hands the session id to the presenter. The
     * listener reads the player field when it fires, so it targets whichever player is current at
     * that moment.
     */
    @Override
    public void onSeek(int sessionId) {
        audioHelper.setOnReverbIdChanged(integer -> {
            player.setPlayerOption(integer, 1.0f);
            return null;
        });
        audioHelper.setAudioSessionId(sessionId);
    }

    /**
     * At most one gesture is reported per call, and later flags win. Progress and volume both true
     * reports GesVol, all three true reports GesBri, and with no flag set nothing is reported.
     */
    public void reportGestureAction(boolean progress, boolean volume, boolean brightness) {
        String type = "";
        if (progress) {
            type = "GesPro";
        }
        if (volume) {
            type = "GesVol";
        }
        if (brightness) {
            type = "GesBri";
        }
        if (!TextUtils.isEmpty(type)) {
            EventBuilder event = EventTracker.newEvent("play_action");
            event.put("type", "video");
            event.put("from", "video_play");
            event.put("act", type);
            event.report();
        }
    }

    public void pausePlayer() {
        Logger.debug(TAG, "playerPause");
        if (player != null) {
            player.pausePlayer();
        }
    }

    public void startPlayer() {
        Logger.debug(TAG, "playerStart");
        if (player != null) {
            player.playerStart();
        }
    }

    /**
     * Forwards the item and direction to the controller UI's loadThumbnail.
     */
    public void setCurrentItem(Object item, boolean next) {
        if (controllerUi != null) {
            controllerUi.loadThumbnail(item, next);
        }
    }

    /**
     * Passes url to the player's isPlayerSupported; the result is not used.
     */
    public void setVideoUrl(String url) {
        if (player != null) {
            player.isPlayerSupported(url);
        }
    }

    /**
     * Stores the flag, then applies it with fullscreen support passed as true.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        applyFullscreen(true, fullscreen);
    }

    public void onControllerClick(View v) {
        Logger.debug(TAG, "onControllerViewClick");
        onClick(v);
    }

    /**
     * Refreshes the player only while it reports web-view playback.
     */
    public void resumeWebPlay() {
        if (isWebViewPlay()) {
            player.refreshPlayer();
        }
    }

    public boolean isWebViewPlay() {
        Logger.debug(TAG, "isWebViewPlay");
        return (player != null) && player.isWebViewPlaying();
    }

    public boolean isUiShown() {
        if (controllerUi != null) {
            return controllerUi.isPlayerReady();
        }
        return false;
    }

    /**
     * Applies mute, then speed, to the controller UI, and rebuilds its audio track list for the
     * given track.
     */
    public void applyPlaybackOptions(boolean mute, float speed, TrackInfo track) {
        applyMute(mute);
        applySpeed(speed);
        updateAudioTrack(track);
    }

    public boolean isCompactMode() {
        return playerParams.isImmersiveSupport;
    }

    public void setTitleVisible(boolean visible) {
        if (controllerUi != null) {
            controllerUi.setFullscreen(visible);
        }
    }

    /**
     * Stores the id in playerParams even when no overlay controller exists yet, so setupPlayerView
     * can pass it on later.
     */
    public final void setVideoId(String vid) {
        playerParams.videoId = vid;
        if (overlayController != null) {
            overlayController.setVideoId(vid);
        }
    }

    public final void setTitle(String title) {
        if (overlayController != null) {
            overlayController.setTitle(title);
        }
    }

    /**
     * Returns true, consuming the back press, when the controller UI handles it or isScreenLock is
     * true. Otherwise it reports an exit event, bumps the play counter and returns false so the
     * caller proceeds.
     */
    public boolean onBackPressed() {
        Logger.info(TAG, "onBackPress");
        if ((controllerUi != null && controllerUi.onBackPressed()) || isScreenLock()) {
            return true;
        }
        EventBuilder event = EventTracker.newEvent("play_action");
        event.put("act", "exit");
        event.report();
        PlayCounter.incrementCount();
        return false;
    }

    /**
     * Returns -1 without a player; otherwise returns the player's state value, which onClick,
     * onBufferPercentage and reportPlayExit compare with 3 and 4.
     */
    public int getCurrState() {
        Logger.debug(TAG, "getCurrState");
        if (player != null) {
            return player.getCurrState();
        }
        return -1;
    }

    public int getVideoType() {
        return playerParams.videoType;
    }

    public final void setProgressVisible(boolean visible) {
        if (controllerUi != null) {
            controllerUi.setPlayButtonVisible(visible);
        }
    }

    public final void setLockEnabled(boolean enabled) {
        if (controllerUi != null) {
            controllerUi.setMuteState(enabled);
        }
    }

    public boolean isBuffering() {
        Logger.info(TAG, "isBuffering");
        if (player != null) {
            return player.isBuffering();
        }
        return false;
    }

    public boolean isScreenOn() {

        if (player != null) {
            return player.isScreenOn();
        }
        return false;
    }

    /**
     * Lock state comes from the overlay controller's isSeeking, and is false before
     * setupPlayerView runs.
     */
    public boolean isScreenLock() {
        Logger.info(TAG, "isScreenLock");
        if (overlayController != null) {
            return overlayController.isSeeking();
        }
        return false;
    }

    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    public boolean isImeShow() {
        Logger.info(TAG, "isImeShow");
        if (player != null) {
            return player.isImeShow();
        }
        return false;

    }

    public void notifyVideoSize(int width, int height) {
        if (controllerUi != null) {
            controllerUi.setVideoSize(width, height);
        }
    }

    public void applyMute(boolean isMute) {
        if (controllerUi != null) {
            controllerUi.setMute(isMute);
        }
    }

    public void applySpeed(float speed) {
        if (controllerUi != null) {
            controllerUi.setVolume(speed);
        }
    }

    /**
     * Rebuilds the audio track list shown in the controller UI from the player's track info.
     * Returns without touching the UI when there is no player, or when an active player has no
     * track info or track list. An inactive player yields an empty list with isSystemDefault true.
     */
    public void updateAudioTrack(TrackInfo track) {
        List<TrackInfo> trackList = new ArrayList<>();
        if (player == null) {
            return;
        }
        // isSystemDefault stays true unless the requested track matches an item that is not at
        // index 0. Only selected items are listed. The one whose id equals the selected track id is
        // marked default.
        boolean isSystemDefault = true;
        if (player.isPlayerActive()) {
            app.media.info.TrackInfo info = player.getTrackInfo();
            if (info == null) {
                return;
            }
            List<TrackItem> items = info.tracks;
            if (items == null) {
                return;
            }
            int len = items.size();
            for (int i = 0; i < len; i++) {
                TrackItem item = items.get(i);

                if (item != null && track != null && TextUtils.equals(item.id, track.id)) {
                    // A requested id found at index 0 keeps true, and found at index 2 sets false;
                    // if several items match, the last match decides.
                    isSystemDefault = (i == 0);
                }

                if (item != null && item.selected) {
                    TrackInfo newTrack = new TrackInfo();
                    newTrack.language = item.language;
                    newTrack.id = item.id;
                    if (TextUtils.equals(newTrack.id, info.groupName)) {
                        newTrack.isDefault = true;
                    }
                    trackList.add(newTrack);
                }
            }

        }
        setAudioTracks(trackList, isSystemDefault);
    }

    public void setAudioTracks(List<TrackInfo> list, boolean isSystemDefault) {
        if (controllerUi != null) {
            controllerUi.setPlaylistItems(list, isSystemDefault);
        }
    }

    /**
     * Moves the existing player into container through reattachView, then rebuilds the controller
     * UI with setupPlayerView and resyncs it: video mode for a MovieControllerView, surface
     * callback with the ready flag, and video size. A player must exist, since the steps after
     * setupPlayerView call it directly.
     */
    public void attachToLayout(Context context, FrameLayout container) {
        mContext = context;
        if (player != null) {
            player.reattachView(context, container);
        }
        setupPlayerView();
        if (videoView instanceof MovieControllerView) {
            // 设置为 UI视频画面 宽高尺寸模式
            ((MovieControllerView) videoView).setPendingVideoMode(player.getVideoMode());
        }
        attachCallback(this, player.isPlayerReady());
        notifyVideoSize(player.getVideoWidth(), player.getVideoHeight());
    }

    /**
     * Hands the surface callback, this controller at both call sites, to the controller UI
     * together with whether the player is ready.
     */
    public void attachCallback(PlayerSurface callback, boolean isReady) {
        if (controllerUi != null) {
            controllerUi.setSurface(callback, isReady);
        }
    }

    /**
     * Passes -1, -1 to setVideoAreaSize, the same values used after setup, detaching and decoder
     * rebuilds.
     */
    public void restoreVideoArea() {
        setVideoAreaSize(-1, -1);
    }

    /**
     * Puts the player view into container with attachView, resets the video area and releases the
     * controller UI, leaving only the bare player. A later setupPlayerView creates a fresh UI.
     */
    public void detachFromLayout(Context context, FrameLayout container) {
        mContext = context;
        if (player != null) {
            player.attachView(context, container);
        }
        setVideoAreaSize(-1, -1);
        releaseUi();
    }

    public void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    public void setPlaySpeed(float speedRate) {
        if (player != null) {
            player.setPlaySpeed(speedRate);
        }
    }

    public final void applyFullscreen(boolean supportFullscreen, boolean isFullscreen) {
        if (controllerUi != null) {
            controllerUi.setSystemUiVisible(supportFullscreen, isFullscreen);
        }
    }

    public void togglePlayPause() {
        if (player != null) {
            player.togglePlay();
        }
    }

    /**
     * True only when a wrapper callback exists and its interceptBackPress returns true.
     */
    public boolean isPlaybackBlocked() {
        return playerParams.wrapperCallback != null && playerParams.wrapperCallback.interceptBackPress();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Forwards to the wrapper callback's onPlayerReady when one is set.
     */
    @Override
    public void onCompletion() {
        if (playerParams.wrapperCallback != null) {
            playerParams.wrapperCallback.onPlayerReady();
        }
    }

    /**
     * Requests reverse portrait only when the screen isn't locked, the context is an Activity,
     * isFullscreenAllowed holds and the BasePlayerView singleton has a context. It then lets the
     * controller UI refresh; each failed check returns without changing orientation.
     */
    @Override
    public void onRotateReversePortrait() {
        if (isScreenLock()) {
            return;
        }
        if (mContext instanceof Activity) {
            if (!isFullscreenAllowed()) {
                return;
            }
            if (BasePlayerView.getInstance().getContext() == null) {
                return;
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            if (controllerUi != null) {
                controllerUi.resumeFromBackground();
            }
        }
    }

    /**
     * False when playerParams or its wrapper callback is missing; otherwise the callback's
     * canShowFloat decides.
     */
    public final boolean isFullscreenAllowed() {
        return (playerParams != null)
                && (playerParams.wrapperCallback != null)
                && playerParams.wrapperCallback.canShowFloat();
    }

    /**
     * Pauses the player when the overlay controls are locked and the state equals 3; the what
     * argument is not read.
     */
    @Override
    public void onBufferPercentage(int what) {

        Logger.info(TAG, "onPrepared");
        if ((overlayController != null)
                && overlayController.isControlsLocked()
                && (getCurrState() == 3)) {
            pausePlayer();
        }
    }

    /**
     * Adds the time since playStartTime to accumulatedPlayTime, e.g. 4000 ms after onReady adds
     * 4000, then calls the wrapper callback's onPlayerRelease.
     */
    @Override
    public void onStart() {
        super.onStart();
        long duration = System.currentTimeMillis() - playStartTime;
        accumulatedPlayTime += duration;
        if (playerParams.wrapperCallback != null) {
            playerParams.wrapperCallback.onPlayerRelease();
        }
    }

    /**
     * Runs the post-preparation steps in order: success report, first-frame callback, mute and
     * looping from playerParams, audio tracks, then surface callback and size to the controller
     * UI. Last comes the deferred pause when pendingResume is false.
     */
    @Override
    public void onPrepared() {
        Logger.info(TAG, "onRenderedFirstFrame");
        StatsReporter.reportPlaySuccess(playerParams, player);
        PlayerListener listener = playerParams.wrapperCallback;
        if (listener != null) {
            listener.onFirstFrame();
        }
        player.setMute(playerParams.isMute);
        // loopMode 0 turns looping on; other values leave the player's looping setting as it is.
        if (playerParams.loopMode == 0) {
            player.setLooping(true);
        }
        loadAudioTracks();
        attachCallback(this, player.isPlayerReady());
        notifyVideoSize(player.getVideoWidth(), player.getVideoHeight());
        if (!pendingResume) {
            pausePlayer();
            pendingResume = true;
        }
    }

    /**
     * Works like updateAudioTrack without a requested track. Only selected items are listed, the
     * one whose id equals groupName is marked default, and isDefaultSystem becomes whether that
     * item sits at index 0. E.g. selected items at 0 and 1, with index 1 matching groupName, give
     * two tracks, the second one default, and false.
     */
    public void loadAudioTracks() {
        if (player == null) {
            return;
        }
        if (player.isPlayerActive()) {
            app.media.info.TrackInfo trackInfo = player.getTrackInfo();
            if (trackInfo == null) {
                return;
            }
            List<TrackItem> items = trackInfo.tracks;
            if (items == null) {
                return;
            }
            List<TrackInfo> list = new ArrayList<>();
            boolean isDefaultSystem = true;
            if (items != null) {
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    TrackItem item = items.get(i);
                    if (item != null && item.selected) {
                        TrackInfo track = new TrackInfo();
                        track.language = item.language;
                        track.id = item.id;
                        if (TextUtils.equals(track.id, trackInfo.groupName)) {
                            track.isDefault = true;
                            isDefaultSystem = (i == 0);
                        }
                        list.add(track);
                    }
                }
            }

            setAudioTracks(list, isDefaultSystem);
        }
    }

    public void resetVideoArea() {
        setVideoAreaSize(-1, -1);
    }

    /**
     * Reports the error, forwards it to the wrapper callback when one is set, and always returns
     * true.
     */
    @Override
    public boolean onError(int what, int extra, String message) {

        Logger.debug(TAG, "onError what=" + what + " extra=" + extra + " msg=" + message);
        StatsReporter.reportPlayError(playerParams, player);
        PlayerListener listener = playerParams.wrapperCallback;
        if (listener != null) {
            listener.onError(what, extra, message);
        }
        return true;
    }

    @Override
    public void onLoadingChanged(int loadingChanged, int phoneCallChanged) {

    }

    public void onStop() {

        if (controllerUi != null) {
            controllerUi.onStop();
        }
    }

    public void onResume() {
        if (controllerUi != null) {
            controllerUi.onResume();
        }
    }

    /**
     * Handles controller clicks by view id, mostly by reporting play_action events, then forwards
     * the click to playerParams.onClickListener and the player. The screenshot branch with a
     * missing player, overlay controller or context, and the lock branch with no overlay
     * controller, return early and skip that forwarding.
     */
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.player_screenshot) {
            if (player == null || overlayController == null || mContext == null) {
                return;
            }
            // The frame is used only when present and not recycled; otherwise only the screenshot
            // event is reported.
            Bitmap frame = getCurrentFrame();
            if (frame != null && !frame.isRecycled()) {
                String videoPath = saveScreenshot(mContext, frame);
                // An empty path means the MediaStore save failed. ScreenCaptureHelper then saves
                // to savePath, and the file at cutPath is scanned and inserted. cutPath holds
                // whatever onCaptured last stored, such as the directory resolved in onReady.
                if (TextUtils.isEmpty(videoPath)) {
                    ScreenCaptureHelper.saveScreenshot(frame, mContext, VideoPlayerController.this, savePath);
                    view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cutPath))));
                    videoPath = cutPath;
                    try {
                        MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(),
                                cutPath, "", "");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                overlayController.setThumbnail(frame);
                ToastUtils.showLongToast(view.getContext().getResources().getString(R.string.video_saved_to) + videoPath);
            }
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("act", "screenshot");
            eventBuilder.report();
        } else if (id == R.id.play_btn) {
            // Reports pause when the state equals 3 and play otherwise, read before
            // togglePlayPause changes it.
            String type = (getCurrState() == 3) ? "pause" : "play";
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", type);
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.report();

            togglePlayPause();

        } else if (id == R.id.lock) {

            if (overlayController == null) {
                return;
            }
            // state is 2 when the overlay controller reports isSeeking, otherwise 1.
            String state = overlayController.isSeeking() ? "2" : "1";
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", "lock");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("state", state);
            eventBuilder.report();
        } else if (id == R.id.btnGotIt) {

            startPlayer();

        } else if (id == R.id.previous_btn) {
            PlayCounter.incrementCount();
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", "pre");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.report();
        } else if (id == R.id.next_btn) {
            PlayCounter.incrementCount();
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", "next");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.report();
        } else if (id == R.id.back_btn) {
            PlayCounter.incrementCount();
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", "exit");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.report();
        } else if (id == R.id.orientation) {
            // Reports the current configuration's orientation value as state; orientation is not
            // changed here.
            Configuration configuration = mContext.getResources().getConfiguration();
            int ori = configuration.orientation;
            EventBuilder eventBuilder = EventTracker.newEvent("play_action");
            eventBuilder.put("act", "switch");
            eventBuilder.put("type", "video");
            eventBuilder.put("from", "video_play");
            eventBuilder.put("state", String.valueOf(ori));
            eventBuilder.report();
        }
        if (playerParams.onClickListener != null) {
            playerParams.onClickListener.onClick(view);
        }
        if (player != null) {
            player.onClick(view);
        }
    }

    public Bitmap getCurrentFrame() {
        Logger.info(TAG, "getCurrentFrame");
        if (player != null) {
            return player.getCurrentFrame();
        }
        return null;
    }

    /**
     * Stores the screenshot output path; called by ScreenCaptureHelper as the capture callback and
     * directly by onReady.
     */
    @Override
    public void onCaptured(String cutPath) {
        Logger.info(TAG, "onCutPath cutPath=" + cutPath);
        this.cutPath = cutPath;
    }

    /**
     * Reads the wrapper callback's isPlayInBackground; false when none is set.
     */
    @Override
    public boolean isFullScreen() {
        return playerParams.wrapperCallback != null
                && playerParams.wrapperCallback.isPlayInBackground();
    }

    public long getDuration() {
        Logger.debug(TAG, "getDuration");
        if (player != null) {
            return player.getDuration();
        }
        return -1L;
    }

    /**
     * Reports play_exit with the accumulated time, counts the play and forwards onCompletion to
     * the wrapper callback.
     */
    @Override
    public void onResume2() {

        reportPlayExit();
        PlayCounter.incrementCount();
        Logger.info(TAG, "onCompletion");
        PlayerListener listener = playerParams.wrapperCallback;
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Same checks as onRotateReversePortrait, requesting landscape.
     */
    @Override
    public void onRotateLandscape() {
        if (isScreenLock()) {
            return;
        }
        if (mContext instanceof Activity) {
            if (!isFullscreenAllowed()) {
                return;
            }
            if (BasePlayerView.getInstance().getContext() == null) {
                return;
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (controllerUi != null) {
                controllerUi.resumeFromBackground();
            }
        }
    }

    /**
     * Same checks as onRotateReversePortrait, requesting reverse landscape.
     */
    @Override
    public void onRotateReverseLandscape() {
        if (isScreenLock()) {
            return;
        }
        if (mContext instanceof Activity) {
            if (!isFullscreenAllowed()) {
                return;
            }
            if (BasePlayerView.getInstance().getContext() == null) {
                return;
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            if (controllerUi != null) {
                controllerUi.resumeFromBackground();
            }
        }
    }

    /**
     * Same checks as onRotateReversePortrait, requesting portrait.
     */
    @Override
    public void onRotatePortrait() {
        if (isScreenLock()) {
            return;
        }
        if (mContext instanceof Activity) {
            if (!isFullscreenAllowed()) {
                return;
            }
            if (BasePlayerView.getInstance().getContext() == null) {
                return;
            }
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (controllerUi != null) {
                controllerUi.resumeFromBackground();
            }
        }
    }

    /**
     * play_time depends on the state. At 4 it is accumulatedPlayTime; at 3 the running span since
     * playStartTime is added, e.g. 5000 accumulated plus 2000 since start gives 7000; any other
     * state reports 0. The accumulator is reset afterwards so the next session counts from zero.
     */
    public final void reportPlayExit() {

        long playTime = 0;
        if (getCurrState() == 4) {
            playTime = accumulatedPlayTime;
        } else if (getCurrState() == 3) {
            playTime = System.currentTimeMillis() - playStartTime + accumulatedPlayTime;
        }
        HashMap params = new HashMap();
        params.put("type", "video");
        params.put("play_time", "" + playTime);
        EventBuilder eventBuilder = EventTracker.newEvent("play_exit");
        eventBuilder.putAll(params);
        eventBuilder.report();
        accumulatedPlayTime = 0L;
    }

    /**
     * Forwards the value unchanged to the wrapper callback when one is set.
     */
    @Override
    public void onPhoneStateChanged(int focusChange) {
        Logger.info(TAG, "onPhoneStateChanged focusChange=" + focusChange);
        PlayerListener listener = playerParams.wrapperCallback;
        if (listener != null) {
            listener.onPhoneStateChanged(focusChange);
        }
    }

    @Override
    public void onTextChanged(boolean isUpdate, app.media.info.TrackInfo trackInfo) {

        Logger.info(TAG, "onTracksChanged");
    }

    /**
     * Needs playerParams, player and an event listener, or it does nothing, including starting the
     * timer. It stamps playStartTime, notifies onStartPlayback, reports play_begin only for a new
     * path, then stores the resolved screenshot output directory through onCaptured.
     */
    @Override
    public void onReady() {
        if (playerParams == null || player == null || playerParams.eventListener == null) {
            return;
        }
        playStartTime = System.currentTimeMillis();
        if (playerParams.wrapperCallback != null) {
            playerParams.wrapperCallback.onStartPlayback();
        }
        if (lastPlayPath == null || !lastPlayPath.equals(playerParams.eventListener.getPath())) {
            lastPlayPath = playerParams.eventListener.getPath();
            reportPlayBegin();
        }
        onCaptured(ScreenCaptureHelper.resolveOutputDir(mContext, savePath));
    }

    /**
     * Reports every double click with its action; only action 2 also toggles play through the
     * wrapper callback.
     */
    public void onDoubleClick(int action) {
        EventBuilder event = EventTracker.newEvent("play_action");
        event.put("type", "video");
        event.put("from", "video_play");
        event.put("act", "double_click");
        event.put("state", action + "");
        event.report();
        if (playerParams.wrapperCallback != null && action == 2) {
            playerParams.wrapperCallback.togglePlayPause();
        }
    }

    /**
     * Reads the duration from player, so a player must be set.
     */
    public final void reportPlayBegin() {
        HashMap params = new HashMap();
        params.put("from", playerParams.from);
        params.put("type", "video");
        params.put("duration", player.getDuration() + "");
        EventBuilder event = EventTracker.newEvent("play_begin");
        event.putAll(params);
        event.report();
    }


    /**
     * Like the setters around it, forwards its flag to a single controller UI setter and does
     * nothing while controllerUi is null.
     */
    public final void setFloatViewVisible(boolean visible) {
        if (controllerUi != null) {
            controllerUi.setControlsVisible(visible);
        }
    }

    public final void setKeepScreenOn(boolean keepOn) {
        if (controllerUi != null) {
            controllerUi.setLoading(keepOn);
        }
    }

    public final void setBottomBarVisible(boolean visible) {
        if (controllerUi != null) {
            controllerUi.setBottomBarVisible(visible);
        }
    }

    public void hideControls2() {
        if (controllerUi != null) {
            controllerUi.hideAbRepeatPanel();
        }
    }

    public void releasePlayer() {

        if (controllerUi != null) {
            controllerUi.releasePlayer();
        }
    }

    public void onUiRefresh() {
        if (controllerUi != null) {
            controllerUi.showControls();
        }
    }

    public void onBottomViewTouch() {
        Logger.info(TAG, "onBottomViewTouch");
        if (player != null) {
            player.onBottomViewTouch();
        }
    }

    /**
     * Stores params and creates a fresh player configured by ScreenCaptureHelper from the params
     * and this controller. params must be stored first because setupPlayerView reads playerParams.
     * The controller UI is set up only for non-downloadable items on an Activity context. Mute,
     * speed and float visibility reach the controller UI only if it exists.
     */
    public void makePlayer(PlayParamsImpl params) {
        Logger.debug(TAG, "makePlayer params=" + params.toString());
        playerParams = params;
        player = new PlayerManager(mContext);
        player.setParams(ScreenCaptureHelper.toPlayerConfig(playerParams, this));
        if (!params.isDownloadable && mContext instanceof Activity) {
            setupPlayerView();
        }
        applyMute(playerParams.isMute);
        applySpeed(playerParams.speedRate);
        // The cover URL becomes the screenshot location handed to ScreenCaptureHelper.
        savePath = playerParams.coverUrl;
        setFloatViewVisible(!playerParams.isHideFullScreen);
    }

    /**
     * Closes the finished run and starts a new one on the same player: end report with complete,
     * rePlay, then start and begin reports. The success report is skipped when the player type is
     * 2001. Reports need playerParams, but rePlay runs without it.
     */
    public void onVideoComplete() {
        if (player != null) {
            if (playerParams != null) {
                StatsReporter.reportPlayEnd(playerParams, player, "complete");
            }
            player.rePlay();
            if (playerParams != null) {
                StatsReporter.reportPlayStart(playerParams, player);
                reportPlayBegin();
                if (player.getPlayerType() != 2001) {
                    StatsReporter.reportPlaySuccess(playerParams, player);
                }
            }
        }
    }

    /**
     * Requires mContext, player and playerParams. The controller UI and its two views are created
     * once and reused until releaseUi clears them.
     */
    public final void setupPlayerView() {
        if (mContext == null) {
            return;
        }
        if (controllerUi == null) {
            controllerUi = new app.player.model.PlayerManager(mContext);
            videoView = controllerUi.initView(this, playerParams.wrapperCallback);
            overlayController = controllerUi.getPlayerController();
        }
        overlayController.setVideoId(playerParams.videoId);
        // An Android View can have only one parent, so the video view is removed from any previous
        // one before the player adds it.
        if (videoView instanceof View) {
            View child = (View) videoView;
            ViewParent parent = child.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(child);
            }
        }
        player.addControllerView(videoView);

        // Pushes the display flags from playerParams to the controller UI through the wrapper
        // setters, each of which calls one controller UI method.
        setVideoAreaSize(-1, -1);
        setVideoId(playerParams.videoId);
        setLockEnabled(playerParams.isShowMusic);
        setProgressVisible(playerParams.isShowShare);
        applyFullscreen(playerParams.isShowCollection, playerParams.isCollection);
        setTouchLocked(playerParams.isShowVideoList);
        setKeepScreenOn(playerParams.isPersistent);
        setTitle(playerParams.title);
        setBottomBarVisible(playerParams.isPortrait);
    }

    /**
     * Clearing controllerUi makes the next setupPlayerView build a new UI instead of reusing the
     * old one.
     */
    public final void releaseUi() {
        if (player != null) {
            player.removeControllerView();
        }
        videoView = null;
        overlayController = null;
        controllerUi = null;
    }

}
