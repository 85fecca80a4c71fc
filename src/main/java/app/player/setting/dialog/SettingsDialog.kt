/*
 * Shows the player's settings panel: a brightness slider above a grid of setting tiles whose set
 * and order depend on the favorite flag and on whether the player is floating. Loop, mute,
 * subtitle and speed state are kept in fields, so setters called before the adapter exists still
 * apply once initViews seeds the adapter. initViews registers the dialog as the player's UI
 * listener and dismiss unregisters it. Decoder callbacks from the player update the adapter and
 * add or remove the tiles hidden in floating mode.
 */
package app.player.setting.dialog

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.PositionedDialog
import app.player.equalizer.EqualizerDialog
import app.ui.getActivity
import app.player.ui2.DecoderCallback
import app.player.ui2.BasePlayerView
import com.ixnobex.feature.player.ui.ui.adapter.VideoSettingAdapter
import com.ixnobex.feature.player.ui.ui.adapter.VideoSettingAdapter.SettingItem
import com.player.ui.R
import app.util.ScreenUtils
import app.util.Prefs
import player.setting.dialog.DecoderDialog
import player.setting.dialog.SettingItemClickListener

class SettingsDialog(context: Context) : PositionedDialog(context),
    DecoderCallback {
    private var loopEnabled = false
    /**
     * Read from the shared player instance when the dialog is constructed, before any view exists.
     */
    private var muted: Boolean = BasePlayerView.getInstance().isMuted
    private var subtitleEnabled = false
    /**
     * Starts from the player's playerMode value; onDecoderSwitched later overwrites it with the
     * switched code.
     */
    private var speedIndex: Int = BasePlayerView.getInstance().playerMode
    var favoriteEnabled = false
    var itemClickCallback: ItemClickCallback? = null
    private var mAdapter: VideoSettingAdapter? = null
    /**
     * Tile order built by initViews is loop, optional favorite, A-B repeat, audio track,
     * screenshot, mute, equalizer, decoder, share, tutorials; onDecoderResult's fixed insert
     * indices depend on this order.
     */
    private val items: MutableList<SettingItem> = ArrayList()
    /**
     * Kept as fields rather than locals because onDecoderResult removes and re-inserts these five
     * tiles when floating mode changes.
     */
    private var abRepeatItem: SettingItem? = null
    private var audioTrackItem: SettingItem? = null
    private var screenshotItem: SettingItem? = null
    private var decoderItem: SettingItem? = null
    private var equalizerItem: SettingItem? = null
    private var controlPanel: DecoderDialog? = null
    private var anchorDialog: EqualizerDialog? = null
    private var presenter: BasePlayerView? = null
    /**
     * Looked up on every access, so it is only usable after the content view has been set.
     */
    private val pbBrightness: SeekBar get() = findViewById(R.id.pbBrightness)
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    override fun onContentReady() {
        pbBrightness.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Ignoring programmatic changes keeps the initial progress assignment in initViews
                // from writing the saved preference.
                if (fromUser) {
                    setBrightness(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Stores the flag and refreshes the adapter only if it exists; otherwise initViews applies the
     * stored value later.
     */
    fun setLoopEnabled(enabled: Boolean) {
        loopEnabled = enabled
        if (mAdapter != null) {
            mAdapter!!.setLoopEnabled(enabled)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    fun setSubtitleEnabled(enabled: Boolean) {
        subtitleEnabled = enabled
        if (mAdapter != null) {
            mAdapter!!.setSubtitleEnabled(enabled)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Hides the equalizer and decoder dialogs if they were attached through the companion setters.
     */
    fun hideDialogs() {
        if (anchorDialog != null) {
            anchorDialog!!.hide()
        }
        if (controlPanel != null) {
            controlPanel!!.hide()
        }
    }

    /**
     * The decoder code is forwarded as the speed index and shown by the adapter.
     */
    override fun onDecoderSwitched(code: Int) {
        setSpeedIndex(code)
    }

    override fun dismiss() {
        super.dismiss()
        // Undoes the setUiListener call made in initViews and drops the player reference.
        if (presenter != null) {
            presenter!!.clearUiListener()
            presenter = null
        }
    }

    /**
     * Portrait fills the screen width; landscape uses a fixed side panel, narrower (256dp) on
     * screens with density above 1.5 than otherwise (280dp).
     */
    override fun getWidth(): Int {
        return if (isPortrait) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            if (context.resources.displayMetrics.density > 1.5f) {
                ScreenUtils.dpToPx(context, 256f)
            } else {
                ScreenUtils.dpToPx(context, 280f)
            }
        }
    }

    override fun getHeight(): Int {
        return if (isPortrait) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.player_dialog_video_setting
    }

    override fun initViews() {
        presenter = BasePlayerView.getInstance()
        presenter!!.setUiListener(this)
        val gridMargin = ScreenUtils.dpToPx(context, 16f)
        val linearMargin = ScreenUtils.dpToPx(context, 10f)
        // Dense portrait screens get four columns with 16dp padding; every other case gets three
        // columns with 10dp padding.
        if (isPortrait && context.resources.displayMetrics.density > 1.5f) {
            val layoutManager = GridLayoutManager(context, 4)
            recyclerView.layoutManager = layoutManager
            recyclerView.setPadding(gridMargin, gridMargin, gridMargin, gridMargin)
        } else {
            val layoutManager = GridLayoutManager(context, 3)
            recyclerView.layoutManager = layoutManager
            recyclerView.setPadding(linearMargin, linearMargin, linearMargin, linearMargin)
        }
        mAdapter = VideoSettingAdapter(items)
        recyclerView.adapter = mAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Pushes state that setters may have stored before the adapter existed.
        mAdapter!!.setLoopEnabled(loopEnabled)
        mAdapter!!.setMute(muted)
        mAdapter!!.setSubtitleEnabled(subtitleEnabled)
        mAdapter!!.setSpeedIndex(speedIndex)
        val loop = SettingItem(
            R.drawable.player_ic_loop_none,
            context.getString(R.string.video_setting_loop),
        )
        val favorite = SettingItem(
            R.drawable.ic_movie_uncollection,
            context.getString(R.string.video_setting_favorite),
        )
        audioTrackItem = SettingItem(
            R.drawable.player_ic_audio_track,
            context.getString(R.string.video_setting_audio_track),
        )
        abRepeatItem = SettingItem(
            R.drawable.player_ui_icon_ab,
            context.getString(R.string.video_setting_ab_repeat),
        )
        screenshotItem = SettingItem(
            R.drawable.player_ic_screenshot,
            context.getString(R.string.video_setting_screenshot),
        )
        val mute = SettingItem(
            R.drawable.player_ic_mute,
            context.getString(R.string.video_setting_mute),
        )
        equalizerItem = SettingItem(
            R.drawable.player_ic_setting_equalizer,
            context.getString(R.string.video_equalizer),
        )
        decoderItem = SettingItem(
            R.drawable.player_ic_decoder_hw,
            context.getString(R.string.decoder),
        )
        val share = SettingItem(
            R.drawable.player_ic_share,
            context.getString(R.string.video_setting_share),
        )
        val subtitle = SettingItem(
            R.drawable.player_subtitle,
            context.getString(R.string.video_setting_subtitle),
        )
        val tutorials = SettingItem(
            R.drawable.player_ic_tutorials,
            context.getString(R.string.video_setting_tutorials),
        )
        // The subtitle tile is given to the click listener but is not added to the visible list
        // below.
        mAdapter!!.setOnItemClickListener(
            SettingItemClickListener(
                this,
                loop,
                favorite,
                mute,
                share,
                subtitle,
                tutorials,
            ),
        )
        items.add(loop)
        if (favoriteEnabled) {
            items.add(favorite)
        }
        // A floating player leaves out A-B repeat, audio track, screenshot, equalizer and decoder,
        // for example giving loop, mute, share, tutorials when favorites are off.
        if (!presenter!!.isFloating) {
            items.add(abRepeatItem!!)
            items.add(audioTrackItem!!)
            items.add(screenshotItem!!)
        }
        items.add(mute)
        if (!presenter!!.isFloating) {
            items.add(equalizerItem!!)
            items.add(decoderItem!!)
        }
        items.add(share)
        items.add(tutorials)
        updateWindowPosition()
        // The slider uses 0..255, the same scale setBrightness divides by.
        pbBrightness.max = 255
        pbBrightness.progress = currBrightness
    }

    fun setMute(muted: Boolean) {
        this.muted = muted
        if (mAdapter != null) {
            mAdapter!!.setMute(muted)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    fun setSpeedIndex(index: Int) {
        speedIndex = index
        if (mAdapter != null) {
            mAdapter!!.setSpeedIndex(index)
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Prefers the value saved by setBrightness; if none was saved (-1), falls back to the system
     * brightness, which is -1 when that setting is unavailable.
     */
    val currBrightness: Int
        get() {
            var brightness = Prefs.getInt("player_screen_brightness", -1)
            if (brightness < 0) {
                brightness = Settings.System.getInt(
                    context.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    -1
                )
            }
            return brightness
        }

    /**
     * The chosen value is saved before being applied, so currBrightness returns it the next time
     * the dialog opens.
     */
    fun setBrightness(brightness: Int) {
        Prefs.putInt("player_screen_brightness", brightness)
        val window = context.getActivity()!!.window
        val lp = window.attributes
        // Maps the 0..255 seek bar range to the window's 0..1 brightness
        val value = brightness.toFloat() / 255
        // Values outside 0..1 leave the previous screenBrightness unchanged, but the attributes
        // are still written back.
        if (value.toDouble() >= 0.0 && value.toDouble() <= 1.0) {
            lp.screenBrightness = value
        }
        context.getActivity()!!.window.attributes = lp
    }

    interface ItemClickCallback {
        fun onItemClick(itemView: View?)
        fun onItemLongClick(itemView: View?)
        fun onItemDoubleClick(itemView: View?)
    }

    /**
     * Forwards the flag to setMute, which stores it and refreshes the mute tile.
     */
    override fun onDecoderEnabled(enabled: Boolean) {
        setMute(enabled)
    }

    override fun onDecoderResult(enabled: Boolean, decoder: Int, floatingMode: Boolean) {
        if (mAdapter != null) {
            // Only updates the selection and does not refresh the adapter itself; the
            // setLoopEnabled call at the end triggers the refresh when an adapter exists.
            mAdapter!!.setSelectedDecoder(decoder)
        }
        if (floatingMode) {
            // Removing an item that is already absent changes nothing, so repeated floating
            // results are harmless.
            items.remove(abRepeatItem)
            items.remove(audioTrackItem)
            items.remove(screenshotItem)
            items.remove(equalizerItem)
            items.remove(decoderItem)
        } else if (!items.contains(screenshotItem)) {
            // Put the items hidden in floating mode back at their original positions
            if (favoriteEnabled) {
                // Indices are applied in ascending order so each one lands in its final slot. With
                // favorites the floating list loop, favorite, mute, share, tutorials becomes loop,
                // favorite, A-B, audio, screenshot, mute, equalizer, decoder, share, tutorials.
                items.add(2, abRepeatItem!!)
                items.add(3, audioTrackItem!!)
                items.add(4, screenshotItem!!)
                items.add(6, equalizerItem!!)
                items.add(7, decoderItem!!)
            } else {
                // Without the favorite tile every index shifts down by one, because favorite would
                // occupy index 1.
                items.add(1, abRepeatItem!!)
                items.add(2, audioTrackItem!!)
                items.add(3, screenshotItem!!)
                items.add(5, equalizerItem!!)
                items.add(6, decoderItem!!)
            }
        }
        setLoopEnabled(enabled)
        // Every decoder result resets the subtitle state to off, whatever its previous value.
        setSubtitleEnabled(false)
    }

    /**
     * Static accessors let callers outside the class read or set the dialog's private state;
     * getItems returns the dialog's own list object, so changes made through it alter the
     * displayed tiles.
     */
    companion object {
        @JvmStatic
        fun getItems(dialog: SettingsDialog): MutableList<SettingItem> = dialog.items

        @JvmStatic
        fun getPresenter(dialog: SettingsDialog): BasePlayerView? = dialog.presenter

        @JvmStatic
        fun getAudioTrackItem(dialog: SettingsDialog): SettingItem? = dialog.audioTrackItem

        @JvmStatic
        fun getAbRepeatItem(dialog: SettingsDialog): SettingItem? = dialog.abRepeatItem

        @JvmStatic
        fun getScreenshotItem(dialog: SettingsDialog): SettingItem? = dialog.screenshotItem

        @JvmStatic
        fun getEqualizerItem(dialog: SettingsDialog): SettingItem? = dialog.equalizerItem

        @JvmStatic
        fun getDecoderItem(dialog: SettingsDialog): SettingItem? = dialog.decoderItem

        @JvmStatic
        fun setAnchorDialog(dialog: SettingsDialog, equalizerDialog: EqualizerDialog?) {
            dialog.anchorDialog = equalizerDialog
        }

        @JvmStatic
        fun setControlPanel(dialog: SettingsDialog, decoderDialog: DecoderDialog?) {
            dialog.controlPanel = decoderDialog
        }

        @JvmStatic
        fun updateBrightness(dialog: SettingsDialog, brightness: Int) = dialog.setBrightness(brightness)
    }
}
