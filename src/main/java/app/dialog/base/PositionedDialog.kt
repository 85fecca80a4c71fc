/*
 * Base class for dialogs that dock to a screen edge chosen by orientation and layout direction.
 * onCreate first applies translucent or status-bar styling to the window. It then calls
 * updateWindowPosition, which sets the gravity and a matching window animation. hide clears that
 * animation before hiding. translucent also picks between two dark background colours.
 */
package app.dialog.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Surface
import android.view.WindowManager

import app.ui.StatusBarUtil
import app.ui.SystemUiUtils
import app.ui.ContextExtKt.isRtl as isLeftSideLayout

import com.ixnobex.feature.player.base.R

abstract class PositionedDialog(context: Context,
                                var translucent: Boolean = true) : BaseDialog(context, R.style.setting_dialog, 0) {


    override fun getCornerRadius(): Int = 0

    fun updateWindowPosition() {
        val lp = getWindow()!!.attributes
        // Portrait docks at the top. Landscape docks left when isLeftSideLayout returns true,
        // otherwise right.
        if (isPortrait) {
            lp.gravity = Gravity.TOP
            getWindow()!!.setWindowAnimations(R.style.top_anim)
        } else {
            if (isLeftSideLayout(context)) {
                lp.gravity = Gravity.LEFT
                getWindow()!!.setWindowAnimations(R.style.left_anim)
            } else {
                lp.gravity = Gravity.RIGHT
                getWindow()!!.setWindowAnimations(R.style.right_anim)
            }
        }
        getWindow()!!.setAttributes(lp)
    }

    override fun getBackgroundColor(): Int =
        Color.parseColor(if (translucent) "#cc292929" else "#f8292929")

    override fun hide() {
        // Clearing the window animation makes the dialog hide without its slide-out.
        getWindow().setWindowAnimations(0)
        super.hide()
    }

    /**
     * Rotations 0 and 180 count as portrait and all others as landscape, judged by the display's
     * rotation, not its size.
     */
    val isPortrait: Boolean
        get() = arrayOf(Surface.ROTATION_0, Surface.ROTATION_180).contains((context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay().rotation)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Translucent styling needs KITKAT or later; the non-translucent status-bar styling runs
        // only on LOLLIPOP or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                SystemUiUtils.applySystemUiFlags(getWindow(), 8)
                getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                getWindow()?.getDecorView()?.setOnSystemUiVisibilityChangeListener(ImmersiveUiListener(this))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.setTranslucentStatusBar(getWindow()!!, 0.0f)
            }
        }
        updateWindowPosition()
    }
}
