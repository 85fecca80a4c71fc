/*
 * Lets an activity host a player as a FrameLayout by forwarding its lifecycle calls to the shared
 * BasePlayerView instance kept in mPresenter. onCreate and onStart record the activity's
 * orientation, system UI visibility, screen brightness and display cutout mode, and onDestroy
 * writes them back to the window. An integer lifecycleState remembers the last lifecycle step, so
 * onRestart, onStart and onResume can tell a return from the background from a first start. A
 * volume broadcast receiver mutes or unmutes the presenter, and SavedState carries the recorded
 * window values across a state restore.
 */
package com.ixnobex.feature.player.ui.publish

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.customview.view.AbsSavedState

import app.util.Logger
import app.ui.getActivity
import app.player.model.VideoInfo2
import control.PlaybackCallback
import app.video.util.PlaybackFlags
import app.player.ui.params.VideoListHolder
import app.player.ui.params.PlayerParams
import app.player.ui.params.PlaybackSession
import app.player.ui2.BasePlayerView
import app.player.ui2.PlayerView2
import app.video.feature.analytics.tracker.EventTracker

import com.player.ui.R

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerView2 {

    /**
     * Asks the shared instance directly rather than mPresenter and returns its answer. The
     * back-pressed state differs from STATE_STOPPED and STATE_RESTARTED, so neither the
     * switch-back event nor the float dialog follows from it directly.
     */
    fun handleBackPress(): Boolean {
        lifecycleState = STATE_BACK_PRESSED
        PlaybackFlags.setFloatEnabled(true)
        return BasePlayerView.getInstance().onBackPressed()
    }

    /**
     * Needs onCreate to have run and onDestroy not yet, because mPresenter is dereferenced with
     * !!.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mPresenter!!.onOrientationChanged(newConfig)
    }

    /**
     * Must run before the presenter changes the window, so the recorded orientation and system UI
     * flags are the activity's own values.
     */
    fun onCreate() {
        // 保存环境，退出时需要恢复：竖排方向，沉浸状态，亮度
        val activity = context.getActivity()!!
        savedOrientation = activity.requestedOrientation
        savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
        Logger.e(TAG, savedSystemUiVisibility.toString())

        mPresenter = BasePlayerView.getInstance()
        // The bundle normally carries data under "ui_params". For an auto-next PlayerParamsImpl it
        // is replaced by a fresh bundle holding only play_enter_flag 3, so ui_params is not passed
        // in that case.
        var params = Bundle()
        params.putSerializable("ui_params", data)
        if (data is PlayerParams.PlayerParamsImpl && (data as PlayerParams.PlayerParamsImpl).isAutoNext) {
            params = Bundle()
            params.putInt("play_enter_flag", 3)
        }
        mPresenter!!.onCreate(context, params, this)

        // This receiver stays registered until onDestroy unregisters it.
        volumeReceiver = VolumeChangeReceiver()
        val filter = IntentFilter(volumeChangedAction)
        context.registerReceiver(volumeReceiver, filter)

        lifecycleState = STATE_CREATED

        val event = EventTracker.newEvent("page_view")
        event.put("page", "video_play")
        event.send()
    }

    /**
     * Releases and drops the presenter first, then puts back each window value recorded in
     * onCreate and onStart. Lifecycle methods that use mPresenter!! would throw if called after
     * this.
     */
    fun onDestroy() {
        lifecycleState = STATE_DESTROYED
        mPresenter!!.onFullScreenRelease()
        mPresenter = null
        if (volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver)
        }

        val activity = context.getActivity()!!
        // 恢复方向
        activity.requestedOrientation = savedOrientation
        // 恢复状态栏：关闭全屏、关闭沉浸式状态栏
        activity.window.decorView.systemUiVisibility = savedSystemUiVisibility
        Logger.e(TAG, savedSystemUiVisibility.toString())
        // 恢复屏幕亮度
        val window = activity.window
        val layoutParams = window.attributes
        // savedBrightness is on the system setting's 0 to 255 scale, while the window field
        // expects 0 to 1. For example, a recorded 128 becomes 128 / 255 ≈ 0.50.
        layoutParams.screenBrightness = savedBrightness / 255f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 恢复刘海屏显示
            layoutParams.layoutInDisplayCutoutMode = savedCutoutMode
        }
        activity.window.attributes = layoutParams

        // Undoes the keep-screen-on flag that onStart adds.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * Stops and releases any current presenter, then starts over from the new intent. The window
     * values recorded earlier are kept and not taken again, so onDestroy still restores the state
     * from the first onCreate.
     */
    fun onNewIntent(intent: Intent) {
        if (mPresenter != null) {
            mPresenter!!.handleStop(true)
            mPresenter!!.onFullScreenRelease()
        }
        // 重新初始化播放器
        mPresenter = BasePlayerView.getInstance()
        mPresenter!!.onCreateWithIntent(context, intent, this)
    }

    fun onPause() {
        mPresenter!!.onPause()
    }

    /**
     * The switch_back event is sent only when the previous step was onStop and the float player is
     * not active. Setting STATE_RESTARTED afterwards is what onStart and onResume check.
     */
    fun onRestart() {
        PlaybackFlags.setFloatEnabled(false)
        if (lifecycleState == STATE_STOPPED) {
            // 从后台回来
            if (!PlaybackFlags.isFloatActive()) {
                sendSwitchBack()
            }
        }
        lifecycleState = STATE_RESTARTED
        mPresenter!!.onRestartWithView(context, this)
    }

    /**
     * The state must be the SavedState built by onSaveInstanceState, or the cast throws. The
     * presenter restores its part only if it exists, and the framework parent receives the inner
     * superState.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState: SavedState = state as SavedState
        savedOrientation = savedState.savedOrientation
        savedSystemUiVisibility = savedState.savedSystemUiVisibility
        savedBrightness = savedState.savedBrightness
        savedCutoutMode = savedState.savedCutoutMode
        mPresenter?.let { it.onRestoreState(savedState) }
        super.onRestoreInstanceState(savedState.superState)
    }

    /**
     * The float dialog appears only on a resume that follows onRestart. For example, after Home
     * and back, the state goes onStop (STOPPED), then onRestart (RESTARTED), then onStart, then
     * onResume, which shows the dialog if the float player is not active.
     */
    fun onResume() {
        PlaybackFlags.setFloatEnabled(false)
        mPresenter!!.onResume()

        // 从home回到竖屏播放页
        if (!PlaybackFlags.isFloatActive() && STATE_RESTARTED == lifecycleState) {
            mPresenter!!.maybeShowFloatDialog(context)
        }
        lifecycleState = STATE_RESUMED
    }

    /**
     * Copies the four recorded window values and passes the same object to the presenter before
     * returning it. extraFlags and items are not set here.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.savedOrientation = savedOrientation
        savedState.savedSystemUiVisibility = savedSystemUiVisibility
        savedState.savedBrightness = savedBrightness
        savedState.savedCutoutMode = savedCutoutMode
        mPresenter?.let {
            it.onSaveState(savedState)
        }
        return savedState
    }

    /**
     * The cutout mode is recorded only when not restarting. On a restart the window already
     * carries SHORT_EDGES from the previous onStart, and recording it again would lose the
     * activity's own mode.
     */
    fun onStart() {
        val activity = context.getActivity()
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 9.0 显示刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (lifecycleState != STATE_RESTARTED) {
                savedCutoutMode = activity.window.attributes.layoutInDisplayCutoutMode
            }
            val layoutParams = activity.window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = layoutParams
        }
        // Read again on every start. It falls back to -1 if the setting is absent.
        savedBrightness = Settings.System.getInt(
            context.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS, -1
        )
    }

    /**
     * STATE_STOPPED is what lets the next onRestart recognise a return from the background.
     */
    fun onStop() {
        if (!PlaybackFlags.isFloatActive()) {
            sendSwitchOutside()
        }
        lifecycleState = STATE_STOPPED
        mPresenter!!.onStop()
    }

    private fun sendSwitchOutside() {
        val event = EventTracker.newEvent("play_action")
        event.put("type", "video")
        event.put("act", "switch_outside")
        event.send()
    }

    private fun sendSwitchBack() {
        val event = EventTracker.newEvent("play_action")
        event.put("type", "video")
        event.put("act", "switch_back")
        event.send()
    }

    /**
     * Only a PlayerParamsImpl is inspected. Any other PlayerParams is stored unchanged, and a
     * non-null video list is moved into VideoListHolder.
     */
    var data: PlayerParams? = null
        set(value) {
            field = value
            if (value is PlayerParams.PlayerParamsImpl) {
                val dataImpl: PlayerParams.PlayerParamsImpl = value
                if (dataImpl.videoList != null) {
                    // 视频列表转交给 VideoListHolder
                    VideoListHolder.getInstance().setVideoList(dataImpl.videoList)
                    // The list now lives in VideoListHolder. Clearing it keeps it out of the params
                    // that onCreate serializes into the bundle.
                    dataImpl.videoList = null
                }
            }
        }

    var mPresenter: BasePlayerView? = null
    /**
     * Holds one of the STATE_ constants and is updated by the lifecycle methods.
     */
    private var lifecycleState = STATE_DEFAULT
    /**
     * These window values are recorded on create and start and restored in onDestroy. They keep
     * these defaults until then.
     */
    private var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    private var savedSystemUiVisibility = 0
    private var savedBrightness = 0
    private var savedCutoutMode = 0

    /**
     * Acts only on volume broadcasts for the music stream. A volume of 0 mutes the presenter, and
     * any other level unmutes it. For example, lowering media volume to 0 calls setMute(true).
     */
    inner class VolumeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || context == null || volumeChangedAction != intent.action) {
                return
            }
            val streamType = intent.getIntExtra(volumeStreamExtra, -1)
            if (streamType != AudioManager.STREAM_MUSIC) {
                return
            }
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volume = audioManager.getStreamVolume(streamType)
            if (volume == 0) {
                mPresenter!!.setMute(true)
            } else {
                mPresenter!!.setMute(false)
            }
        }
    }

    private var volumeReceiver: VolumeChangeReceiver? = null

    /**
     * Enabling state saving lets the framework call onSaveInstanceState and
     * onRestoreInstanceState. The layout is inflated without attaching and then added as this
     * view's child.
     */
    init {
        isSaveEnabled = true
        addView(LayoutInflater.from(context).inflate(R.layout.view_player, this, false))
    }

    /**
     * The view itself serves as the player container. The other PlayerView2 callbacks below do
     * nothing.
     */
    override fun getPlayerViewContainer(): FrameLayout = this

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showError() {
    }

    override fun onReset() {
    }

    override fun showControls() {
    }

    override fun setVideoSize(width: Int, height: Int) {
    }

    /**
     * Has effect only while a presenter exists, that is, after onCreate or onNewIntent and before
     * onDestroy.
     */
    fun setCallback(callback: PlaybackCallback?) {
        mPresenter?.let {
            it.setHostCallback(callback)
        }
    }

    /**
     * The system volume broadcast action and its stream-type extra, both read by
     * VolumeChangeReceiver.
     */
    private val volumeChangedAction: String = "android.media.VOLUME_CHANGED_ACTION"

    private val volumeStreamExtra: String = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    /**
     * The parcel order must match in both directions: four window values, then extraFlags, then
     * the items list. Any change to one of the two methods must be mirrored in the other.
     */
    class SavedState : AbsSavedState {
        @JvmField var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        @JvmField var savedSystemUiVisibility = 0
        @JvmField var savedBrightness = 0
        @JvmField var savedCutoutMode = 0
        @JvmField var extraFlags = 0
        @JvmField var items: MutableList<VideoInfo2> = ArrayList()

        constructor(superState: Parcelable) : super(superState)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            savedOrientation = source.readInt()
            savedSystemUiVisibility = source.readInt()
            savedBrightness = source.readInt()
            savedCutoutMode = source.readInt()
            extraFlags = source.readInt()
            source.readList(items, VideoInfo2::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(savedOrientation)
            out.writeInt(savedSystemUiVisibility)
            out.writeInt(savedBrightness)
            out.writeInt(savedCutoutMode)
            out.writeInt(extraFlags)
            out.writeList(items)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = PlaybackSession()
        }
    }

    /**
     * Only STATE_STOPPED and STATE_RESTARTED are ever compared. The other values are only
     * recorded.
     */
    companion object {
        private val TAG: String = PlayerView::class.java.simpleName

        private const val STATE_DEFAULT = 0
        private const val STATE_CREATED = 1
        private const val STATE_STOPPED = 2
        private const val STATE_RESTARTED = 3
        private const val STATE_DESTROYED = 4
        private const val STATE_BACK_PRESSED = 5
        private const val STATE_RESUMED = 6
    }
}
