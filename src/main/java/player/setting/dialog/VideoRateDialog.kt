/*
 * Rate-selection dialog wrapping a RateSelectorPanel built over the rateRecycle RecyclerView.
 * initViews creates the panel from the constructor's rates and hands it the listener stored by
 * setMoreController. That listener is passed only once, so setMoreController must be called before
 * initViews. The other setters and getRateList go through rateAdapter with safe calls, so they do
 * nothing or return null until initViews has run. Size follows the display rotation.
 */
package player.setting.dialog

import android.content.Context
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.PositionedDialog
import app.player.control.anim.RateSelectorPanel
import app.player.control.anim.ViewCallback
import app.player.control.model.VideoInfo2 as RateItem
import com.player.ui.R

class VideoRateDialog(context: Context, rates: List<RateItem>?) : PositionedDialog(context) {

    private var mContext: Context = context
    /**
     * Only read when initViews builds the panel; later updates go through setRateList.
     */
    private var videoRates: List<RateItem>? = rates

    /**
     * Read once in initViews; a value set afterwards does not reach the panel.
     */
    private var moreController: ViewCallback? = null

    private var rateAdapter : RateSelectorPanel? = null

    /**
     * Forwards to selectRate. Like the other setters below, it does nothing before initViews
     * because rateAdapter is still null.
     */
    fun setRateAlpha(alpha: Float) {
        rateAdapter?.selectRate(alpha)
    }

    fun setRateEnabled(enabled: Boolean) {
        rateAdapter?.setSpeedEnabled(enabled)
    }

    fun setRateList(rates: List<RateItem>?) {
        rateAdapter?.updateRates(rates)
    }

    fun setMoreController(moreController: ViewCallback) {
        this.moreController = moreController
    }

    fun getRateList() :  List<RateItem>? {
        return rateAdapter?.getRateItems()
    }

    override fun initViews() {
        rateAdapter = RateSelectorPanel(
                findViewById<View>(R.id.rateRecycle) as RecyclerView, videoRates)
        rateAdapter?.setupRecycler(mContext)
        rateAdapter?.setListener(moreController)
        updateWindowPosition()
    }

    override fun getHeight(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val orientation = display.rotation
        // Uses the display rotation rather than the configuration orientation: ROTATION_0 or
        // ROTATION_180 gives WRAP_CONTENT height, and 90 or 270 gives MATCH_PARENT.
        return if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
            RelativeLayout.LayoutParams.WRAP_CONTENT
        } else RelativeLayout.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_video_rate
    }

    override fun getWidth(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val orientation = display.rotation
        // Mirrors getHeight: rotation 0 or 180 fills the width, and 90 or 270 wraps the content.
        return if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
            RelativeLayout.LayoutParams.MATCH_PARENT
        } else RelativeLayout.LayoutParams.WRAP_CONTENT
    }

}
