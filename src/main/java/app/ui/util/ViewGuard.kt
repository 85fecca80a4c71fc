package app.ui.util

import android.view.View

/**
 * guardView ignores all its arguments; a call has no effect.
 */
object ViewGuard {
    // Does nothing by default.
    @JvmStatic
    fun guardView(callback: ToolbarCallback, v: View, e: Int) {
    }
}
