/*
 * Runs a YouTube iframe player page inside a WebView and presents it through the VideoPlayer
 * interface. Commands go to the page as "javascript:" URLs, and the page answers through
 * JsBridge.handleJsMessage with action and data strings that update the state fields and notify
 * the listeners. playVideo either cues the video at once when playerReady is set or loads the HTML
 * template a single time, guarded by pageLoaded, and most commands are dropped until the page's
 * onReady sets playerReady. WebViewCallback passes page load failures into JsBridge.onError and
 * serves requests from CacheManager when it has a response.
 */
package app.webplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import app.player.MediaPlayerApi.PlayerState;
import app.util.IoUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.TimeUtils;
import app.webview.cache.CacheConfig;
import app.webview.cache.CacheManager;

import com.google.android.exoplayer.ext.library.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class YouTubeWebPlayer extends VideoPlayer {
    public static final String TAG = "QT_" + YouTubeWebPlayer.class.getSimpleName();
    public final String backgroundColor = "#000000";
    /**
     * Mirrors the last state string reported by the page; reset, release and unknown state strings
     * set it to NONE.
     */
    public PlayerState playerState = PlayerState.NONE;
    /**
     * Set by the first onStateChange after playVideo while mediaUrl is non-empty; start only sends
     * the play command once it is set.
     */
    public boolean stateInitialized = false;
    /**
     * Set only by the page's onReady and cleared only in release; it gates every JavaScript
     * command this class sends.
     */
    public boolean playerReady = false;
    /**
     * True once the HTML has been loaded, so playVideo does not load it again; release clears it,
     * and so does an error that arrives before the page is ready.
     */
    public boolean pageLoaded = false;
    /**
     * Set by loadEmptyUrl and cleared by playVideo; while it is set, onError returns before
     * reaching infoListener.
     */
    public boolean autoPlayPending = false;
    public boolean playbackStarted = false;
    public boolean seeking;
    /**
     * Percentage derived from the page's loaded fraction, for example 0.42 becomes 42.
     */
    public int bufferPercentage;
    public String mediaUrl;
    /**
     * Parameters of the last playVideo call, such as start_seconds; release and reset set it to
     * null.
     */
    public Map<String, String> loadParams;
    public CacheConfig mParams;
    public JsBridge jsBridge;

    public YouTubeWebPlayer(Context context, WebPlayer webView) {
        super(context, webView);
        CacheManager.getInstance(context);
        // The client callback is installed before any page load, so request interception and error
        // handling also cover the preload.
        this.webView.setWebViewClientCallBack(new WebViewCallback(this));
        mParams = new CacheConfig();
        jsBridge = new JsBridge();
        // Messages from the page are routed to jsBridge.
        this.webView.setJsHandler(jsBridge);
        // Without a network connection nothing is preloaded, and the page is loaded by the first
        // playVideo call instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadEmptyUrl();
        }
        seeking = false;
    }

    /**
     * The loaded fraction comes back asynchronously as the currentVideoLoaded action and ends up
     * in onBufferUpdate; the return value is always 0.
     */
    public int checkCurrentVideoLoaded() {
        if (playerReady) {
            this.webView.loadUrl("javascript:getCurrentVideoLoaded()");
        }
        return 0;
    }

    // 预先加载播放器页面，不指定视频
    public final void loadEmptyUrl() {
        // With an empty id, playVideo loads only the template page because the player is not ready
        // yet; autoPlayPending is set afterwards because playVideo clears it.
        setUrl("", null);
        autoPlayPending = true;
    }

    @Override
    public void prepare() {
        // Preparing discards all state through release, so the next playVideo loads the page
        // again.
        release();
    }

    /**
     * Reads the raw template resource line by line and replaces each bracketed placeholder with a
     * value from mParams; any exception yields an empty string, and that empty string is then
     * loaded as the page.
     */
    public final String loadYoutubeHtml(String videoId) {
        InputStream ins = null;
        String initializedHtml = "";
        try {
            ins = mContext.getResources().openRawResource(R.raw.ytplayer);
            if (ins != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(ins, "utf-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                StringBuilder result = new StringBuilder("");
                while ((line = reader.readLine()) != null) {
                    result.append(line).append("\n");
                }
                // The stream is also closed again in the finally block through safeClose, which
                // covers the exception path.
                ins.close();
                initializedHtml = result.toString();
                // Each value is inserted as String.valueOf, so a boolean becomes the text true or
                // false.
                initializedHtml = initializedHtml.replace("[BG_COLOR]", backgroundColor);
                initializedHtml = initializedHtml.replace("[AUTO_PLAY]", String.valueOf(mParams.getVideoCacheMode()));
                initializedHtml = initializedHtml.replace("[AUTO_HIDE]", String.valueOf(mParams.getImageCacheMode()));
                initializedHtml = initializedHtml.replace("[REL]", String.valueOf(mParams.getPreloadMode()));
                initializedHtml = initializedHtml.replace("[SHOW_INFO]", String.valueOf(mParams.getOfflineMode()));
                initializedHtml = initializedHtml.replace("[ENABLE_JS_API]", String.valueOf(mParams.getCacheEnabled()));
                initializedHtml = initializedHtml.replace("[DISABLE_KB]", String.valueOf(mParams.getJsCacheEnabled()));
                initializedHtml = initializedHtml.replace("[IV_LOAD_POLICY]", String.valueOf(mParams.getMaxAttempts()));
                initializedHtml = initializedHtml.replace("[ORIGIN]", String.valueOf(mParams.getOrigin()));
                initializedHtml = initializedHtml.replace("[FS]", String.valueOf(mParams.getTtfCacheEnabled()));
                initializedHtml = initializedHtml.replace("[CONTROLS]", String.valueOf(mParams.getCleanupPolicy()));

                Logger.debug(TAG, initializedHtml);
            }
        } catch (Exception e) {
            e.printStackTrace();
            initializedHtml = "";
        } finally {
            IoUtils.safeClose(ins);
        }

        return initializedHtml;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public int getLoadingPercentage() {
        return 0;
    }

    @Override
    public Bitmap getCurrentFrame() {
        return null;
    }

    @Override
    public int getPlayerType() {
        return 2001;
    }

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
        // CUED, PAUSED, BUFFERING and PLAYING count as in playback; NONE, UNSTARTED and ENDED do
        // not.
        return (PlayerState.CUED.equals(playerState) || PlayerState.PAUSED.equals(playerState) || PlayerState.BUFFERING.equals(playerState) || PlayerState.PLAYING.equals(playerState));
    }

    @Override
    public boolean isPlaying() {
        return PlayerState.PLAYING.equals(playerState);
    }

    @Override
    public boolean isSupportBufferPercentage() {
        return true;
    }

    @Override
    public boolean isSupportLoadingPercentage() {
        return false;
    }

    @Override
    public void pause() {
        Logger.debug(TAG, "pause");
        if (playerReady) {
            // No pause command is sent when the last reported state is already PAUSED.
            if (!PlayerState.PAUSED.equals(playerState)) {
                webView.loadUrl("javascript:onVideoPause()");
            }
        }
    }

    @Override
    public void release() {
        // pause and stop run first, while playerReady may still be true, so that the page can
        // still receive their commands before the flags are cleared.
        pause();
        stop();
        super.release();
        reset();

        // Unlike reset, release also clears playerReady, pageLoaded and mediaUrl, so the next
        // playVideo reloads the page from scratch.
        playerState = PlayerState.NONE;
        stateInitialized = false;
        playbackStarted = false;
        mediaUrl = null;
        playerReady = false;
        pageLoaded = false;
        loadParams = null;
    }

    @Override
    public void requestFocus() {
        if (getVideoView() != null) {
            getVideoView().requestFocus();
        }
    }

    @Override
    public void reset() {
        // playerReady and pageLoaded are kept, so the loaded page can be reused to cue the next
        // video.
        super.reset();
        bufferPercentage = 0;
        playerState = PlayerState.NONE;
        stateInitialized = false;
        playbackStarted = false;
        loadParams = null;
    }

    @Override
    public boolean seekTo(int millis) {
        Logger.debug(TAG, "seekTo position=" + millis);
        if (playerReady) {
            this.position = millis;
            // Seconds are truncated: 2500 ms gives 2.5 and then 2, while position keeps the exact
            // 2500.
            String seekSeconds = String.valueOf((int) (millis / 1000f));
            webView.loadUrl("javascript:onSeekTo(" + seekSeconds + ")");
            // 标记seek中：下一次进度回调若与目标位置相差超过1s则被忽略
            seeking = true;
        } else {
            // Before the page is ready, the seek replays mediaUrl with a start offset; playVideo
            // stores these parameters and loads the page if it has not been loaded yet.
            Map<String, String> params = new HashMap<String, String>();
            params.put("start_seconds", String.valueOf((int) (millis / 1000f)));
            playVideo(mediaUrl, params);
        }
        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (getVideoView() != null) {
            getVideoView().setBackgroundColor(color);
        }
    }

    @Override
    public void setHttpHeaders(Map<String, String> headers) {

    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (getVideoView() != null) {
            getVideoView().setLayoutParams(params);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (webView != null && playerReady) {
            webView.loadUrl("javascript:setLoop(" + isLooping + ")");
            Logger.debug(TAG, "setLooping=" + isLooping);
        }
    }

    @Override
    public void setMediaUrl(String[] mediaUrl) {
        // Only the first array element is used.
        this.mediaUrl = mediaUrl[0];
    }

    @Override
    public void setMute(boolean muted) {
        if (webView != null && playerReady) {
            Logger.debug(TAG, "setMute=" + muted);
            webView.loadUrl("javascript:setMute(" + muted + ")");
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        // Only speeds in the range (0, 2] are sent; for example, 2.5 or 0 is ignored.
        if (webView != null && playerReady && speed > 0.0F && speed <= 2.0F) {
            webView.loadUrl("javascript:setPlaybackRate(" + speed + ")");
            Logger.debug(TAG, "setPlaySpeed=" + speed);
        }
    }

    @Override
    public void setVideoLayout(int layout) {

    }

    @Override
    public void start() {
        Logger.debug(TAG, "start");
        if (playerReady) {
            // Play is only sent after the page has reported a state for the current video.
            if (stateInitialized) {
                webView.loadUrl("javascript:onVideoPlay()");
            }
        }
        // playbackListener.onPaused is called whether or not the play command was sent.
        if (this.playbackListener != null) {
            this.playbackListener.onPaused(this);
        }
    }

    @Override
    public void stop() {
        Logger.debug(TAG, "stop");
        super.stop();
        // The superclass stop always runs, and the page command is sent only once the page is
        // ready.
        if (playerReady) {
            webView.loadUrl("javascript:onVideoStop()");
        }
    }

    @Override
    public void stopPlayback() {
        release();
    }

    @Override
    public void clearSurface() {
        // When the page is not ready, the state is cleared first; seekTo(0) then either sends
        // onSeekTo(0) or replays mediaUrl from 0 seconds.
        if (!playerReady) {
            reset();
        }
        position = 0;
        bufferPercentage = 0;
        seekTo(0);
    }

    class JsBridge implements JsHandler {
        public final YouTubeWebPlayer player = YouTubeWebPlayer.this;

        public JsBridge() {
        }

        @Override
        public boolean handleJsMessage(final String action, final String data) {
            if (!TextUtils.isEmpty(action)) {
                if ("onReady".equals(action)) {
                    onReady(data);
                } else if ("onStateChange".equals(action)) {
                    onStateChange(data);
                } else if ("onPlaybackQualityChange".equals(action)) {
                    onQualityChange(data);
                } else if ("onError".equals(action)) {
                    onError(data);
                } else if ("duration".equals(action)) {
                    if (!TextUtils.isEmpty(data)) {
                        onDurationChanged(TimeUtils.parseDouble(data));
                    }
                } else if ("logs".equals(action)) {
                    onLog(data);
                } else if ("currentSeconds".equals(action)) {
                    if (!TextUtils.isEmpty(data)) {
                        onCurrentSeconds(TimeUtils.parseDouble(data));
                    }
                } else if ("currentVideoLoaded".equals(action)) {
                    if (!TextUtils.isEmpty(data)) {
                        onBufferUpdate((int) (TimeUtils.parseFloat(data) * 100));
                    }
                }
            }
            return true;
        }

        public void onReady(String message) {
            // PlaybackRunnable is posted only on the transition into ready; a repeated onReady
            // just sets the flag again.
            if (!playerReady) {
                if (webView != null && webView.getView() != null) {
                    webView.getView().post(new PlaybackRunnable(this));
                }

            }
            playerReady = true;
            Logger.debug(TAG, "onReady: " + message);
        }


        public void onStateChange(String message) {

            // States are ignored while no video is set, for example after the empty-id preload.
            if (TextUtils.isEmpty(mediaUrl)) {
                return;
            }

            Logger.debug(TAG, "onStateChange: " + message + ", " + "mCurrentState=" + playerState);
            // Only the first state report after playVideo notifies errorListener, passing the
            // negation of isX5WebCore().
            if (!stateInitialized) {
                stateInitialized = true;
                if (errorListener != null) {
                    errorListener.onError(YouTubeWebPlayer.this, !isX5WebCore());
                }
            }

            // Leaving BUFFERING for any other state calls onFinish, and entering BUFFERING from
            // another state calls onRelease, so each of them fires once per buffering spell.
            if (playerState == PlayerState.BUFFERING && !"BUFFERING".equals(message)) {
                if (playbackListener != null) {
                    playbackListener.onFinish();
                }
            }
            // UNSTARTED is compared without regard to case, while the other states need an exact
            // match; anything unrecognised becomes NONE.
            if ("UNSTARTED".equalsIgnoreCase(message)) {
                playerState = PlayerState.UNSTARTED;
            } else if ("PLAYING".equals(message)) {
                // onStart fires once per playVideo, and onPlaying fires on each transition into
                // PLAYING.
                if (!playbackStarted) {
                    playbackStarted = true;

                    if (playbackListener != null) {
                        playbackListener.onStart();
                    }
                }
                if (!PlayerState.PLAYING.equals(playerState)) {
                    playerState = PlayerState.PLAYING;
                    if (playbackListener != null) {
                        playbackListener.onPlaying(YouTubeWebPlayer.this);
                    }
                }
            } else if ("BUFFERING".equals(message)) {
                if (playbackListener != null && playerState != PlayerState.BUFFERING) {
                    playbackListener.onRelease();
                }
                playerState = PlayerState.BUFFERING;
            } else if ("PAUSED".equals(message)) {
                playerState = PlayerState.PAUSED;
                if (playbackListener != null) {
                    playbackListener.onPrepared(YouTubeWebPlayer.this);
                }
            } else if ("ENDED".equals(message)) {
                playerState = PlayerState.ENDED;
                if (prepareListener != null) {
                    prepareListener.onPrepare(YouTubeWebPlayer.this);
                }
            } else if ("CUED".equals(message)) {
                playerState = PlayerState.CUED;
            } else {
                playerState = PlayerState.NONE;
            }
        }

        public void onQualityChange(String message) {
            Logger.debug(TAG, "onPlaybackQualityChange: " + message);
        }

        public void onCurrentSeconds(final int currentSeconds) {
            // Converts seconds to ms. While seeking, a report more than 1000 ms away from the
            // target is dropped: with a target of 60000 and a report of 12 s, the gap is 48000 and
            // the report is discarded. seeking is cleared either way, so only one report is
            // checked.
            int pos = (int) (currentSeconds * 1000L);
            if (seeking) {
                int discrepancy = Math.abs(pos - position);
                if (discrepancy > 1000) {
                    seeking = false;
                    return;
                }
            }
            seeking = false;
            position = pos;
        }

        public void onDurationChanged(final int duration) {
            // The page reports seconds, and mDuration stores milliseconds.
            YouTubeWebPlayer.this.mDuration = (int) (duration * 1000L);
            Logger.debug(TAG, "ms  duration: " + duration);
        }

        public void onBufferUpdate(final int buffer) {
            Logger.debug(TAG, "buffer = " + buffer);
            Logger.info("onBufferingUpdate", "playerType:youtube;percent:" + buffer);
            // The percentage is stored for getBufferPercentage and also forwarded to
            // playbackListener.onSeek.
            bufferPercentage = buffer;

            if (playbackListener != null) {
                playbackListener.onSeek(buffer);
            }
        }

        public void onError(String message) {
            // An error before the page is ready clears pageLoaded, so the next playVideo loads the
            // HTML again.
            if (!playerReady) {
                pageLoaded = false;
            }
            // Errors raised during the empty preload are not forwarded to infoListener.
            if (autoPlayPending) {
                return;
            }
            Logger.debug(TAG, "onError: " + message);
            if (infoListener != null) {
                infoListener.onInfo(YouTubeWebPlayer.this, 1002, message);
            }
        }

        public void onLog(String message) {
            Logger.debug(TAG, "logs: " + message);
        }

    }

    public static void executePlayStatic(YouTubeWebPlayer player, String videoId, Map<String, String> params) {
        player.executePlay(videoId, params);
    }

    public static String getMediaUrl(YouTubeWebPlayer player) {
        return player.mediaUrl;
    }

    public static Map<String, String> getLoadParams(YouTubeWebPlayer player) {
        return player.loadParams;
    }

    public final void executePlay(String videoId, Map<String, String> params) {
        Logger.debug(TAG, "executePlay url=" + videoId);
        if (!TextUtils.isEmpty(videoId)) {
            int seconds = 0;
            // A start_seconds value that is not numeric makes Integer.valueOf throw
            // NumberFormatException.
            if (params != null && params.containsKey("start_seconds")) {
                seconds = Integer.valueOf(params.get("start_seconds"));
            }
            // The state becomes CUED locally before the page confirms anything.
            playerState = PlayerState.CUED;
            // Backslashes are escaped before quotes, so the backslashes added for quotes are not
            // doubled; for example, a'b becomes a\'b inside the single-quoted JavaScript literal.
            String escapedId = videoId.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:cueVideo('" + escapedId + "'," + seconds + ")");
            position = (int) (seconds * 1000);
        }
    }

    public final void playVideo(String videoId, Map<String, String> params) {
        Logger.debug(TAG, "playVideo url=" + videoId);
        // Per-video flags are reset on every call. When the page is loaded but not yet ready, only
        // mediaUrl and loadParams are stored, to be picked up after onReady.
        stateInitialized = false;
        playbackStarted = false;
        mediaUrl = videoId;
        autoPlayPending = false;
        loadParams = params;
        if (playerReady) {
            executePlay(videoId, params);
        } else if (!pageLoaded) {
            // The YouTube base URL gives the loaded HTML that origin.
            webView.loadDataWithBaseURL(
                    "http://www.youtube.com",
                    loadYoutubeHtml(videoId),
                    "text/html",
                    "utf-8",
                    null);
            pageLoaded = true;
        }
    }

    public void setUrl(final String videoId, final Map<String, String> params) {
        Logger.debug(TAG, "setUrl url=" + videoId);
        playVideo(videoId, params);
    }

    private class WebViewCallback extends WebPlayer.WebClientCallback {
        public WeakReference<YouTubeWebPlayer> viewRef;

        public WebViewCallback(YouTubeWebPlayer webview) {
            viewRef = new WeakReference<YouTubeWebPlayer>(webview);
        }

        @Override
        public void onReceivedError(View view, int errorCode, String description, String failingUrl) {
            // Errors are ignored once the player reference has been cleared or jsBridge is null.
            if (viewRef != null && viewRef.get() != null) {
                if (viewRef.get().jsBridge != null) {
                    viewRef.get().jsBridge.onError(description);
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(View view, String url) {
            // Uses the cached response when CacheManager returns one, and otherwise the default
            // handling.
            WebResourceResponse response = CacheManager.getInstance(mContext).load(url);
            if (response != null) {
                return response;
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(View view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Only the iframe-API-failed URL is turned into an onError call; returning true
                // for every URL keeps the WebView from navigating anywhere.
                if ("ytplayer://onYouTubeIframeAPIFailedToLoad".equals(url)) {
                    if (viewRef != null && viewRef.get() != null) {
                        if (viewRef.get().jsBridge != null) {
                            viewRef.get().jsBridge.onError(url);
                        }
                    }
                }
            }
            return true;
        }
    }
}
