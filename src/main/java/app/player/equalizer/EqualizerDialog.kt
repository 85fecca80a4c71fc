/*
 * Shows an audio equalizer dialog with one slider per band, a horizontal list of preset styles,
 * bass boost and virtualizer seek bars and a reverb preset picker, all backed by the shared
 * EqualizerPresenter. initViews registers the dialog as the presenter's view and calls
 * init(false). The presenter's callbacks (showStyleList, onReverbPresetSelected,
 * onVirtualizerChanged, onBassBoostChanged) then fill the controls. Band slider progress is the
 * band level minus the lowest allowed level, and values are stored in the "equalizer" preferences.
 * dismiss and onDetachedFromWindow unregister the view, and the companion accessors give the
 * listener classes access to private state.
 */
package app.player.equalizer

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.BaseDialog
import app.dialog.base.ChainedDialog
import app.equalizer.mvp.EqualizerPresenter
import app.equalizer.mvp.EqualizerView
import app.video.feature.analytics.tracker.EventTracker
import app.ui.isRtl
import app.util.ScreenUtils
import app.util.Logger
import com.ixnobex.feature.player.base.R
import com.ixnobex.feature.player.base.equalizer.EqualizerAdapter
import com.ixnobex.feature.player.base.equalizer.EqualizerStyleAdapter
import com.ixnobex.feature.player.base.equalizer.EqualizerStyleAdapter.StyleItem
import com.galrifen.player.utils.crash.CatchGridLayoutManager
import com.galrifen.player.utils.crash.CatchLinearLayoutManager

class EqualizerDialog(context: Context, parent: BaseDialog? = null, cancelable: Boolean = true) :
    ChainedDialog(context, parent, cancelable), EqualizerAdapter.SeekListener, EqualizerView {

    /**
     * Created in showStyleList, so buildBandList and stopTracking throw if they run before it.
     */
    private lateinit var mEqualizerAdapter: EqualizerAdapter
    private lateinit var mEqualizerStyleAdapter: EqualizerStyleAdapter
    private var bandCount: Short = 0
    /**
     * Lowest band level from bandLevelRange[0], the offset between slider progress and real level;
     * buildBandList subtracts it and the seek callbacks add it back.
     */
    private var bandLevelMin: Short = 0
    /**
     * Indexed directly by the preset number in onReverbPresetSelected, so a preset beyond the
     * array's size throws.
     */
    private val reverbNames: Array<String>
    /**
     * Keys used here: "virslider", "bbslider", "style_name" and "slide1" to "slide5".
     */
    private val prefs: SharedPreferences
    /**
     * Shared presenter instance; it points at this dialog only between initViews and dismiss or
     * detach.
     */
    private var controller = EqualizerPresenter.getInstance()
    /**
     * Empty until showStyleList; stopTracking rewrites the selected flag on these same items.
     */
    private var styles: List<StyleItem>

    /**
     * Set by stopTracking or setBandChanged; dismiss reads it to report once, then clears it.
     */
    private var bandChanged: Boolean = false

    override fun getLayoutId(): Int = R.layout.dialog_equalizer

    init {
        reverbNames = context.resources.getStringArray(R.array.player_reverb)
        styles = ArrayList()
        prefs = context.getSharedPreferences("equalizer", Context.MODE_PRIVATE)
    }

    /**
     * Portrait fills the width. Landscape uses a fixed width: 284dp when density is 1.5 or lower,
     * 270dp above that (for example at density 3.0).
     */
    override fun getWidth(): Int {
            return if (isPortrait) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                if (context.resources.displayMetrics.density <= 1.5) {
                    ScreenUtils.dpToPx(context, 284f)
                } else {
                    ScreenUtils.dpToPx(context, 270f)
                }
            }
        }

    override fun getHeight(): Int {
            return if (isPortrait) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }


    /**
     * Back and switch handling live in the listener classes, which receive this dialog.
     */
    override fun onContentReady() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(CloseClickListener(this))
        findViewById<SwitchCompat>(R.id.switchEqualizer).setOnCheckedChangeListener(SwitchCheckedListener(this))
    }

    private fun updateOverlay(isTurnedOn: Boolean) {
        // The disable view is visible when the equalizer is off and gone when it is on.
        if (!isTurnedOn) findViewById<View>(R.id.disableView).visibility = View.VISIBLE
        else findViewById<View>(R.id.disableView).visibility = View.GONE
    }


    /**
     * Reads every band from the effect. getCenterFreq is in milliHertz, so 60000 becomes the label
     * "60Hz". Each level minus bandLevelMin becomes the slider progress. bandLevelMin must already
     * be set, which showStyleList does before calling this.
     */
    private fun buildBandList() {
        bandCount = controller.getEqualizer()!!.numberOfBands
        val bandNames = ArrayList<Pair<String, Int>>()
        for (i in 0 until bandCount.toInt()) {
            val bandName = (controller.getEqualizer()!!.getCenterFreq(i.toShort()) / 1000).toString() + "Hz"
            // levels are shifted so that the lowest band level maps to progress 0
            bandNames.add(Pair(bandName, controller.getEqualizer()!!.getBandLevel(i.toShort()) - bandLevelMin))
        }
        // The grid gets one column per band, so all band sliders sit side by side in one row.
        findViewById<RecyclerView>(R.id.rvEqualizer).layoutManager = CatchGridLayoutManager(context, bandNames.size)
        mEqualizerAdapter.setNewData(bandNames)
    }

    override fun onReverbPresetSelected(reverbPreset: Int) {
        findViewById<TextView>(R.id.tvSpinner).text = reverbNames[reverbPreset]
        findViewById<LinearLayout>(R.id.llSpinner).setOnClickListener(ReverbClickListener(this))

    }

    /**
     * Restores the virtualizer slider from "virslider" (default 0) on a 0 to 1000 scale. Unlike
     * bass boost, no strength is applied to an effect here.
     */
    override fun onVirtualizerChanged() {
        findViewById<AppCompatSeekBar>(R.id.seekVirtualizer).max = 1000
        val progress = prefs.getInt("virslider", 0)
        findViewById<AppCompatSeekBar>(R.id.seekVirtualizer).progress = progress
        findViewById<AppCompatSeekBar>(R.id.seekVirtualizer).setOnSeekBarChangeListener(VirtualizerSeekListener(this))

    }

    /**
     * Restores "bbslider" and also pushes it to the bass boost effect as its strength; if
     * getBassBoost returns null, only the slider is set.
     */
    override fun onBassBoostChanged() {
        findViewById<AppCompatSeekBar>(R.id.seekBarBassBooster).max = 1000
        val progress = prefs.getInt("bbslider", 0)
        findViewById<AppCompatSeekBar>(R.id.seekBarBassBooster).progress = progress
        val bassBoost = controller.getBassBoost()
        bassBoost?.setStrength(progress.toShort())
        findViewById<AppCompatSeekBar>(R.id.seekBarBassBooster).setOnSeekBarChangeListener(BassBoostSeekListener(this))
    }

    /**
     * Order matters: bandLevelMin and maxProgress are set before buildBandList turns levels into
     * progress. The band listener is attached last, after the first data is set.
     */
    override fun showStyleList(equalizerStyles: List<StyleItem>, currentStyle: Int) {
        this.styles = equalizerStyles
        mEqualizerAdapter = EqualizerAdapter()
        findViewById<RecyclerView>(R.id.rvEqualizer).adapter = mEqualizerAdapter
        val upperEqualizerBandLevel = controller.getEqualizer()!!.bandLevelRange[1]
        val lowerEqualizerBandLevel = controller.getEqualizer()!!.bandLevelRange[0]
        bandLevelMin = lowerEqualizerBandLevel
        // With a range of -1500 to 1500, maxProgress is 3000 and progress 1500 means level 0.
        mEqualizerAdapter.maxProgress = upperEqualizerBandLevel - lowerEqualizerBandLevel
        val linearLayoutManager = CatchLinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rvStyle).layoutManager = linearLayoutManager
        mEqualizerStyleAdapter = EqualizerStyleAdapter()
        findViewById<RecyclerView>(R.id.rvStyle).adapter = mEqualizerStyleAdapter
        linearLayoutManager.scrollToPositionWithOffset(currentStyle, 0)
        buildBandList()
        mEqualizerStyleAdapter.setNewData(styles)
        mEqualizerStyleAdapter.setOnItemClickListener(PresetItemClickListener(this))
        mEqualizerAdapter.listener = this
    }

    /**
     * Unregisters from the presenter. If any band was moved since the last report, it sends one
     * "play_action" event and clears the flag so it is not reported twice.
     */
    override fun dismiss() {
        super.dismiss()
        controller.setView(null)

        if (bandChanged) {
            val t = EventTracker.create("play_action")
            t.put("type", "video")
            t.put("from", "video_play")
            t.put("act", "equalizer")
            t.put("state", "3")
            t.report()
            bandChanged = false
        }


    }


    override fun startTracking(b: Int, seekBar: SeekBar) {}

    /**
     * Runs when a band drag ends. It switches the style to the custom name if it is not already,
     * saves that name, and marks only the matching style item as selected. Then it applies and
     * stores the final level.
     */
    override fun stopTracking(b: Int, seekBar: SeekBar) {
        bandChanged = true
        if (controller.getCurrentStyleName() != context.getString(R.string.video_custom)) {
            controller.setCurrentStyleName(context.getString(R.string.video_custom))
            prefs.edit().putString("style_name", context.getString(R.string.video_custom)).apply()
            for (item in styles) {
                item.setSelected(item.getStyleName() == controller.getCurrentStyleName())
            }
            mEqualizerStyleAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvStyle).scrollToPosition(0)
        }

        Logger.e("Equalizer", "band=$b--value=" + (seekBar!!.progress + bandLevelMin))
        // Example: bandLevelMin -1500 and progress 2100 give level 600.
        val level = seekBar.progress + bandLevelMin
        // Any error from setBandLevel is dropped, so the preference below is still written.
        try {
            controller.getEqualizer()?.setBandLevel(b.toShort(), level.toShort())
        } catch (e: Exception) {
        }

        // Keys are one-based ("slide1" for index 0), and only indices 0 to 4 have a key.
        when (b) {
            0 -> prefs.edit().putInt("slide1", level).apply()
            1 -> prefs.edit().putInt("slide2", level).apply()
            2 -> prefs.edit().putInt("slide3", level).apply()
            3 -> prefs.edit().putInt("slide4", level).apply()
            4 -> prefs.edit().putInt("slide5", level).apply()
        }

    }

    /**
     * Applies the level live while the slider moves. fromUser is not checked, and nothing is saved
     * here; saving happens only in stopTracking.
     */
    override fun progressChanged(b: Int, seekBar: SeekBar, i: Int, fromUser: Boolean) {
        Logger.e("Equalizer", "band=$b--value=" + (bandLevelMin + i))
        try {
            controller.getEqualizer()?.setBandLevel(b.toShort(), (i + bandLevelMin).toShort())
        } catch (e: Exception) {
        }
    }

    override fun initViews() {
        // The view is registered before init, so callbacks the presenter makes from init can reach
        // this dialog.
        controller.setView(this)
        controller.init(false)
        findViewById<SwitchCompat>(R.id.switchEqualizer).isChecked = controller.isSwitchOn()
        updateOverlay(controller.isSwitchOn())
        findViewById<TextView>(R.id.tvSwitch).text = if (controller.isSwitchOn()) context.getString(R.string.video_on) else context.getString(R.string.video_off)

        // In landscape, each seek bar gets a 2dp margin on its end side and each label 12dp on its
        // start side. Left and right are swapped for right-to-left layouts.
        if (!isPortrait) {
            val seekLP = findViewById<AppCompatSeekBar>(R.id.seekBarBassBooster).layoutParams as ViewGroup.MarginLayoutParams
            if (context.isRtl()) {
                seekLP.leftMargin = ScreenUtils.dpToPx(context, 2f)
            } else {
                seekLP.rightMargin = ScreenUtils.dpToPx(context, 2f)
            }
            // The changed params are assigned back to the view so that the new margins take
            // effect.
            findViewById<AppCompatSeekBar>(R.id.seekBarBassBooster).layoutParams = seekLP
            val tvLP = findViewById<TextView>(R.id.tvBassBooster).layoutParams as ViewGroup.MarginLayoutParams
            if (context.isRtl()) {
                tvLP.rightMargin = ScreenUtils.dpToPx(context, 12f)
            } else {
                tvLP.leftMargin = ScreenUtils.dpToPx(context, 12f)
            }
            findViewById<TextView>(R.id.tvBassBooster).layoutParams = tvLP

            val seekLP1 = findViewById<AppCompatSeekBar>(R.id.seekVirtualizer).layoutParams as ViewGroup.MarginLayoutParams
            if (context.isRtl()) {
                seekLP1.leftMargin = ScreenUtils.dpToPx(context, 2f)
            } else {
                seekLP1.rightMargin = ScreenUtils.dpToPx(context, 2f)
            }
            findViewById<AppCompatSeekBar>(R.id.seekVirtualizer).layoutParams = seekLP1
            val tvLP1 = findViewById<TextView>(R.id.tvVirtualizer).layoutParams as ViewGroup.MarginLayoutParams
            if (context.isRtl()) {
                tvLP1.rightMargin = ScreenUtils.dpToPx(context, 12f)
            } else {
                tvLP1.leftMargin = ScreenUtils.dpToPx(context, 12f)
            }
            findViewById<TextView>(R.id.tvVirtualizer).layoutParams = tvLP1
        }
    }

    /**
     * Also unregisters here, which covers the window going away without dismiss being called.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller.setView(null)
    }

    /** Accessors for the listeners in this package (Java). */
    companion object {
        @JvmStatic
        fun getController(d: EqualizerDialog): EqualizerPresenter = d.controller

        @JvmStatic
        fun getPrefs(d: EqualizerDialog): SharedPreferences = d.prefs

        @JvmStatic
        fun setBandChanged(d: EqualizerDialog, changed: Boolean) {
            d.bandChanged = changed
        }

        @JvmStatic
        fun getStyles(d: EqualizerDialog): List<StyleItem> = d.styles

        @JvmStatic
        fun getStyleAdapter(d: EqualizerDialog): EqualizerStyleAdapter = d.mEqualizerStyleAdapter

        /**
         * Rebuilds the band sliders from the effect's current levels, for example after a preset
         * changes them.
         */
        @JvmStatic
        fun refreshBandList(d: EqualizerDialog) = d.buildBandList()

        @JvmStatic
        fun getReverbNames(d: EqualizerDialog): Array<String> = d.reverbNames

        @JvmStatic
        fun setOverlayVisible(d: EqualizerDialog, isTurnedOn: Boolean) = d.updateOverlay(isTurnedOn)
    }


}
