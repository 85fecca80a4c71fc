/*
 * Shows the shared singleton player inside a floating popup tagged "float", so the PopupManager
 * holds at most one such window. Construction removes any earlier float popup, sends entry events,
 * builds the window, hands it to the player, remembers itself weakly and registers a volume
 * receiver; onDismiss reports the exit and undoes the receiver and reference. The player drives
 * the controller view through the PlayerView2 callbacks, while the controller's clicks come back
 * through ControllerCallback. The window size moves through three steps whose dimensions are
 * fractions of the screen width.
 */
package com.ixnobex.feature.player.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PointF
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout

import app.video.feature.analytics.tracker.EventTracker
import app.ui.AppManager
import com.ixnobex.feature.player.ui.floatwindow.FloatPlayerControllerView
import com.ixnobex.feature.player.ui.floatwindow.PopupManager
import app.permission.XiaomiPermissionHelper
import app.ui.popup.Popup
import app.ui.popup.PopupListener
import app.player.ui2.BasePlayerView
import app.player.ui2.PlayerView2
import com.ixnobex.feature.player.ui.player.applyVideoSize
import app.player.model.FloatPlayerCallback
import java.lang.ref.WeakReference
import app.video.util.PlayerPrefs
import app.base.AppContext
import app.base.prefs.GuidePreferences
import app.util.ScreenUtils
import app.util.Logger
import org.greenrobot.eventbus.EventBus

class FloatPlayer constructor(private val playBundle: Bundle, var enterFrom: String) : PlayerView2, FloatPlayerControllerView.ControllerCallback, PopupListener {

    companion object {
        /**
         * Label reported by the exit event; click handlers set it before leaving float mode, and
         * onDismiss resets it to "auto", so a dismissal with no preceding handler reports "auto".
         */
        @JvmField
        var exitSource = "auto"
        /**
         * Stamped when a window is built and reset to 0 on dismiss; it drives both the 800 ms
         * click guard and the duration in the exit event.
         */
        var lastActionTime: Long = 0L
        /**
         * Width and height of each size step as fractions of the screen width; every pair keeps a
         * 0.5625 height-to-width ratio (0.36/0.64, 0.45/0.8), so on a 1080 px screen step two is
         * 864×486.
         */
        private val scaleRatios = listOf(
            Pair(0.64f, 0.36f), Pair(0.8f, 0.45f), Pair(1f, 0.5625f)
        )

        @JvmStatic
        @JvmOverloads
        fun show(pb: Bundle? = null, enterFrom: String) {
            if (pb == null) {
                if (!isShowing()) {
                    FloatPlayer(Bundle().apply {
                        putInt("play_enter_flag", 2)
                    }, enterFrom)
                }
            } else {
                if (!isShowing()) {
                    pb.putInt("play_enter_flag", 1)
                    FloatPlayer(pb, enterFrom)
                } else {
                    BasePlayerView.getInstance().onSwitchMedia(pb)
                }
            }
        }

        @JvmStatic
        fun showFromIntent(intent: Intent?, enterFrom: String) {
            if (intent == null) {
                show(null, enterFrom)
            } else {
                // Intent extras can be null, which takes the same path as calling show without a
                // bundle.
                val pb = intent.extras
                show(pb, enterFrom)
            }
        }

        @JvmStatic
        fun isShowing(): Boolean {
            val w = PopupManager.get("float")
            // False when no popup is registered under "float".
            return w?.isShowing() ?: false
        }

        @JvmStatic
        @JvmOverloads
        fun dismiss(destroy: Boolean = false) {
            // Without destroy only the popup goes away; with destroy the player is also told to
            // end its float session.
            PopupManager.remove("float")
            if (destroy) {
                BasePlayerView.getInstance().onFloatDestroy()
            }
        }

        /** The open window's player, for the layout callback (FloatPlayerCallback). */
        @JvmStatic
        fun getPlayer(fp: FloatPlayer): BasePlayerView? = fp.player

        /** Recomputes the size step from a new window width (FloatPlayerCallback). */
        @JvmStatic
        fun setZoomFromWidth(fp: FloatPlayer, width: Int) = fp.updateZoomMode(width)

        /** Closes the float window before another player starts; destroy also ends its playback. */
        @JvmStatic
        fun releaseFloat(destroy: Boolean) = dismiss(destroy)

        /**
         * Held weakly so the companion does not keep a dismissed window alive; set at the end of
         * init and cleared in onDismiss.
         */
        private var current: WeakReference<FloatPlayer>? = null

        /** Audio state changes (AudioPlayerCallback) redraw the open window's play state. */
        @JvmStatic
        fun refresh() {
            // Returns quietly when no window was built or it has already been collected.
            val fp = current?.get() ?: return
            if (isShowing()) {
                fp.controllerView.setPlayStatus(fp.player?.isPlaying() ?: false)
            }
        }

        fun pauseIfShowing() {
            if (isShowing()) {
                BasePlayerView.getInstance().start()
            }
        }
    }

    /**
     * Built in initWindow; the forced reads in showLoading and getPlayerViewContainer rely on that
     * having run.
     */
    private var floatWindow: Popup? = null
    /**
     * The popup's content view; created with the application context.
     */
    private var controllerView = FloatPlayerControllerView(AppContext.getContext())
    private var player: BasePlayerView? = null

    /**
     * System volume broadcast and its stream-type extra, written as literal strings and matched by
     * VolumeChangeReceiver.
     */
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    private val volumeStreamTypeKey = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    private var volumeReceiver: VolumeChangeReceiver? = null
    /**
     * Current size step, 1 to 3, one more than its index in scaleRatios; only updateZoomMode
     * writes it and onFullScreenClick reads it.
     */
    private var sizeMode = 1

    init {
        if (PopupManager.get("float") != null) {
            PopupManager.remove("float")
        }
        // "1" is sent only on the first float entry ever, because the preference is cleared
        // immediately and later entries send "0".
        var isFirstIntent = "0"
        if (PlayerPrefs.isFirstEnterFloatMode()) {
            PlayerPrefs.setFirstEnterFloatMode(false)
            EventBus.getDefault().post("first_enter_float_window")
            isFirstIntent = "1"
        }
        EventBus.getDefault().post("enter_float_window")
        EventTracker.event("enter_float_play").apply {
            put("from", enterFrom)
            put("type", "float")
            put("new", isFirstIntent)
            send()
        }
        // The receiver is registered last, and onDismiss unregisters it expecting it non-null, so
        // an instance is dismissed once, after construction has finished.
        initWindow()
        current = WeakReference(this)
        volumeReceiver = VolumeChangeReceiver()
        val intentFilter = IntentFilter(volumeChangedAction)
        AppContext.getContext().registerReceiver(volumeReceiver, intentFilter)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Measured from the window's build time: built at 10,000 ms and dismissed at 70,000 ms
        // gives "60000".
        val duration = System.currentTimeMillis() - lastActionTime
        EventTracker.event("exit_float_play").apply {
            put("from", exitSource)
            put("duration", duration.toString())
            send()
        }
        // Reset after sending so the next window starts with a fresh source and start time.
        exitSource = "auto"
        lastActionTime = 0
        EventBus.getDefault().post("float_window_dismiss")
        AppContext.getContext().unregisterReceiver(volumeReceiver!!)
        volumeReceiver = null
        current = null
    }

    override fun showError() {
        Logger.e("QT_PlayerPresenterSingleInstance", "onPlayerPlay")
        Logger.e("FloatPlayer", "onPlayerPlay")
        controllerView.setLoadingStatus(false)
        controllerView.setPlayStatus(true)
    }

    override fun showControls() {
        controllerView.setPlayStatus(false)
    }

    override fun showLoading() {
        Logger.e("QT_PlayerPresenterSingleInstance", "onAddPlayerView")
        floatWindow?.recycle()
        // Recycles and shows the popup again; requires initWindow to have built it.
        floatWindow!!.show()
    }

    override fun onReset() {
        Logger.e("FloatPlayer", "onMediaInfoBufferingStart")
        updateLoadingStatus()
    }

    override fun hideLoading() {
        Logger.e("FloatPlayer", "onMediaInfoBufferingEnd")
        controllerView.setLoadingStatus(false)
    }

    private fun updateLoadingStatus() {
        // On a floating player below API 21 the play button is hidden instead of showing the
        // loading indicator.
        if (player!!.isFloating() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            controllerView.setPlayStatusVisiable(false)
        } else {
            controllerView.setLoadingStatus(true)
        }
    }

    private fun initWindow() {
        val ctx = AppContext.getContext()
        val builder = PopupManager.builder(ctx)
        builder.apply {
            setPadding(0)
            setDismissible(true)
            setTag("float")
            setContentView(this@FloatPlayer.controllerView)
            setCallback(FloatPlayerCallback(this@FloatPlayer))
            setListener(this@FloatPlayer)
            // Step-one ratios are the defaults; a saved geometry below may override them.
            setWidthRatio(0, scaleRatios[0].first)
            setHeightRatio(0, scaleRatios[0].second)
        }
        // x of -1 means nothing was saved, which selects ratio-based placement with a minimum
        // size; otherwise the saved x, y, width and height are applied and sizeMode is derived
        // from the saved width.
        val x = GuidePreferences.getInt("x", -1)
        val y = GuidePreferences.getInt("y", -1)
        val width = GuidePreferences.getInt("width", -1)
        val heigth = GuidePreferences.getInt("height", -1)
        if (x != -1) {
            builder.apply {
                updateZoomMode(width)
                setX(x)
                setY(y)
                setWidth(width)
                setHeight(heigth)
            }
        } else {
            builder.apply {
                setXRatio(0, scaleRatios[0].first)
                setYRatio(0, scaleRatios[0].second)
                setRightRatio(0, (1f - scaleRatios[0].first))
                setMinSizeRatio(1, 0.65f)
            }
        }
        floatWindow = builder.build()
        Logger.e("QT_PlayerPresenterSingleInstance", "initWindow")
        // The singleton player is created with this object as its view, so its callbacks from here
        // on reach this window.
        player = BasePlayerView.getInstance()
        player!!.onCreate(AppContext.getContext(), playBundle, this)
        controllerView.run {
            setControllerCallback(this@FloatPlayer)
        }
        lastActionTime = System.currentTimeMillis()
        if (player!!.isPrepared()) {
            updateLoadingStatus()
        } else {
            hideLoading()
            if (player!!.isPlaying()) {
                controllerView.setPlayStatus(true)
            } else {
                controllerView.setPlayStatus(false)
            }
        }
        // The background-play button mirrors the player's current setting.
        controllerView.setPlayBackgroundStatus(player!!.isBackgroundAllowed())
    }

    private fun updateZoomMode(width: Int) {
        // Width of at least 99% of the screen is step 3, at least 78% (0.8 minus 0.02) is step 2,
        // anything smaller is step 1. On a 1080 px screen, 1070 gives 3, 864 gives 2 and 691 gives
        // 1; zoom status is on only in step 3.
        if (width >= ScreenUtils.getScreenWidth(AppContext.getContext()) * 0.99) {
            sizeMode = 3
            controllerView.setZoomStatus(true)
        } else if (width >= ScreenUtils.getScreenWidth(AppContext.getContext()) * (scaleRatios[1].first - 0.02f)) {
            sizeMode = 2
            controllerView.setZoomStatus(false)
        } else {
            sizeMode = 1
            controllerView.setZoomStatus(false)
        }
    }

    override fun onCloseClick() {
        // Clicks are ignored while a permission check is pending.
        if (XiaomiPermissionHelper.permissionCheckPending) {
            return
        }
        // Ignore clicks within 800 ms after the window was opened.
        if (System.currentTimeMillis() - lastActionTime < 800) {
            return
        }

        EventTracker.event("play_action").apply {
            put("type", "video")
            put("from", "float_play")
            put("act", "double_click")
            send()
        }

        // Stored before leaving float mode so the exit event sent from onDismiss carries it.
        exitSource = "double_click"
        player?.exitFloatClick()
        PlayerPrefs.putSetting("has_double_click_float", true)
    }

    override fun onZoomClick() {
        if (XiaomiPermissionHelper.permissionCheckPending) {
            return
        }
        // Ignore clicks within 800 ms after the window was opened.
        if (System.currentTimeMillis() - lastActionTime < 800) {
            return
        }

        EventTracker.event("play_action").apply {
            put("type", "video")
            put("from", "float_play")
            put("act", "click_full")
            send()
        }

        // Same guards and exit path as onCloseClick, reported as "button".
        exitSource = "button"
        player?.exitFloatClick()
    }

    override fun onPlayClick() {
        // Set first so the exit event sent from onDismiss reports "close".
        exitSource = "close"
        EventTracker.event("play_action").apply {
            put("type", "video")
            put("from", "float_play")
            put("act", "exit")
            send()
        }
        val act = AppManager.getInstance().topActivity
        // A PlayerActivity on top is finished, so returning does not land back on the full player.
        if (act is PlayerActivity) {
            act.finish()
        }
        player?.onFloatDestroy()
        EventBus.getDefault().post("player_float_back")
        PopupManager.remove("float")
    }

    override fun onPlayBackgroundClick() {
        player?.togglePlayFromSource("float_play")
    }

    override fun onFullScreenClick() {
        val screenW = ScreenUtils.getScreenWidth(AppContext.getContext())
        var newSizeMode = "1"
        // Cycles 1 to 2 to 3 and back to 1, sizing both sides from the screen width. On 1080 px
        // that gives 864×486, then 1080×607, then 691×388, because toInt truncates. sizeMode is
        // not changed here; only updateZoomMode sets it from a width.
        when (sizeMode) {
            1 -> {
                floatWindow?.updatePosition((screenW * scaleRatios[1].first).toInt(), (screenW * scaleRatios[1].second).toInt(), PointF(0f, 0f))
                newSizeMode = "2"
            }
            2 -> {
                floatWindow?.updatePosition((screenW * scaleRatios[2].first).toInt(), (screenW * scaleRatios[2].second).toInt(), PointF(0f, 0f))
                newSizeMode = "3"
            }
            3 -> {
                floatWindow?.updatePosition((screenW * scaleRatios[0].first).toInt(), (screenW * scaleRatios[0].second).toInt(), PointF(0f, 0f))
            }
        }
        EventTracker.event("play_action").apply {
            put("type", "video")
            put("from", "float_play")
            put("act", "magnifier")
            // Reports the step being moved to, so "1" means it wrapped around from step 3.
            put("state", newSizeMode)
            send()
        }
    }

    /**
     * The popup's root view must be a FrameLayout, or this cast throws.
     */
    override fun getPlayerViewContainer(): FrameLayout = floatWindow!!.view as FrameLayout

    override fun setVideoSize(width: Int, height: Int) = applyVideoSize(this, width, height)

    inner class VolumeChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Only music-stream changes are handled, and only when both context and intent are
            // present.
            if (intent == null || context == null || volumeChangedAction != intent.action || intent.getIntExtra(volumeStreamTypeKey, -1) != AudioManager.STREAM_MUSIC) {
                return
            }

            val currentVolume = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
            // A music volume of zero mutes the player for the float source; any other level
            // unmutes it.
            if (currentVolume == 0) {
                player!!.setMuteState(true, "float_play")
                controllerView.setZoomStatus(true)
            } else {
                player!!.setMuteState(false, "float_play")
                controllerView.setZoomStatus(false)
            }
        }
    }


}
