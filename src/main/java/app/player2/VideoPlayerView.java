/*
 * Wraps a swappable playback core, built by PlayerFactory, and binds it to a VideoController
 * surface. Most queries and controls act only once the core is prepared and the controller reports
 * a playback state. The usual order is initVideoView, then setController, then setMediaUrl, which
 * turns strings into URIs and calls openVideo. openVideo builds and wires the core, posts surface
 * attachment to the main thread and starts async preparation. PreparedListener then sizes the
 * surface, may start playback and applies any pending seek. The prepared, attached, surfaceReady
 * and seekWhenPrepared fields carry state between these steps, and player type 1004 takes its own
 * paths throughout.
 */
package app.player2;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Format;

import app.player.PlayerStateListener;
import app.player.datasource.ExoVideoPlayer;
import app.player.android.AndroidMediaPlayer;
import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.preview.decode.LocalVideoSource;
import app.video.surface.VideoController;
import app.video.surface.VideoSurface;
import app.util.Logger;

import java.io.File;
import java.util.Map;

public class VideoPlayerView extends AbstractPlayer implements PlayerFactory.CoreChecker, app.video.surface.VideoPlayer {

    public String TAG = "QT_" + VideoPlayerView.class.getSimpleName();

    public PreparedListener preparedListener;
    public VideoPlayer player = null;
    public Uri[] mediaUrls;
    public Map<String, String> httpHeaders;

    public VideoController renderer;
    public PlayerStateListener controller;
    public VideoSurface surfaceManager;

    /**
     * Filled from the core in onPrepared and compared with the surface size there to decide
     * whether to start at once.
     */
    public int videoWidth;
    public int videoHeight;
    public int assignSurfaceType;
    /**
     * Pending seek position in milliseconds; 0 means none. seekTo stores it while seeking is not
     * yet possible and onPrepared applies it.
     */
    public int seekWhenPrepared;
    /**
     * For type 1004 without an assigned surface, this flag alone lets seekTo through; it is set by
     * setSurfaceReady or clearSurface.
     */
    public boolean surfaceReady;
    public boolean prepared;
    /**
     * Gates isReady and, for type 1004 with an assigned surface, seekTo; openVideo clears it and
     * setAttached or clearSurface sets it.
     */
    public boolean attached;
    public boolean opened = false;

    /**
     * Cached duration; openVideo sets it to -1 and getDuration keeps it once it is positive.
     */
    public int mDuration;
    /**
     * Main-looper handler created in initVideoView; setDisplay and onSurfaceChanged need it, so
     * initVideoView must run first.
     */
    public Handler mHandler;
    public PlayerFactory playerManager;

    public VideoPlayerView(Context context) {
        super(context.getApplicationContext());
    }

    public final void openVideo() {
        Logger.info(TAG, "openVideo");
        // Nothing can open without URLs and a controller; setMediaUrl and onSurfaceCreated both
        // retry later.
        if (mediaUrls == null || mediaUrls.length == 0 || controller == null)
            return;
        // with an assigned surface type, wait until the surface is usable
        if (assignSurfaceType != -1 && (surfaceManager == null || !surfaceManager.isFullScreen())) {
            // onSurfaceCreated calls openVideo again, so an open deferred here resumes once the
            // surface exists.
            return;
        }

        Logger.info(TAG, "openVideo mIsPrepared = " + prepared);
        // With a live core and an assigned surface, only the display is reattached, so a prepared
        // core survives surface recreation; otherwise a fresh core is built.
        if (player != null && assignSurfaceType != -1) {
            setDisplay();
        } else {
            opened = false;
            attached = false;
            surfaceReady = false;
            try {
                prepared = false;
                mDuration = -1;

                // The old core is released before createMediaPlayer replaces the reference, so its
                // resources are not left held.
                release();
                player = playerManager.createMediaPlayer(controller.shouldIntercept());

                reset();
                // The listener captures the pending seek now; later seekTo calls update it through
                // setSeekPosition.
                preparedListener = new PreparedListener(seekWhenPrepared);
                player.setOnPreparedListener(preparedListener);
                player.setOnVideoSizeChangedListener(videoSizeListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);
                player.setOnBufferingUpdateListener(bufferingListener);
                player.setOnInfoListener(infoListener);
                player.setOnSeekCompleteListener(seekCompleteListener);
                player.setOnSurfaceChangedListener(surfaceChangedListener);
                player.setOnTimeChangeListener(stateListener);

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(mediaUrls, this.httpHeaders);

                setDisplay();
                player.setScreenOnWhilePlaying(true);

                // Example: with seekWhenPrepared 5000, flag is true. For type 1004 the seek goes
                // out before preparing and the field becomes 0, so onPrepared skips its own seek.
                // Other types keep 5000 for onPrepared.
                boolean flag = this.seekWhenPrepared != 0;
                if (getPlayerType() == 1004 && this.seekWhenPrepared != 0) {
                    player.seekTo(this.seekWhenPrepared);
                    this.seekWhenPrepared = 0;
                }

                player.prepareAsync(flag);
            } catch (Exception ex) {
                // Any setup failure leaves prepared false and is reported as onError(1, 0, stack
                // trace).
                ex.printStackTrace();
                String message = Logger.getStackTraceString(ex);
                if (this.controller != null) {
                    this.controller.onError(1, 0, message);
                }
            }
        }
    }

    public void releaseDisplay() {
        if (player != null) {
            try {
                player.releaseDisplay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        Logger.info(TAG, "surfaceDestroyed mSeekWhenPrepared1 = " + seekWhenPrepared);
        // Type 1004 keeps its display binding when the surface goes away; other cores detach from
        // it.
        if (getPlayerType() != 1004) {
            releaseDisplay();
        }
    }

    public final void setDisplay() {
        Logger.debug(TAG, "setDisplay");
        if (player != null && renderer != null) {
            // Attachment is posted to the main thread. run checks player again because
            // stopPlayback or detach may null it before the post runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (player != null) {
                        renderer.attachToPlayer(player);
                    }
                }
            });
        }
    }

    public final void initRenderer(int surfaceType) {
        renderer = new VideoController(mContext);
        // The controller gets this view as its player and creates the surface manager that
        // openVideo and onPrepared consult.
        renderer.setPlayer(this);
        surfaceManager = renderer.createSurface(surfaceType);
    }

    public void initVideoView(int playerType, int surfaceType) {
        assignSurfaceType = surfaceType;
        // With -1, renderer and surfaceManager stay null, so getSurfaceType returns -1 and
        // openVideo skips its surface wait.
        if (surfaceType != -1)
            initRenderer(surfaceType);

        mHandler = new Handler(Looper.getMainLooper());
        videoWidth = 0;
        videoHeight = 0;
        playerManager = new PlayerFactory(mContext, this);
        playerManager.assignPlayerType(playerType);
        if (surfaceManager != null) {
            surfaceManager.invalidateSurface();
        }

        Logger.debug(TAG, "initVideoView assignCoreType=" + playerType
                + " assignSurfaceType=" + surfaceType
                + " playerType=" + getPlayerType()
                + " surfaceType=" + getSurfaceType());
    }

    @Override
    public void prepare() {
        // Tears everything down despite the name. Afterwards controller and mediaUrls are null, so
        // openVideo returns early and isInPlaybackState is false until setController and
        // setMediaUrl run again.
        stop();
        if (getPlayerType() != 1004) {
            releaseDisplay();
        }
        reset();
        release();
        if (renderer != null) {
            renderer.release();
        }
        if (this.surfaceManager != null) {
            this.surfaceManager.release();
        }
        surfaceManager = null;
        renderer = null;
        controller = null;

        this.prepared = false;
        this.attached = false;
        this.surfaceReady = false;
        this.opened = false;
        mediaUrls = null;
    }

    @Override
    public boolean hasTag(String tag) {
        if (player != null && isInPlaybackState())
            return player.hasCache(tag);
        return false;
    }

    public void resetHolderSize() {
        Logger.debug(TAG, "resetHolderSize");
        if (this.surfaceManager != null)
            surfaceManager.resetSurface();
    }

    @Override
    public boolean isReady() {
        // attached is set only through setAttached or clearSurface; a playable core alone is not
        // enough.
        if (attached && player != null && player.isPlayable())
            return true;
        return false;
    }

    @Override
    public FormatInfo getAudioFormat() {
        if (player != null)
            return player.getAudioFormat();
        return null;
    }

    public String getBrand() {
        if (player != null && (player instanceof ExoVideoPlayer))
            return ((ExoVideoPlayer) player).getBrand();
        return "";
    }

    @Override
    public int getBufferPercentage() {
        if (player != null && prepared && isInPlaybackState())
            return player.getBufferPercentage();
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    public Bitmap getCurrentFrame() {
        if (player != null && mediaUrls != null && mediaUrls.length != 0
                && prepared && isInPlaybackState()) {
            try {
                // The frame is taken from the first URI's path at the current position.
                return player.getCurrentFrame(mediaUrls[0].getPath(), getCurrentPosition());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int getCurrentPosition() {
        // Type 1004 skips the playback-state check and the exception guard; other types need both
        // and fall back to 0.
        if (player != null && prepared && getPlayerType() == 1004) {
            return player.getCurrentPosition();
        }
        if (player != null && prepared && isInPlaybackState()) {
            try {
                return player.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (player != null && prepared && getPlayerType() == 1004) {
            // Example: if the first call gets 120000 from the core, later calls return the cache
            // without asking. A result of 0 or less is stored but asked for again next time.
            if (mDuration > 0)
                return mDuration;
            mDuration = player.getDuration();
            return mDuration;
        }

        if (player != null && prepared && isInPlaybackState()) {
            if (mDuration > 0)
                return mDuration;
            try {
                mDuration = player.getDuration();
                return mDuration;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path that cannot ask the core reports -1.
        mDuration = -1;
        return mDuration;
    }

    public Format getFormat() {
        if (player != null && (player instanceof ExoVideoPlayer))
            return ((ExoVideoPlayer) player).getFormat();
        return null;
    }

    @Override
    public int getLoadingPercentage() {
        if (player != null && prepared && isInPlaybackState())
            return player.getLoadingPercentage();
        return 0;
    }

    @Override
    public int getPlayerType() {
        // Returns -1 until initVideoView has created the factory.
        return playerManager != null ? playerManager.getPlayerType() : -1;
    }

    @Override
    public int getSurfaceType() {
        return renderer != null ? renderer.getSurfaceType() : -1;
    }

    public View getSurfaceView() {
        return surfaceManager != null ? surfaceManager.getSurfaceView() : null;
    }

    @Override
    public TrackInfo getTrackInfo() {
        if (player != null && isInPlaybackState())
            return player.getTrackInfo();
        return null;
    }

    @Override
    public FormatInfo getVideoFormat() {
        if (player != null)
            return player.getVideoFormat();
        return null;
    }

    @Override
    public int getVideoHeight() {
        try {
            if (player != null && prepared && isInPlaybackState())
                return player.getVideoHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getVideoMode() {
        // Falls back to mode 1 when no renderer exists.
        return renderer != null ? renderer.getVideoMode() : 1;
    }

    @Override
    public int getVideoWidth() {
        try {
            if (player != null && prepared && isInPlaybackState())
                return player.getVideoWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isSeekable() {
        // Relies only on the core's own prepared state, not on the prepared flag or the controller
        // state.
        return player != null ? player.isPrepared() : false;
    }

    @Override
    public boolean isInPlaybackState() {
        if (controller == null || player == null)
            return false;
        // Controller states 0, 1 and 6 count as outside playback; all other values count as in it.
        int currentState = controller.getCurrState();
        return currentState != 0
                && currentState != 1
                && currentState != 6;
    }

    @Override
    public boolean isPlaying() {
        if (player != null && prepared && isInPlaybackState()) {
            try {
                return player.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isSupportBufferPercentage() {
        return player != null ? player.isSupportBufferPercentage() : false;
    }

    @Override
    public boolean isSupportLoadingPercentage() {
        return player != null ? player.isSupportLoadingPercentage() : false;
    }

    public boolean hasCoreSurface() {
        // True only for an ExoVideoPlayer core whose cache is non-null.
        return player != null && player instanceof ExoVideoPlayer
                ? ((ExoVideoPlayer) player).getCache() != null : false;
    }

    public LocalVideoSource getThumbnail(boolean useBitmap, String localPath) {
        if (player != null && player instanceof ExoVideoPlayer)
            return ((ExoVideoPlayer) player).createDataSource(mediaUrls != null ? mediaUrls[0] : null, useBitmap, localPath);
        return null;
    }

    @Override
    public void pause() {
        Logger.debug(TAG, "pause");
        // Pausing happens only while actually playing, so calls in other states do nothing.
        if (player != null && prepared && isInPlaybackState() && isPlaying()) {
            try {
                player.pause();
                Logger.debug(TAG, "pause real");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isCoreAvailable() {
        return controller != null ? controller.isEnabled() : false;
    }

    @Override
    public void detach() {
        if (player != null) {
            // Stops the core and drops the reference without reset or release.
            player.stop();
            player = null;
        }
    }

    @Override
    public void release() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestFocus() {
        View view = getSurfaceView();
        if (view != null)
            view.requestFocus();
    }

    @Override
    public void reset() {
        if (player != null) {
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean seekTo(int msec) {
        Logger.debug(TAG, "seekTo position = " + msec);
        if (player != null && prepared && isInPlaybackState()) {
            boolean canSeek = false;
            // Non-1004 cores can seek once prepared. Type 1004 also needs attached when a surface
            // type is assigned, or surfaceReady otherwise.
            if (getPlayerType() != 1004) {
                canSeek = true;
            } else if (getPlayerType() == 1004) {
                if (assignSurfaceType != -1) {
                    canSeek = attached;
                } else {
                    canSeek = surfaceReady;
                }
            }
            if (canSeek) {
                try {
                    player.seekTo(msec);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A throwing seek returns false without storing the position.
                return false;
            }
        }
        // Example: seekTo(30000) before preparation stores 30000 in both places, returns false,
        // and onPrepared later seeks there.
        this.seekWhenPrepared = msec;
        if (preparedListener != null)
            preparedListener.setSeekPosition(msec);
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        View view = getSurfaceView();
        if (view != null)
            view.setBackgroundColor(color);
    }

    @Override
    public void setHttpHeaders(Map<String, String> headers) {
        this.httpHeaders = headers;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        View view = getSurfaceView();
        if (view != null)
            view.setLayoutParams(params);
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null)
            player.setLooping(looping);
    }

    @Override
    public void setMediaUrl(String[] urls) {
        // urls must not be null; each entry yields one URI in the same order.
        mediaUrls = new Uri[urls.length];
        for (int i = 0; i < urls.length; i++) {
            Uri uri = Uri.parse(urls[i]);
            String scheme = uri.getScheme();
            // A string with no scheme, or a file scheme, becomes a file URI if that file exists;
            // otherwise the parsed URI is kept.
            if (scheme == null || scheme.equals(ContentResolver.SCHEME_FILE)) {
                File file = new File(urls[i]);
                if (file.exists())
                    uri = Uri.fromFile(file);
            } else if (TextUtils.isEmpty(uri.getPath())) {
                File file = new File(urls[i]);
                if (file.exists())
                    uri = Uri.fromFile(file);
            }
            mediaUrls[i] = uri;
        }
        // Opens right away, so initVideoView and setController must already have run for the open
        // to proceed.
        openVideo();
        View view = getSurfaceView();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
        Logger.debug(TAG, "statistics setVideoURI" + " time = " + System.currentTimeMillis());
    }

    @Override
    public void setMute(boolean mute) {
        if (player != null)
            player.setMute(mute);
    }

    @Override
    public void setPlaySpeed(float speed) {
        // Only ExoVideoPlayer and AndroidMediaPlayer cores accept a speed; others ignore the call.
        if (player != null && (player instanceof ExoVideoPlayer || player instanceof AndroidMediaPlayer))
            player.setPlaySpeed(speed);
    }

    public void setTrackSpeed(int trackIndex, float speed) {
        // Same two core types as setPlaySpeed; the value goes to the core's per-track volume
        // setter.
        if (player != null && (player instanceof ExoVideoPlayer || player instanceof AndroidMediaPlayer))
            player.setTrackVolume(trackIndex, speed);
    }

    @Override
    public void setVideoLayout(int mode) {
        Logger.debug(TAG, "setVideoLayout mode = " + mode);
        // Layout changes before preparation are dropped, not queued.
        if (prepared && isInPlaybackState()) {
            if (renderer != null)
                renderer.setVideoLayout(mode);
        }
    }

    @Override
    public void start() {
        Logger.debug(TAG, "start");
        if (player != null && prepared && isInPlaybackState()) {
            try {
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        Logger.debug(TAG, "stop");
        // Pauses rather than stopping the core, and only while it is playing.
        if (player != null && prepared && isInPlaybackState() && isPlaying()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopPlayback() {
        stop();
        reset();
        release();
        // With player null, the next openVideo cannot take the reattach branch and builds a new
        // core.
        player = null;
    }

    @Override
    public void onSurfaceCreated() {
        Logger.info(TAG, "surfaceCreated mSeekWhenPrepared1 = " + seekWhenPrepared);
        openVideo();
    }

    @Override
    public void clearSurface() {
        // Forces all three readiness flags true, which opens the type 1004 seek gate and the
        // attached half of isReady.
        this.prepared = true;
        this.attached = true;
        this.surfaceReady = true;
    }

    public void setController(PlayerStateListener controller) {
        this.controller = controller;
    }

    /**
     * Runs once the core reports preparation. It marks the view prepared, sizes the surface,
     * starts playback when the controller state is 3 and applies any seek still pending.
     */
    private final class PreparedListener implements VideoPlayer.OnPreparedListener {

        public int position;

        public PreparedListener(int position) {
            this.position = position;
        }

        public void setSeekPosition(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(VideoPlayer player) {
            VideoPlayerView.this.prepared = true;
            if (controller != null) {
                // The position captured at open time, or set later by seekTo, goes to the
                // controller and is then zeroed.
                controller.onBufferPercentage(position);
            }
            position = 0;
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            Logger.debug(TAG, "onPrepared mVideoWidth=" + videoWidth + " mVideoHeight=" + videoHeight);
            // When the size is unknown or no surface exists, playback can start at once. Otherwise
            // it starts here only if the surface already matches the video size. If not, the start
            // posted by onSurfaceChanged covers it.
            if (videoWidth == 0 || videoHeight == 0 || surfaceManager == null) {
                if (controller != null) {
                    if (controller.getCurrState() == 3) {
                        VideoPlayerView.this.start();
                    }
                }
            } else {
                surfaceManager.setFixedSize(videoWidth, videoHeight);
                if (surfaceManager.getSurfaceWidth() == videoWidth
                        && surfaceManager.getSurfaceHeight() == videoHeight) {
                    if (controller != null) {
                        if (controller.getCurrState() == 3) {
                            VideoPlayerView.this.start();
                        }
                    }
                }
            }
            if (seekWhenPrepared != 0) {
                Logger.info(TAG, "onPrepared mSeekWhenPrepared = " + seekWhenPrepared);
                // The pending position is cleared only after a successful seek. A failed seekTo
                // stores it again for a later attempt.
                if (seekTo(seekWhenPrepared)) {
                    seekWhenPrepared = 0;
                }
            }
        }
    }

    /**
     * Each relay gets this view; the static accessors below expose its fields to code given only a
     * view instance.
     */
    public VideoPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeRelay(this);

    public VideoPlayer.OnCompletionListener completionListener = new CompletionRelay(this);

    public VideoPlayer.OnErrorListener errorListener = new ErrorRelay(this);

    public VideoPlayer.OnInfoListener infoListener = new InfoRelay(this);

    public VideoPlayer.OnBufferingUpdateListener bufferingListener = new BufferingRelay(this);

    public VideoPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteRelay(this);

    public VideoPlayer.OnSurfaceChangedListener surfaceChangedListener = new SurfaceChangedRelay(this);

    /**
     * Carries the audio session id of the player to the controller.
     */
    public VideoPlayer.OnTimeChangeListener stateListener = new TimeChangeRelay(this);

    public static VideoPlayer getPlayer(VideoPlayerView view) {
        return view.player;
    }

    public static PlayerStateListener getController(VideoPlayerView view) {
        return view.controller;
    }

    public static VideoController getRenderer(VideoPlayerView view) {
        return view.renderer;
    }

    public static String getTag(VideoPlayerView view) {
        return view.TAG;
    }

    public static boolean isOpened(VideoPlayerView view) {
        return view.opened;
    }

    public static void setOpened(VideoPlayerView view, boolean opened) {
        view.opened = opened;
    }

    public static void setAttached(VideoPlayerView view, boolean attached) {
        view.attached = attached;
    }

    public static void setSurfaceReady(VideoPlayerView view, boolean surfaceReady) {
        view.surfaceReady = surfaceReady;
    }

    public static int peekVideoWidth(VideoPlayerView view) {
        return view.videoWidth;
    }

    public static int peekVideoHeight(VideoPlayerView view) {
        return view.videoHeight;
    }

    public static void setVideoWidth(VideoPlayerView view, int width) {
        view.videoWidth = width;
    }

    public static void setVideoHeight(VideoPlayerView view, int height) {
        view.videoHeight = height;
    }

    public static int getSeekWhenPrepared(VideoPlayerView view) {
        return view.seekWhenPrepared;
    }

    public static void setSeekWhenPrepared(VideoPlayerView view, int position) {
        view.seekWhenPrepared = position;
    }

    /**
     * The assigned surface type; -1 when the player has no surface (pure audio).
     */
    public static int getVideoState(VideoPlayerView view) {
        return view.assignSurfaceType;
    }

    @Override
    public void onSurfaceChanged() {
        if (controller != null && playerManager != null) {
            Logger.debug(TAG, "surfaceChanged");
            // The display is reattached only for type 1001 on API 14 or later once prepared,
            // whatever the controller state.
            int playerType = playerManager.getPlayerType();
            if (player != null && surfaceManager != null
                    && playerType != 1002 && playerType == 1001
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && prepared) {
                setDisplay();
            }
            // start is always posted, but it does nothing unless the core is prepared and the
            // controller is in a playback state.
            mHandler.post(new Runnable() {
                public void run() {
                    start();
                }
            });
        }
    }
}
