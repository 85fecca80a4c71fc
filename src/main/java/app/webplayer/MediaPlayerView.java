/*
 * Wraps a YouTubeWebPlayer built on a SystemWebView behind the BasePlayer API, forwarding most
 * calls to it and returning fixed defaults while no player exists. bindCallback creates the player
 * once, stores the PlayerStateListener, and registers one WebPlayerCallback as every listener the
 * player accepts. dispatchMessage gets handleMessage run on the main thread, where it updates the
 * paused and seekPending flags and passes events on to the listener. release tears the player down
 * and sets mDestroyed, which makes handleMessage drop messages until the next bindCallback.
 */
package app.webplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import java.util.Map;

import app.player.BasePlayer;
import app.player.MediaPlayerApi;
import app.player.PlayerStateListener;
import app.webview.system.SystemWebView;

public class MediaPlayerView extends BasePlayer {
    public static final String TAG = "QT_" + MediaPlayerView.class.getSimpleName();

    /**
     * Set by bindCallback and cleared by release; each handleMessage case checks it for null
     * before notifying.
     */
    public PlayerStateListener callback;
    public YouTubeWebPlayer player;
    /**
     * Set by release and cleared by bindCallback; while true, handleMessage ignores every message.
     */
    public boolean mDestroyed;
    public boolean paused;
    public boolean prepared;
    /**
     * True when seekTo was called while paused; the deferred seek runs when message 10011 arrives
     * while still paused.
     */
    public boolean seekPending;
    public Handler mainHandler;
    public Runnable progressRunnable;
    /**
     * Last position passed to seekTo, kept even when the seek is deferred.
     */
    public int seekPosition;
    public PlayerEventListener eventListener;
    /**
     * Guards startProgressUpdates so progressRunnable is not posted a second time while already
     * scheduled.
     */
    public boolean isRunning;
    public boolean shouldStart;

    public MediaPlayerView(Context context) {
        super(context);
        seekPosition = 0;
        shouldStart = true;
        // Bound to the main looper, so progressRunnable and posted messages run on the UI thread
        // whatever thread scheduled them.
        mainHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new ResumeTask(this);
        initEventListener();
    }

    @Override
    public void prepare() {
        // Preparing discards the current player and state; a new player is only created by the
        // next bindCallback.
        release();
    }

    public final void initEventListener() {
        eventListener = new WebPlayerCallback(this);
    }

    public final void startProgressUpdates() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        // The first run comes 500 ms after the request.
        mainHandler.postDelayed(progressRunnable, 500L);
    }

    public final void stopProgressUpdates() {
        isRunning = false;
        // Removes any pending post of progressRunnable; with isRunning cleared, the next
        // startProgressUpdates can schedule it again.
        mainHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public int getBufferPercentage() {
        if (player == null) {
            return 0;
        }
        return player.getBufferPercentage();
    }

    @Override
    public Bitmap getCurrentFrame() {
        if (player == null) {
            return null;
        }
        return player.getCurrentFrame();
    }

    @Override
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public int getLoadingPercentage() {
        if (player == null) {
            return 0;
        }
        return player.getLoadingPercentage();
    }

    @Override
    public int getPlayerType() {
        if (player == null) {
            return 2001;
        }
        return player.getPlayerType();
    }

    /**
     * Surface type and video size are fixed at 0 and never asked of the player.
     */
    @Override
    public int getSurfaceType() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isInPlaybackState() {
        if (player == null) {
            return false;
        }
        return player.isInPlaybackState();
    }

    public final boolean isMainThread() {
        // A thread without a looper gets null from myLooper, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    @Override
    public boolean isSupportBufferPercentage() {
        if (player == null) {
            return false;
        }
        return player.isSupportBufferPercentage();
    }

    @Override
    public boolean isSupportLoadingPercentage() {
        if (player == null) {
            return false;
        }
        return player.isSupportLoadingPercentage();
    }

    @Override
    public void pause() {
        // Repeated pauses are no-ops, so player.pause is called once per pause.
        if (player == null || paused) {
            return;
        }
        paused = true;
        // A fresh pause discards any seek deferred earlier.
        seekPending = false;
        player.pause();
    }

    @Override
    public void attach() {
        if (player == null) {
            return;
        }
        player.attach();
    }

    @Override
    public void release() {
        // Progress updates stop first, and pause runs while the player still exists so it reaches
        // the player; paused stays true until reset or message 10005 or 10011 clears it.
        stopProgressUpdates();
        pause();
        if (player != null) {
            player.release();
            player = null;
        }
        seekPending = false;
        mDestroyed = true;
        prepared = false;
        shouldStart = true;
        callback = null;
    }

    @Override
    public void requestFocus() {
        if (player == null) {
            return;
        }
        player.requestFocus();
    }

    public final void handleMessage(int what, Message message) {
        // Messages arriving after release, including ones already posted to the handler, are
        // dropped here.
        if (mDestroyed) {
            return;
        }
        switch (what) {
            case 10000:
                startProgressUpdates();
                return;

            case 10011:
                // When paused, this resumes: the listener is told, paused is cleared, then any
                // deferred seek is applied; otherwise the player is simply started.
                if (paused) {
                    if (callback != null) {
                        callback.onResume();
                    }
                    // paused must be cleared before seekTo, or seekTo would defer the seek again.
                    // Example: seekTo(30000) while paused stores 30000 and returns false; here
                    // seekTo(30000) reaches player.seekTo.
                    paused = false;
                    if (seekPending) {
                        seekPending = false;
                        seekTo(seekPosition);
                    }
                } else {
                    start();
                }
                // Progress updates stop in both branches.
                stopProgressUpdates();
                return;

            // These messages are ignored.
            case 10007:
            case 10008:
            case 10017:
                return;

            case 20001:
                if (callback == null) {
                    return;
                }
                callback.onFinish();
                return;

            case 10002:
                // The player is reset before the listener hears onResume.
                reset();
                if (callback == null) {
                    return;
                }
                callback.onResume();
                return;

            case 10003:
                if (callback == null) {
                    return;
                }
                callback.onBufferPercentage(seekPosition);
                return;

            case 10004:
                if (callback != null) {
                    // Used when the message carries no parsable error code.
                    int errorCode = 10086;
                    try {
                        if (message.obj instanceof String) {
                            errorCode = Integer.parseInt((String) message.obj);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // The first code comes from the message bundle; Bundle.getInt returns 0 when
                    // "error_code" is absent.
                    callback.onError(message.getData().getInt("error_code"), errorCode, "");
                }
                stopProgressUpdates();
                return;

            case 10005:
                // Clears paused, so a later seekTo goes straight to the player.
                paused = false;
                startProgressUpdates();
                if (callback == null) {
                    return;
                }
                callback.onSurfaceChanged();
                return;

            case 30001:
                if (callback == null) {
                    return;
                }
                callback.onPrepared();
                return;

            case 30002:
                // obj must be a non-null Integer, or the cast or unboxing throws. Example: 100
                // stops progress updates, 42 starts them.
                if (((Integer) message.obj).intValue() >= 100) {
                    stopProgressUpdates();
                } else {
                    startProgressUpdates();
                }
                return;

            case 30003:
                if (callback == null) {
                    return;
                }
                callback.onCompletion();
                return;

            default:
                return;
        }
    }

    /**
     * Stops progress updates, clears shouldStart and paused, and resets the player when one
     * exists.
     */
    @Override
    public void reset() {
        if (player != null) {
            player.reset();
        }
        stopProgressUpdates();
        shouldStart = false;
        paused = false;
        if (player == null) {
            return;
        }
        player.reset();
    }

    /**
     * Returns false with no player or when the seek is deferred; otherwise returns the player's
     * result.
     */
    @Override
    public boolean seekTo(int position) {
        if (player == null) {
            return false;
        }
        seekPosition = position;
        if (paused) {
            seekPending = true;
            return false;
        }
        return player.seekTo(position);
    }

    /**
     * Returns the bound player, or null when the SystemWebView constructor throws; in that case
     * the listener stays set and mDestroyed stays false.
     */
    public YouTubeWebPlayer bindCallback(PlayerStateListener listener) {
        callback = listener;
        mDestroyed = false;
        // The player and its SystemWebView are created once and reused on later binds until
        // release. Only the listener is replaced.
        if (player == null) {
            SystemWebView view = null;
            try {
                view = new SystemWebView(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view == null) {
                return null;
            }
            player = new YouTubeWebPlayer(mContext, view);
        }
        // The same eventListener object fills all six listener roles; each cast requires it to
        // implement that interface.
        player.setPrepareListener((MediaPlayerApi.PrepareListener) eventListener);
        player.setInfoListener((MediaPlayerApi.InfoListener) eventListener);
        player.setErrorListener((MediaPlayerApi.ErrorListener) eventListener);
        player.setPlaybackListener((MediaPlayerApi.PlaybackListener) eventListener);
        player.setViewHolder((MediaPlayerApi.ViewHolder) eventListener);
        player.setDestroyListener((MediaPlayerApi.DestroyListener) eventListener);
        return player;
    }

    // Handles the message on the main thread, posting it there if needed.
    public final void dispatchMessage(int what, Message message) {
        if (isMainThread()) {
            handleMessage(what, message);
        } else {
            // When posted, this call returns before the message is handled.
            mainHandler.post(new PostMessageTask(this, what, message));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (player == null) {
            return;
        }
        player.setBackgroundColor(color);
    }

    @Override
    public void setHttpHeaders(Map<String, String> headers) {
        if (player == null) {
            return;
        }
        player.setHttpHeaders(headers);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (player == null) {
            return;
        }
        player.setLayoutParams(params);
    }

    @Override
    public void setLooping(boolean looping) {
        if (player == null) {
            return;
        }
        player.setLooping(looping);
    }

    @Override
    public void setMediaUrl(String[] inputUrl) {
        if (player == null) {
            return;
        }
        player.setMediaUrl(inputUrl);
    }

    @Override
    public void setMute(boolean mute) {
        if (player == null) {
            return;
        }
        player.setMute(mute);
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (player == null) {
            return;
        }
        player.setPlaySpeed(speed);
    }

    @Override
    public void setVideoLayout(int videoLayout) {
        if (player == null) {
            return;
        }
        player.setVideoLayout(videoLayout);
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.start();
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public void clearSurface() {
        if (player == null) {
            return;
        }
        player.clearSurface();
    }

    /**
     * These helpers return the value they store, so callers can use the assignment as an
     * expression.
     */
    public static boolean setPrepared(MediaPlayerView playerView, boolean flag) {
        playerView.prepared = flag;
        return flag;
    }

    public static void runDispatchMessage(MediaPlayerView playerView, int what, Message message) {
        playerView.dispatchMessage(what, message);
    }

    public static boolean setRunning(MediaPlayerView playerView, boolean flag) {
        playerView.isRunning = flag;
        return flag;
    }

    /**
     * Returns the current player: null before bindCallback or after release.
     */
    public static YouTubeWebPlayer attachCallback(MediaPlayerView playerView) {
        return playerView.player;
    }

    /**
     * Unlike runDispatchMessage, this handles the message on the calling thread without checking
     * for the main thread.
     */
    public static void runHandleMessage(MediaPlayerView playerView, int what, Message message) {
        playerView.handleMessage(what, message);
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isRunningOf(MediaPlayerView playerView) {
        return playerView.isRunning;
    }
}
