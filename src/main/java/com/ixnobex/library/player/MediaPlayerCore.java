/*
 * Hosts one swappable playback backend in a FrameLayout and connects it to a StateMachine, an
 * optional ControllerManager for on-screen controls, and a PlayerListener supplied by the host.
 * createPlayer must run first. It builds a MediaPlayerView for types of 2000 and above, or a
 * VideoPlayerView otherwise, puts the backend view at child index 0, creates a fresh StateMachine
 * and dispatches 4097. Commands such as start, pause, startPlay and rePlay only dispatch events to
 * the state machine, while the set...State methods act directly on the player and controller.
 * Backend callbacks arrive through the PlayerStateListener overrides and are forwarded to
 * playerCallback. A MessageHandler changes the background and hands captions to the controller,
 * subtitles load on a daemon SubtitleLoader thread, and destroy tears all of this down in a fixed
 * order.
 */
package com.ixnobex.library.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.player.MediaPlayerApi;
import app.player.PlayerListener;
import app.player.PlayerStateListener;
import app.player.control3.ControllerManager;
import app.player.control3.PlayerController;
import app.player2.VideoPlayerView;
import app.media.info.FormatInfo;
import app.media.info.TrackInfo;
import app.preview.decode.LocalVideoSource;
import app.player.state.StateMachine;
import app.subtitle.parse.CaptionData;
import app.subtitle.parse.SubtitleListener;
import app.subtitle.parse.SubtitleLoader;
import app.video.surface.VideoSurface;
import app.util.Logger;
import app.util.MediaUtils;
import app.util.Prefs;
import app.webplayer.MediaPlayerView;
import app.webplayer.VideoPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MediaPlayerCore extends FrameLayout implements PlayerStateListener, SubtitleListener {

    public static final String TAG = "QT_" + MediaPlayerCore.class.getSimpleName();
    /**
     * Null until createPlayer runs, and null again after close or releasePlayer. The wrappers
     * below check it and return a default (0, -1, false, an empty string or null) instead of
     * failing.
     */
    public MediaPlayerApi player = null;
    /**
     * The whole array goes to the backend in playVideo; only element 0 is logged. A null or empty
     * array makes playVideo dispatch 8193 instead of loading.
     */
    public String[] mediaUrls;
    public MessageHandler handler;

    /**
     * At most one loader is kept, because addTimedTextSource interrupts and drops the previous one
     * before starting another.
     */
    public SubtitleLoader subtitleThread;
    /**
     * Cleared on every addTimedTextSource call and set again by onSubtitleLoaded. Message 16 reads
     * it to pass captions to the controller.
     */
    public CaptionData closedCaptions;
    /**
     * Replaced by a new instance on every createPlayer call, so any state it held from an earlier
     * backend is lost.
     */
    public StateMachine stateMachine;
    /**
     * Created only when createPlayer gets a surfaceType other than -1. While it is null,
     * getControllerView returns null and every controller call in this class is skipped.
     */
    public ControllerManager controllerHolder;
    public PlayerListener playerCallback;

    // 8: black player background, 9: clear player background, 16: hand captions to the controller
    private static class MessageHandler extends Handler{

        /**
         * Held weakly so queued messages do not keep the view alive. Once it has been collected,
         * handleMessage returns without doing anything.
         */
        public WeakReference<MediaPlayerCore> coreRef;
        public MessageHandler(MediaPlayerCore core){
            coreRef = new WeakReference<>(core);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerCore core=coreRef.get();
            if (core == null) return;

            switch(msg.what){
                case 9: {
                    // Dropping a pending 8 stops a queued black-background request from landing
                    // after the background has been cleared.
                    removeMessages(8);
                    if (core.player != null) {
                        core.player.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                }
                case 8: {
                    if (core.player != null)
                        core.player.setBackgroundColor(Color.BLACK);
                    break;
                }
                case 16:
                    // Captions are handed over only if the player is in a playback state, a
                    // controller exists and captions are loaded. Otherwise they wait for the next
                    // 16, which onSubtitleLoaded and onBufferPercentage both send.
                    if(core.isInPlaybackState() && core.getControllerView() !=null && core.closedCaptions != null){
                        core.getControllerView().setCaptions(core.closedCaptions);
                    }
                    break;
            }
        }
    }

    /**
     * Only a VideoPlayerView backend supports this; for other backends, or with no player, the
     * call is silently ignored.
     */
    public void setTrackSpeed(int type, float speed){
        if(player!=null && player instanceof VideoPlayerView) {
            ((VideoPlayerView) player).setTrackSpeed(type, speed);
        }
    }

    /**
     * Returns null for a MediaPlayerView backend or when no player exists.
     */
    public LocalVideoSource getNetworkSource(boolean isAudio, String lang){
        LocalVideoSource source=null;
        if(player!=null && player instanceof VideoPlayerView) {
            source = ((VideoPlayerView) player).getThumbnail(isAudio, lang);
        }
        return source;
    }

    public MediaPlayerCore(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Returns an empty string, never null, when the backend is not a VideoPlayerView.
     */
    public String getBrand() {
        String brand = "";
        if (player != null && player instanceof VideoPlayerView) {
            brand = ((VideoPlayerView) player).getBrand();
        }
        return brand;
    }

    public Object getFormat() {
        Object ret=null;
        if (player != null && player instanceof VideoPlayerView) {
            ret=((VideoPlayerView) player).getFormat();
        }
        return ret;
    }

    public TrackInfo getTrackInfo(){
        if (player != null) {
            return player.getTrackInfo();
        }
        return null;
    }

    /**
     * Re-attaches only a MediaPlayerView backend. isWebViewPlay is false when player is null, so a
     * null player is never touched here.
     */
    public void refreshWebView () {
        if (isWebViewPlay()) {
            player.attach();
        }
    }

    @Override
    public void onTrackChanged(boolean ready, TrackInfo trackInfo) {
        Logger.d(TAG, "onTracksChanged");
        if(playerCallback !=null){
            playerCallback.onTextChanged(ready,trackInfo);
        }
    }

    @Override
    public void onTextChanged(boolean isNetwork, String scheme){
        Logger.d(TAG, "onTransferStart isNetwork=" + isNetwork + " scheme=" + scheme);
        if(playerCallback !=null){
            playerCallback.onTextChanged(isNetwork, scheme);
        }
    }

    @Override
    public void onStateChanged() {
        Logger.d(TAG, "onWebViewPause");
        if (getControllerView() != null) {
            getControllerView().hideControls();
        }
        if (playerCallback != null) {
            playerCallback.onStart();
        }
    }

    public boolean isWebViewPlay() {
        Logger.d(TAG, "isWebViewPlay");
        return player instanceof MediaPlayerView;
    }

    /**
     * For type 2001 the surface is only cleared; there is no seek and no start. For any other type
     * it clears, seeks to 0 and starts. Both paths then schedule a transparent background after
     * 100 ms, report onReady and show the controller.
     */
    public void setRePlayState() {
        Logger.d(TAG, "setRePlayState");
        if(getPlayerType()!= 2001) {
            if (player != null) {
                player.clearSurface();
                player.seekTo(0);
            }
            if (player != null) {
                player.start();
            }
            if (handler != null) {
                handler.removeMessages(9);
                // Removing first means repeated calls leave a single pending message 9, fired 100
                // ms after the last call.
                handler.sendEmptyMessageDelayed (9, 100);
            }
            if (playerCallback != null) {
                playerCallback.onReady();
            }

        }else {
            if (player != null) {
                player.clearSurface();
            }

            if (handler != null) {
                handler.removeMessages(9);
                handler.sendEmptyMessageDelayed(9, 100);
            }
            if (playerCallback != null) {
                playerCallback.onReady();
            }

        }
        if (getControllerView() != null) {
            getControllerView().show();
        }
    }

    public void setPlaySpeed(float value) {
        if (player != null) {
            player.setPlaySpeed(value);
        }
    }

    public boolean isSupportLoadingPercentage() {
        return player != null && player.isSupportLoadingPercentage();
    }

    public int getLoadingPercentage() {
        if (player != null) {
            return player.getLoadingPercentage();
        }
        return 0;
    }

    public boolean isSupportBufferPercentage() {
        return player != null && player.isSupportBufferPercentage();
    }

    public int getBufferPercentage() {
        if (player != null) {
            return player.getBufferPercentage();
        }
        return 0;
    }

    public int getSurfaceType() {
        Logger.d(TAG, "getSurfaceType");
        if (player != null) {
            return player.getSurfaceType();
        }
        // Returns -1 when no player exists, so callers can tell that case apart from any real
        // surface type.
        return -1;
    }

    public Bitmap getCurrentFrame() {
        Logger.d(TAG, "getCurrentFrame");
        if (player != null) {
            return player.getCurrentFrame();
        }
        return null;
    }

    /**
     * Resizes both this frame and the backend view to w by h, with the backend centred. With no
     * player it returns before touching even the frame's own size.
     */
    public void setVideoAreaSize(int w, int h) {
        Logger.d(TAG, "setVideoAreaSize w=" + w + " h=" + h);
        if (player == null) {
            return;
        }
        setLayoutParams(new FrameLayout.LayoutParams(w, h));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.gravity = Gravity.CENTER;
        lp.width = w;
        lp.height = h;
        player.setLayoutParams(lp);
    }

    @Override
    public void onBufferPercentage(int percent) {
        Logger.d(TAG, "onPrepared");
        if (stateMachine != null) {
            stateMachine.dispatch(4099);
        }
        if (playerCallback != null) {
            playerCallback.onBufferPercentage(percent);
            if(!MediaUtils.isSupportedApi(getPlayerType())) {
                playerCallback.onPrepared();
            }
        }
        if (handler != null) {
            handler.removeMessages(16);
            handler.sendEmptyMessage(16);
        }
    }

    /**
     * Enables touch on the controller, then starts loading through playVideo.
     */
    public void setPreparingState() {
        Logger.d(TAG, "setPreparingState");
        if (getControllerView() != null) {
            getControllerView().enableTouch();
        }
        playVideo();
    }

    public void setPreparedState() {
        Logger.d(TAG, "setPreparedState");
        if (getControllerView() != null) {
            getControllerView().resetUi();
        }
        if (stateMachine != null) {
            stateMachine.dispatch(4098);
        }
    }

    /**
     * Only dispatches 12289; whatever follows depends on the state machine.
     */
    public final void startPlay() {
        Logger.d(TAG, "startPlay");
        if (stateMachine != null) {
            stateMachine.dispatch(12289);
        }
    }

    /**
     * Starts the backend and schedules a transparent background after 100 ms. For types other than
     * 2001 it also shows the controls and reports onReady. Without a player, nothing happens at
     * all.
     */
    public void setPlayState() {
        Logger.d(TAG, "setPlayState");
        if (player == null) {
            return;
        }
        player.start();
        if (handler != null) {
            handler.removeMessages(9);
            handler.sendEmptyMessageDelayed(9, 100);
        }
        if(player.getPlayerType()!= 2001) {
            if (getControllerView() != null) {
                getControllerView().showControls();
            }
            if (playerCallback != null) {
                playerCallback.onReady();
            }
        }
    }

    /**
     * Pauses the backend. For types other than 2001 it also hides the controls and reports onStart
     * to the listener.
     */
    public void setPauseState() {
        Logger.d(TAG, "setPauseState");
        if (player == null) {
            return;
        }
        player.pause();
        if(player.getPlayerType()!= 2001) {
            if (getControllerView() != null) {
                getControllerView().hideControls();
            }
            if (playerCallback != null) {
                playerCallback.onStart();
            }
        }
    }

    public void setCompleteState() {
        Logger.d(TAG, "setCompleteState");
        if (getControllerView() != null) {
            getControllerView().hideNow();
        }
    }

    public void setPlayErrState() {
        Logger.d(TAG, "setPlayErrState");
        if (getControllerView() != null) {
            getControllerView().pauseUi();
        }
    }

    public void setInitState() {
        Logger.d(TAG, "setInitState");
        if (getControllerView() != null) {
            getControllerView().resumeUi();
        }
    }

    @Override
    public void onProgress(int percent) {
        if (getControllerView() != null) {
            getControllerView().setMode(percent);
        }
        if (playerCallback != null) {
            playerCallback.onProgress(percent);
        }
    }

    @Override
    public void onPrepared() {
        Logger.d(TAG, "onRenderedFirstFrame");
        if (getControllerView() != null) {
            getControllerView().disableTouch();
        }
        if (playerCallback != null) {
            playerCallback.onPrepared();
        }
    }

    /**
     * A null or empty subUrl (TextUtils.isEmpty) only stops any earlier loader and clears the
     * captions, so this also serves as a way to remove subtitles.
     */
    public void addTimedTextSource(String subUrl, String mimeType, String language) {
        Logger.d(TAG, "addTimedTextSource path=" + subUrl);
        if (subtitleThread != null) {
            subtitleThread.interrupt();
            subtitleThread = null;
        }
        closedCaptions = null;
        if(TextUtils.isEmpty(subUrl)){
            return;
        }
        subtitleThread = new SubtitleLoader(mContext, subUrl, mimeType, language, this);
        try {
            // setDaemon has to come before start. An IllegalThreadStateException from either call
            // is printed, and the loader then simply does not run.
            subtitleThread.setDaemon(true);
            subtitleThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubtitleLoaded(CaptionData captions) {
        Logger.d(TAG, "parserResult");
        closedCaptions = captions;
        if (handler != null) {
            handler.removeMessages(16);
            handler.sendEmptyMessage(16);
        }
    }

    public void setMediaUrl(String[] paths) {
        Logger.d(TAG, "setMediaUrl urls=" + paths);
        mediaUrls = paths;
    }

    /**
     * Example: mediaUrls = {"a"} with a player hands the array to the backend and requests focus.
     * A null array, {} or no player dispatches 8193 instead.
     */
    public final void playVideo() {
        Logger.d(TAG, "playVideo url = " + (mediaUrls != null && mediaUrls.length != 0 ? mediaUrls[0] : null));
        if (mediaUrls != null && mediaUrls.length != 0 && player != null) {
            player.setMediaUrl(mediaUrls);
            player.requestFocus();
        }else{
            if (stateMachine != null) {
                stateMachine.dispatch(8193);
            }
        }
    }

    /**
     * Ignored when no player exists, so headers set before createPlayer are lost.
     */
    public void setHttpHeaders(Map<String, String> headers) {
        Logger.d(TAG, "setHttpHeaders headers=" + headers);
        if (player != null) {
            player.setHttpHeaders(headers);
        }
    }

    public String[] getMediaUrl() {
        Logger.d(TAG, "getMediaUrl mMediaUrl=" + mediaUrls);
        return mediaUrls;
    }

    public void setLooping(boolean isLooping) {
        if(player!=null) {
            player.setLooping(isLooping);
        }
    }

    @Override
    public void onCompletion() {
        Logger.d(TAG, "onMediaInfoBufferingEnd");
        if (stateMachine != null) {
            stateMachine.setLooping(false);
        }
        if (getControllerView() != null) {
            getControllerView().hide2();
        }
        if (playerCallback != null) {
            playerCallback.onCompletion();
        }
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "onCompletion");
        if (stateMachine != null) {
            stateMachine.dispatch(4101);
        }
        if (playerCallback != null) {
            playerCallback.onResume2();
        }
    }

    @Override
    public void onLayoutChanged(int videoWidth, int videoHeight) {
        Logger.i(TAG, "onVideoSizeChanged width=" + videoWidth + " height=" + videoHeight);
        if (playerCallback != null) {
            playerCallback.onLayoutChanged(videoWidth, videoHeight);
        }
    }

    @Override
    public void onStop() {
        Logger.d(TAG, "onSurfaceChanged");
        if (playerCallback != null) {
            playerCallback.onStop2();
        }
    }

    @Override
    public void onSeek(int percent) {
        if (playerCallback != null) {
            playerCallback.onSeek(percent);
        }
    }

    @Override
    public void onSurfaceChanged() {
        Logger.d(TAG, "onWebViewPlaying");
        if (getControllerView() != null) {
            getControllerView().showControls();
        }
        if (playerCallback != null) {
            playerCallback.onReady();
        }
        if(stateMachine!=null && stateMachine.getCurrState()!=3) {
            stateMachine.setState(3);
        }
    }

    @Override
    public boolean shouldIntercept() {
        Logger.d(TAG, "isVid");
        return playerCallback != null && playerCallback.shouldIntercept();
    }

    @Override
    public void onFinish() {
        Logger.d(TAG, "onMediaInfoBufferingStart");
        if (stateMachine != null) {
            stateMachine.setLooping(true);
        }
        if (getControllerView() != null) {
            getControllerView().updateProgress();
        }
        if (playerCallback != null) {
            playerCallback.onFinish();
        }
    }

    @Override
    public boolean onError(int playErrMode, int reason, String extra) {
        Logger.d(TAG, "onError");
        if (stateMachine != null) {
            stateMachine.dispatch(4100);
        }
        if (playerCallback != null) {
            playerCallback.onError(playErrMode, reason, extra);
        }
        return true;
    }

    @Override
    public void onPause() {
        Logger.d(TAG, "onSeekComplete");
        if (playerCallback != null) {
            playerCallback.onPause();
        }
    }

    public FormatInfo getVideoFormat() {
        if(player!=null)
            return player.getVideoFormat();
        return null;
    }

    public FormatInfo getAudioFormat() {
        if(player!=null)
            return player.getAudioFormat();
        return null;
    }

    @Override
    public void onVideoSizeChanged(int curWidth, int curHeight) {
        Logger.d(TAG, "onVM3U8Info");
        if (playerCallback != null) {
            playerCallback.onVideoSizeChanged(curWidth, curHeight);
        }
    }

    /**
     * Order matters. The controller is removed and destroyed first. 12291 is dispatched while the
     * player still exists, then close releases the backend, and only then are 4097 and the cleared
     * looping flag applied. Pending handler messages are dropped so no delayed background change
     * reaches a removed player. mContext is nulled, so createPlayer after this would pass a null
     * Context to the backend.
     */
    public void destroy() {
        Logger.d(TAG, "destroy");
        removeControllerView();
        if(controllerHolder!=null){
            controllerHolder.destroy();
            controllerHolder = null;
        }
        if (stateMachine != null) {
            stateMachine.dispatch(12291);
        }
        close();
        if (stateMachine != null) {
            stateMachine.dispatch(4097);
            stateMachine.setLooping(false);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            removeAllViews();
        } catch (Exception e) {
            Logger.e(TAG, "removeAllViews error=" + e.toString());
        }
        mContext = null;
    }

    /**
     * Replaces any earlier listener. Null is accepted, since every forward checks it.
     */
    public void setMediaPlayerCallback(PlayerListener callback) {
        Logger.d(TAG, "setMediaPlayerCallback");
        playerCallback = callback;
    }

    public void setMute(boolean lock) {
        if (player != null) {
            player.setMute(lock);
        }
    }

    public void setVideoLayout(int videoLayout) {
        Logger.d(TAG, "setVideoLayout mode=" + videoLayout);
        if (player != null) {
            player.setVideoLayout(videoLayout);
        }
    }

    public boolean checkSupport(String tag) {
        return player != null && player.hasTag(tag);
    }

    /**
     * Reports the backend's isSeekable result.
     */
    public boolean isSurfaceReady() {
        return player != null && player.isSeekable();
    }

    /**
     * Passing -1 as the surface type means no ControllerManager is created by this call.
     */
    public void createByNonSurface(int playerType) {
        Logger.d(TAG, "createByNonSurface playerType=" + playerType);
        createPlayer(playerType, -1);
    }

    public void start() {
        Logger.d(TAG, "start");
        if (stateMachine != null) {
            stateMachine.dispatch(12290);
        }
    }

    public void pause() {
        Logger.d(TAG, "pause");
        if (stateMachine != null) {
            stateMachine.dispatch(12291);
        }
    }

    /**
     * Dispatches 12291, stops playback, resets the holder size on a VideoPlayerView, and seeks to
     * msec. It then dispatches 4097, resets the controller, and finally dispatches 12289 through
     * startPlay.
     */
    public void play(int msec) {
        Logger.d(TAG, "play msec=" + msec);
        if (stateMachine != null) {
            stateMachine.dispatch(12291);
        }
        if (player != null) {
            player.stopPlayback();
            if (player instanceof VideoPlayerView) {
                ((VideoPlayerView) player).resetHolderSize();
            }
            player.seekTo(msec);
        }
        if (stateMachine != null) {
            stateMachine.dispatch(4097);
        }
        if (getControllerView() != null) {
            getControllerView().reset();
        }
        startPlay();
    }

    public void rePlay() {
        Logger.d(TAG, "rePlay");
        if (stateMachine != null) {
            stateMachine.dispatch(12294);
        }
    }

    public boolean isBuffering() {
        // Reflects the looping flag: set by onFinish, cleared by onCompletion and destroy. It is
        // false with no state machine.
        Logger.d(TAG, "isBuffering");
        return stateMachine != null && stateMachine.isLooping();
    }

    /**
     * When the player is in a playback state, the listener is told the target and the current
     * position before the seek is issued.
     */
    public void seekTo(int position) {
        Logger.d(TAG, "seekTo msec=" + position);
        if (playerCallback != null) {
            if(isInPlaybackState()) {
                playerCallback.onLoadingChanged(position, getCurrentPosition());
            }
        }
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Unlike close, this leaves the backend's view attached to this layout.
     */
    public void releasePlayer() {
        Logger.d(TAG, "closePlayer");
        if (player != null) {
            player.prepare();
        }
        if (player != null) {
            player.detach();
            player = null;
        }
    }

    public void close() {
        Logger.d(TAG, "closePlayer");
        if (player != null) {
            player.prepare();
        }
        // Only index 0 is checked because createPlayer always inserts the backend view there.
        if (getChildAt(0) instanceof VideoSurface) {
            removeViewAt(0);
        }
        if (player != null) {
            player.detach();
            player = null;
        }
    }

    public boolean isTextureMode() {
        boolean textureMode = false;
        if (player != null && player instanceof VideoPlayerView) {
            textureMode = ((VideoPlayerView) player).hasCoreSurface();
        }
        return textureMode;
    }

    @Override
    public int getCurrState() {
        if (stateMachine != null) {
            return stateMachine.getCurrState();
        }
        return -1;
    }

    public int getPrevState() {
        Logger.d(TAG, "getPrevState");
        if (stateMachine != null) {
            return stateMachine.getPrevState();
        }
        return -1;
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

    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public boolean isReady() {
        return player != null && player.isReady();
    }

    public boolean isInPlaybackState() {
        return player != null && player.isInPlaybackState();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * An existing MediaPlayerView backend is released before it is replaced.
     */
    public void createPlayer(int playerType, int surfaceType) {
        Logger.d(TAG, "create playerType=" + playerType + " surfaceType=" + surfaceType);
        if (player instanceof MediaPlayerView) {
            player.release();
        }
        if(playerType>=2000) {
            MediaPlayerView player = new MediaPlayerView(mContext);
            VideoPlayer videoPlayer = player.bindCallback(this);
            if (videoPlayer != null) {
                View view = videoPlayer.getVideoView();
                if (view != null) {
                    // The view is detached from any earlier parent, because ViewGroup.addView
                    // throws if a child already has a parent.
                    if(view.getParent()!=null){
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                    this.addView(view, 0);
                }
            }
            this.player = player;
        }else{
            VideoPlayerView player = new VideoPlayerView(mContext);
            player.setController(this);
            player.initVideoView(playerType, surfaceType);
            player.setBackgroundColor(Color.BLACK);
            View view=player.getSurfaceView();
            if(view!=null) {
                this.addView(view, 0);
            }
            this.player = player;
        }
        // Once created, the ControllerManager is kept across later createPlayer calls.
        if(surfaceType!=-1){
            if(controllerHolder==null) controllerHolder = new ControllerManager(this);
        }
        stateMachine = new StateMachine(this);
        stateMachine.dispatch(4097);
    }

    public void addControllerView(PlayerController controller){
        Logger.d(TAG, "addControllerView");
        if(controllerHolder!=null){
            controllerHolder.attachController(controller);
        }
    }

    public void removeControllerView(){
        Logger.d(TAG, "removeControllerView");
        if(controllerHolder!=null){
            controllerHolder.remove();
        }
    }

    @Override
    public boolean isEnabled(){
        Logger.d(TAG, "isApolloInstall");
        return playerCallback !=null && playerCallback.isEnabled();
    }

    public PlayerController getControllerView(){
        return controllerHolder!=null?controllerHolder.get():null;
    }

    public int getPlayerType() {
        Logger.d(TAG, "getPlayerType");
        if (player != null) {
            return player.getPlayerType();
        }
        return -1;
    }

    /**
     * Returns 1 unless the backend is a VideoPlayerView.
     */
    public int getVideoMode() {
        if (player != null && player instanceof VideoPlayerView) {
            return ((VideoPlayerView) player).getVideoMode();
        }
        return 1;
    }

    public CaptionData getCC() {
        Logger.d(TAG, "getCC");
        return closedCaptions;
    }

    /**
     * Holds the application context set by init. createPlayer and addTimedTextSource pass it on,
     * and destroy sets it to null.
     */
    public Context mContext;

    public final void init(Context context){
        // The application context is stored, not the one passed in. It also initialises Prefs and
        // creates the handler on the constructing thread's Looper before any message can be sent.
        mContext=context.getApplicationContext();
        Prefs.init(mContext);
        handler = new MessageHandler(this);
        this.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
    }
}
