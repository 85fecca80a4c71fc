/*
 * A Runnable that shows a divider drawable between tabs, but only when the XTabLayout reports a
 * positive divider width.
 */
package app.ui.animation2

import android.widget.LinearLayout
import com.galrifen.player.ui.widget.xtabLayout.XTabLayout

class DividerUpdater(private val mTabLayout: XTabLayout) : Runnable {
    override fun run() {
        if (XTabLayout.getDividerWidth(mTabLayout) > 0) {
            // Assumes the layout's first child is the LinearLayout holding the tabs.
            val tabs = mTabLayout.getChildAt(0) as LinearLayout
            tabs.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = DividerDrawable(mTabLayout.context)
            drawable.setDividerSize(XTabLayout.getDividerWidth(mTabLayout), XTabLayout.getDividerHeight(mTabLayout))
            drawable.setColor(XTabLayout.getDividerColor(mTabLayout))
            drawable.setGravity(XTabLayout.getDividerGravity(mTabLayout))
            tabs.dividerDrawable = drawable
        }
    }
}
