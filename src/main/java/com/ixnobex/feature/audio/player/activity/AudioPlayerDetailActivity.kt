/*
 * Shows the full-screen player for one audio item: it reads an AudioInfoBean from the launching
 * intent, fills title, artist, times, seek bar and cover, and sends the transport buttons to
 * PlayerServiceManager. Player callbacks reach it through the application-level listener and are
 * passed to updater objects on the UI thread through runOnUiThread, each updater getting this
 * activity. The RECORD_AUDIO permission picks the top area: when granted, a visualizer is shown;
 * otherwise a rotating cover frame is shown, and the cover animation methods return early while
 * the permission is held. onCreate must set the layout, register the listener and create the
 * presenter before initFromIntent binds the views.
 */
package com.ixnobex.feature.audio.player.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.player.stats.StatsTracker as PlayerAnalyticsUtils
import app.player.client.PlayerListener
import app.audio.manager.PlayerServiceManager
import app.audio.player.dialog.PermissionDialog
import app.audio.player.dialog.PlayQueueDialog
import app.audio.presenter.CallbackHolder
import app.player.ui.CancelDialogAction
import app.player.ui.CoverTarget
import app.player.ui.DismissDialogAction
import app.player.ui.PlayStateUpdater
import app.player.ui.ProgressUpdater
import app.player.ui.SeekBarListener
import app.player.ui.VisualizerUpdater
import com.ixnobex.feature.audio.player.mvp.view.AudioPlayerView
import app.audio.player.PlayerControl
import app.audio.player.PlayerHost
import app.playback.util.FileUtils
import com.ixnobex.feature.audio.player.utils.SettingsLauncher
import app.playback.util.TimeFormatter
import com.ixnobex.feature.audio.player.widget.TouchFeedbackListener
import app.service.ServiceLocator
import app.player.equalizer.EqualizerDialog
import app.ui.DrawableFactory
import app.ui.StatusBarUtil
import app.ui.ToastUtils
import app.base.prefs.GuidePreferences
import app.util.ScreenUtils
import app.base.util.StringUtils
import app.util.Logger

import com.ixnobex.feature.audio.player.AudioPlayerApplication
import com.ixnobex.feature.audio.player.R
import com.ixnobex.feature.audio.player.model.AudioInfoBean


import org.greenrobot.eventbus.EventBus

import java.io.File

/**
 * Acts as its own click listener, player listener and AudioPlayerView; the player listener role
 * holds only between addListener in onCreate and removeListener in onDestroy.
 */
class AudioPlayerDetailActivity : AppCompatActivity(), View.OnClickListener, PlayerListener,
    AudioPlayerView {
    /**
     * Last known player state code; updateControls and the play/pause branch of onClick both
     * switch on it without asking the player again.
     */
    var playState: Int = 0
    /**
     * Item shown on screen, set from the intent extra; bindAudioInfo dereferences it with !!, so
     * it must be non-null before that call.
     */
    var audioInfo: AudioInfoBean? = null
    /**
     * Infinite rotation of the cover frame; each startCoverAnimation call replaces it, and
     * stopCoverAnimation only cancels it.
     */
    private var coverAnimator: ObjectAnimator? = null
    /**
     * While true, onProgress drops incoming progress so it does not move the seek bar.
     */
    var seeking: Boolean = false

    /**
     * Holds the latest queue dialog so onNewIntent can dismiss it when a new item arrives.
     */
    private var playListDialog: PlayQueueDialog? = null

    /**
     * Both flags come from intent extras; when both are false, onCreate disposes PlayerControl,
     * and they also choose the branch taken in onBackPressed.
     */
    private var isVideoToAudio = false
    private var isPullUp = false

    /**
     * Each accessor looks its view up again through findViewById on every read; the casts throw if
     * an id points at a different view type.
     */
    private val clTop: ViewGroup get() = findCachedView(R.id.clTop) as ViewGroup
    private val ivBack: ImageView get() = findCachedView(R.id.ivBack) as ImageView
    private val ivPermission: ImageView get() = findCachedView(R.id.ivPermission) as ImageView
    private val ivEqualizer: ImageView get() = findCachedView(R.id.ivEqualizer) as ImageView
    private val flCoverBg: View get() = findCachedView(R.id.flCoverBg)
    private val ivCover: ImageView get() = findCachedView(R.id.ivCover) as ImageView
    private val barVisualizerView: View get() = findCachedView(R.id.barVisualizerView)
    private val tvSongName: TextView get() = findCachedView(R.id.tvSongName) as TextView
    private val tvArtistName: TextView get() = findCachedView(R.id.tvArtistName) as TextView
    private val tvStartTime: TextView get() = findCachedView(R.id.tvStartTime) as TextView
    private val tvEndTime: TextView get() = findCachedView(R.id.tvEndTime) as TextView
    private val audio_controller_view: View get() = findCachedView(R.id.audio_controller_view)
    private val ivPlayOrder: ImageView get() = findCachedView(R.id.ivPlayOrder) as ImageView
    private val ivPlayList: View get() = findCachedView(R.id.ivPlayList)
    private val ivPlayPre: View get() = findCachedView(R.id.ivPlayPre)
    private val ivPlayNext: View get() = findCachedView(R.id.ivPlayNext)
    private val ivPlayOrPause: ImageView get() = findCachedView(R.id.ivPlayOrPause) as ImageView
    private val seekBar: SeekBar get() = findCachedView(R.id.seekBar) as SeekBar

    fun findCachedView(id: Int): View = findViewById(id)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras are read before setContentView because the dispose decision below must not
        // depend on the layout.
        isVideoToAudio = intent.getBooleanExtra("is_video_to_audio", false)
        isPullUp = intent.getBooleanExtra("is_pull_up", false)

        // A plain launch disposes the current PlayerControl; video-to-audio and pull-up launches
        // keep it.
        if (!isVideoToAudio && !isPullUp) {
            ServiceLocator.get(PlayerControl::class.java).dispose()
        }
        setContentView(R.layout.activity_audio_player_detail)
        // From Lollipop the status bar is made transparent, so the three top icons are pushed down
        // by the status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.clearTranslucentStatusBar(window, 0F)
            val params = ivBack.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = StatusBarUtil.getStatusBarHeight(this)
            val params1 = ivPermission.layoutParams as ViewGroup.MarginLayoutParams
            params1.topMargin = StatusBarUtil.getStatusBarHeight(this)
            val params2 = ivEqualizer.layoutParams as ViewGroup.MarginLayoutParams
            params2.topMargin = StatusBarUtil.getStatusBarHeight(this)
        }
        StatusBarUtil.resetStatusBarDarkMode(window)
        // Restores the persisted flag that onRequestPermissionsResult clears after the first
        // permanent denial, so the one-time cover-only handling survives restarts.
        showRationale =
            GuidePreferences.getBoolean("shouldShowRequestPermissionRationale", true)

        if (hasRecordPermission()) {
            showVisualizer()
        } else {
            showPermissionDialog()
        }

        // Registers with the application so player callbacks reach this activity; onDestroy
        // removes the registration.
        AudioPlayerApplication.getApplication().addListener(this)
        presenter = CallbackHolder(this)
        adjustLayoutForScreen()
        initFromIntent()
    }

    /**
     * Besides the size changes, attaches every click listener and styles the play button, so it
     * runs once, after setContentView.
     */
    private fun adjustLayoutForScreen() {
        // Shrink the cover, visualizer and paddings on low-density or short screens
        if (resources.displayMetrics.density <= 1.5 || resources.displayMetrics.heightPixels <= 800) {
            barVisualizerView.layoutParams.height =
                ScreenUtils.dpToPx(this, 220f)
            flCoverBg.layoutParams.height =
                ScreenUtils.dpToPx(this, 212.8F)
            flCoverBg.layoutParams.width = ScreenUtils.dpToPx(this, 212.8F)

            ivCover.layoutParams.height = ScreenUtils.dpToPx(this, 168F)
            ivCover.layoutParams.width = ScreenUtils.dpToPx(this, 168F)

            tvSongName.setPadding(0, ScreenUtils.dpToPx(this, 8F), 0, 0)
            tvArtistName.setPadding(0, ScreenUtils.dpToPx(this, 4F), 0, 0)
            tvStartTime.setPadding(0, 0, 0, 0)
            tvEndTime.setPadding(0, 0, 0, 0)

            val controlParams =
                audio_controller_view.layoutParams as ViewGroup.MarginLayoutParams
            controlParams.bottomMargin = ScreenUtils.dpToPx(this, 8F)
        }

        ivPlayOrder.setOnClickListener(this)
        ivPlayList.setOnClickListener(this)
        ivPlayPre.setOnClickListener(this)
        ivPlayNext.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivPermission.setOnClickListener(this)
        ivEqualizer.setOnClickListener(this)

        // The touch listener gives press feedback while the click listener still handles the
        // action.
        ivPlayOrPause.setOnTouchListener(TouchFeedbackListener())
        ivPlayOrPause.setOnClickListener(this)
        // White oval background with a 4 dp elevation makes the play button stand out.
        ivPlayOrPause.background =
            DrawableFactory.createOval(resources.getColor(R.color.white))
        ViewCompat.setElevation(ivPlayOrPause, ScreenUtils.dpToPx(this, 4F).toFloat())
        // SRC_ATOP tints only the opaque pixels of the thumb drawable with colorPrimary.
        seekBar.thumb.setColorFilter(
            resources.getColor(R.color.colorPrimary),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Swaps the cover frame for the visualizer with an animated transition on clTop and hides the
     * permission icon, since the permission is no longer needed.
     */
    private fun showVisualizer() {
        TransitionManager.beginDelayedTransition(clTop)
        flCoverBg.visibility = View.GONE
        barVisualizerView.visibility = View.VISIBLE
        ivPermission.visibility = View.GONE
        // The page_view event is sent only while permissionRequested is false, so once the user
        // has tapped the permission icon these transitions are no longer reported.
        if (!permissionRequested) {
            PlayerAnalyticsUtils.getInstance().sendEvent(
                "page_view", "page",
                "music_play", "state", "2"
            )
        }
    }

    /**
     * Counterpart of showVisualizer: it brings back the cover frame and the permission icon, and
     * reports state 1 under the same permissionRequested rule.
     */
    fun showCoverView() {
        TransitionManager.beginDelayedTransition(clTop)
        flCoverBg.visibility = View.VISIBLE
        barVisualizerView.visibility = View.GONE
        ivPermission.visibility = View.VISIBLE
        if (!permissionRequested) {
            PlayerAnalyticsUtils.getInstance().sendEvent(
                "page_view", "page",
                "music_play", "state", "1"
            )

        }
    }

    /**
     * Runs from onCreate and again from onNewIntent; if the extra is missing or is not an
     * AudioInfoBean, the previous audioInfo and labels stay, but the controls and play-order icon
     * are still refreshed.
     */
    private fun initFromIntent() {
        val obj = intent.getParcelableExtra<Parcelable>(
            "AudioInfoBean"
        )
        if (obj != null && obj is AudioInfoBean) {
            audioInfo = obj
            bindAudioInfo()
        }
        playState = PlayerServiceManager.getInstance().duration
        updateControls()
        updatePlayOrderIcon()
    }

    /**
     * States 0 and 4 hide and disable the play-order button. States 1 and 3 show the stop icon and
     * start the cover spin; state 4 and any state not listed show the play icon and stop the spin.
     * For example, playState 0 hides the order button and shows the play icon.
     */
    fun updateControls() {
        if (4 == playState || 0 == playState) {
            ivPlayOrder.visibility = View.INVISIBLE
            ivPlayOrder.isEnabled = false
        } else {
            ivPlayOrder.visibility = View.VISIBLE
            ivPlayOrder.isEnabled = true
        }
        when (playState) {
            1, 3 -> {
                ivPlayOrPause.setImageResource(R.drawable.audio_playing_stop)
                startCoverAnimation()
            }
            4 -> {
                ivPlayOrPause.setImageResource(R.drawable.audio_playing_play)
                stopCoverAnimation()
            }
            6 -> {
                // state 6 leaves the play button unchanged
            }
            else -> {
                ivPlayOrPause.setImageResource(R.drawable.audio_playing_play)
                stopCoverAnimation()
            }
        }
    }

    /**
     * Maps the manager's play mode 1, 2 or 3 to its icon; any other mode leaves the icon
     * unchanged. toast is true only after a user toggle in onClick, so the initial setup stays
     * silent.
     */
    private fun updatePlayOrderIcon(toast: Boolean = false) {
        when (PlayerServiceManager.getInstance().playMode) {
            1 -> {
                if (toast) {
                    val msg = getString(R.string.tip_switched_to_list_loop)
                    ToastUtils.showToast(msg)
                }
                ivPlayOrder.setImageResource(R.drawable.audio_play_orderplay)
            }
            2 -> {
                if (toast) {
                    val msg = getString(R.string.tip_switch_to_single_loop)
                    ToastUtils.showToast(msg)
                }
                ivPlayOrder.setImageResource(R.drawable.audio_play_singlecycle)

            }
            3 -> {
                if (toast) {
                    val msg = getString(R.string.tip_switch_to_random_play)
                    ToastUtils.showToast(msg)
                }
                ivPlayOrder.setImageResource(R.drawable.audio_play_randomcycle)
            }
            else -> {
            }
        }
    }

    /**
     * Set when the user taps the permission icon and never reset here; from then on showVisualizer
     * and showCoverView send no page_view events.
     */
    private var permissionRequested: Boolean = false
    /**
     * The dialog's buttons are handled by DismissDialogAction and CancelDialogAction, which both
     * receive this activity.
     */
    private fun showPermissionDialog() {
        val dialog = PermissionDialog(this, R.style.float_dialog)
        dialog.setPositiveListener(DismissDialogAction(this))
        dialog.setNegativeListener(CancelDialogAction(this))
        dialog.show()
    }

    /**
     * Returns at once when RECORD_AUDIO is granted, because the cover frame is hidden then.
     * Otherwise it cancels any running animator and starts a new one from the current angle, so a
     * frame at 90 degrees turns from 90 to 450, one turn every 20 seconds, at a steady speed and
     * forever, without jumping back to 0.
     */
    fun startCoverAnimation() {
        if (hasRecordPermission()) {
            return
        }
        if (coverAnimator != null) {
            coverAnimator?.cancel()
            coverAnimator = null
        }
        coverAnimator = ObjectAnimator.ofFloat(
            flCoverBg, View.ROTATION,
            flCoverBg.rotation, 360.toFloat() + flCoverBg.rotation
        )
        coverAnimator!!.duration = 20000L
        coverAnimator!!.interpolator = null
        coverAnimator!!.repeatCount = Animation.INFINITE
        coverAnimator!!.start()
    }

    /**
     * Cancelling leaves the frame at its current angle, which the next startCoverAnimation uses as
     * its start.
     */
    private fun stopCoverAnimation() {
        if (hasRecordPermission()) {
            return
        }
        if (coverAnimator != null) {
            coverAnimator!!.cancel()
        }
    }

    /**
     * Fills the text, seek bar and cover from audioInfo, which must be non-null; it returns early,
     * with views untouched, when a local path does not exist.
     */
    fun bindAudioInfo() {
        val originalUri = audioInfo!!.path
        // A path with no scheme or a file scheme must exist on disk; another scheme with an empty
        // path is turned into a file URI only if such a file exists.
        var uri = Uri.parse(originalUri)
        if (uri.scheme == null || "file" == uri.scheme) {
            val file = File(originalUri)
            if (!file.exists()) {
                return
            }
            uri = Uri.fromFile(file)
        } else if (TextUtils.isEmpty(uri.path)) {
            val file = File(originalUri)
            if (file.exists()) {
                uri = Uri.fromFile(file)
            }
        }

        // album receives the embedded title tag; if reading fails or the tag is empty, it falls
        // back to audioInfo.title without its extension, and then to the unknown string.
        var album: String? = ""
        val mmr: MediaMetadataRetriever?
        mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(this, uri)
            album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
        } catch (e: Exception) {
            Logger.errorWithThrowable("setDataSource", e)
        } finally {
            // release runs in finally even when setDataSource failed, and its own exception is
            // only logged so binding continues.
            try {
                mmr.release()
            } catch (e: Exception) {
                Logger.errorWithThrowable("release", e)
            }
        }

        if (TextUtils.isEmpty(album)) {
            val title = audioInfo!!.title
            album = if (TextUtils.isEmpty(title)) getString(R.string.unknown) else FileUtils.stripExtension(
                title
            )
        }
        tvSongName.text = album
        val artistName =
            if (StringUtils.isEmpty(audioInfo!!.artist)) getString(R.string.unknown) else audioInfo!!.artist
        tvArtistName.text = artistName

        // The seek bar range is the item's duration and progress starts at its saved position, so
        // a duration of 180000 and a position of 60000 put the thumb one third along.
        val duration = TimeFormatter.formatDuration(audioInfo!!.duration)
        tvEndTime.text = duration
        seekBar.max = audioInfo!!.duration.toInt()
        seekBar.progress = audioInfo!!.position
        // A fresh SeekBarListener receives this activity each time the item is bound.
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        val startTime = TimeFormatter.formatDuration(audioInfo!!.position.toLong())
        tvStartTime.text = startTime
        seekBar.progress = audioInfo!!.position

        val requestOptions = RequestOptions()
            .placeholder(R.drawable.bg)
            .error(R.drawable.bg)
            .centerCrop()
        // Glide is not started for an activity that is already destroyed; isDestroyed exists only
        // from API 17, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) {
            return
        }
        // The bitmap goes to CoverTarget together with ivCover; bg is shown both while loading and
        // on error.
        Glide.with(this).asBitmap()
            .load(audioInfo!!.cover).apply(requestOptions)
            .into(
                CoverTarget(
                    this@AudioPlayerDetailActivity,
                    ivCover
                )
            )
    }

    /**
     * Progress is applied on the UI thread through ProgressUpdater and skipped entirely while
     * seeking is true.
     */
    override fun onProgress(progress: Long) {
        if (!seeking) {
            runOnUiThread(
                ProgressUpdater(
                    this@AudioPlayerDetailActivity,
                    progress
                )
            )
        }
    }

    /**
     * Raw visualizer bytes are forwarded unchanged to VisualizerUpdater on the UI thread.
     */
    override fun onVisualizerData(data: ByteArray) {
        runOnUiThread(
            VisualizerUpdater(
                this@AudioPlayerDetailActivity,
                data
            )
        )
    }

    /**
     * super runs first. Video-to-audio launches only close. Other launches post an EventBus string
     * when pulled up, or query PlayerControl when an item is loaded, and then always call
     * PlayerHost.onFinish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isVideoToAudio) {
            if (isPullUp) {
                EventBus.getDefault().post("audio_player_activity_back")
            } else if (audioInfo != null) {
                ServiceLocator.get(PlayerControl::class.java).isDisposed()
            }

            ServiceLocator.get(PlayerHost::class.java).onFinish()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> onBackPressed()
            // Marks that the user asked for the permission, which stops the page_view reporting,
            // and shows the same dialog as onCreate.
            R.id.ivPermission -> {
                permissionRequested = true
                showPermissionDialog()
            }
            // Acts on the stored playState: 0, 4 and 5 call playAudio with audioInfo, 1 and 3
            // pause, 2 resumes and restarts the cover spin, and any other state is only logged.
            R.id.ivPlayOrPause ->
                when (playState) {
                    0, 4, 5 -> {
                        PlayerAnalyticsUtils.getInstance().sendEvent(
                            "play_action",
                            "from", "music_play", "type", "music", "act", "play"
                        )
                        PlayerServiceManager.getInstance().playAudio(
                            audioInfo
                        )
                    }
                    1 -> {
                        Logger.error(
                            "===onPlayerStatus==",
                            "onPlayerStatus ===============PLAYING============= "
                        )
                        // setFrom is called before the event is sent, which keeps the source tag
                        // in place when sendEvent runs.
                        PlayerAnalyticsUtils.getInstance()
                            .setFrom("1_")
                        PlayerAnalyticsUtils.getInstance().sendEvent(
                            "play_action",
                            "from", "music_play", "type", "music", "act", "pause"
                        )
                        PlayerServiceManager.getInstance().pause()
                        stopCoverAnimation()
                    }
                    2 -> {
                        Logger.error(
                            "===onPlayerStatus==",
                            "onPlayerStatus ===============PAUSE============= "
                        )

                        PlayerAnalyticsUtils.getInstance()
                            .setFrom("1_")
                        PlayerAnalyticsUtils.getInstance().sendEvent(
                            "play_action",
                            "from", "music_play", "type", "music", "act", "play"
                        )

                        PlayerServiceManager.getInstance().resume()
                        startCoverAnimation()
                    }
                    3 -> {
                        PlayerAnalyticsUtils.getInstance()
                            .setFrom("1_")
                        PlayerAnalyticsUtils.getInstance().sendEvent(
                            "play_action",
                            "from", "music_play", "type", "music", "act", "pause"
                        )
                        PlayerServiceManager.getInstance().pause()
                    }
                    else -> {
                        Logger.error(
                            "===onPlayerStatus==",
                            "onPlayerStatus ===============default============= "
                        )
                    }
                }
            R.id.ivPlayOrder -> {
                PlayerAnalyticsUtils.getInstance().sendEvent(
                    "play_action",
                    "from", "music_play", "type", "music", "act", "mode"
                )
                // The mode is changed first, so updatePlayOrderIcon reads the new value and shows
                // its toast.
                PlayerServiceManager.getInstance().toggleMode()
                updatePlayOrderIcon(true)
            }
            R.id.ivPlayList -> {
                PlayerAnalyticsUtils.getInstance().sendEvent(
                    "play_action",
                    "from", "music_play", "type", "music", "act", "queue"
                )
                // A new dialog is built on each tap, and the field keeps only the latest one.
                playListDialog = PlayQueueDialog(this, R.style.play_queue_dialog)
                playListDialog?.show()
            }
            R.id.ivPlayPre -> {
                PlayerAnalyticsUtils.getInstance()
                    .setFrom("1_")
                PlayerAnalyticsUtils.getInstance().sendEvent(
                    "play_action",
                    "from",
                    "music_play",
                    "type",
                    "music",
                    "act",
                    "pre"
                )

                PlayerServiceManager.getInstance().playPrevious()

            }
            R.id.ivPlayNext -> {
                PlayerAnalyticsUtils.getInstance()
                    .setFrom("1_")
                PlayerAnalyticsUtils.getInstance().sendEvent(
                    "play_action",
                    "from",
                    "music_play",
                    "type",
                    "music",
                    "act",
                    "next"
                )
                PlayerServiceManager.getInstance().playNext()
            }
            R.id.ivEqualizer -> {
                EqualizerDialog(this).show()
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so no further player callbacks are posted to this
     * activity.
     */
    override fun onDestroy() {
        AudioPlayerApplication.getApplication().removeListener(this)
        super.onDestroy()
        stopCoverAnimation()
    }

    /**
     * setIntent is needed so initFromIntent reads the new extras instead of those from the first
     * launch; any open queue dialog is then closed.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initFromIntent()
        if (playListDialog != null && playListDialog!!.isShowing) {
            playListDialog?.dismiss()
        }
    }

    /**
     * True until the first denial that the system will no longer explain; then it is set false and
     * persisted under the same key that onCreate reads.
     */
    internal var showRationale: Boolean = true
    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 101 is the request code used by requestPermission.
        if (requestCode == 101) {
            if (hasRecordPermission()) {
                // On a grant, the queue is cleared through the manager before the view switches to
                // the visualizer.
                PlayerServiceManager.getInstance().clearQueue()
                showVisualizer()
            } else {
                // This returns false after a permanent denial. The first time that happens, the
                // screen switches to the cover and stores the flag. Later times open a custom
                // settings screen when SettingsLauncher requires one, or else the app details
                // page.
                val showPermissionDialog = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.RECORD_AUDIO
                )
                if (!showPermissionDialog) {
                    if (showRationale) {
                        showCoverView()
                        showRationale = false
                        GuidePreferences.putBoolean(
                            "shouldShowRequestPermissionRationale",
                            showRationale
                        )
                        return
                    } else if (SettingsLauncher.isCustomSettingsRequired()) {
                        SettingsLauncher.openCustomSettings(this)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:" + packageName)
                        startActivity(intent)
                    }
                }
                // Reached after a settings screen is launched, or when the system may still
                // explain the permission, so the cover is shown in both cases.
                showCoverView()
            }
        }
    }

    /**
     * Checks the permission again after returning, for example from the settings page, and picks
     * the matching top area.
     */
    override fun onRestart() {
        super.onRestart()
        if (hasRecordPermission()) {
            showVisualizer()
        } else {
            showCoverView()
        }
    }

    fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result comes back to onRequestPermissionsResult under request code 101.
     */
    fun requestPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.RECORD_AUDIO),
            101
        )
    }

    internal var presenter: CallbackHolder? = null

    /**
     * State changes are handed to PlayStateUpdater with the playing item and applied on the UI
     * thread.
     */
    override fun onStateChanged(state: Int, playingInfo: AudioInfoBean) {
        runOnUiThread(
            PlayStateUpdater(
                this@AudioPlayerDetailActivity, state,
                playingInfo
            )
        )
    }

    companion object {

        /**
         * Always sets FLAG_ACTIVITY_NEW_TASK, so any Context can launch the activity. JvmOverloads
         * gives Java callers overloads without the two flags; left out, both are false, which is a
         * plain launch that disposes PlayerControl in onCreate.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context, info: AudioInfoBean?,
            isVideoToAudio: Boolean = false,
            isPullUp: Boolean = false
        ) {
            val starter = Intent(context, AudioPlayerDetailActivity::class.java)
            starter.putExtra(
                "AudioInfoBean",
                info
            )
            starter.putExtra("is_video_to_audio", isVideoToAudio)
            starter.putExtra("is_pull_up", isPullUp)
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(starter)
        }
    }
}
