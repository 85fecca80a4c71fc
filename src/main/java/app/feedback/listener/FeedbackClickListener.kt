/*
 * Click handler for a FeedbackFragment that hides the soft keyboard and then triggers the
 * activity's back navigation.
 */
package app.feedback.listener

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.ixnobex.feature.feedback.publish.FeedbackFragment

class FeedbackClickListener(var fragment: FeedbackFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val focusedView = fragment.getActivity()?.getCurrentFocus()
        val imm = fragment.getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With a focused view, that view's window token is used; otherwise the decor view's token
        // is used, so the keyboard is closed even when nothing holds focus.
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)

        } else {
            val decor = fragment.getActivity()?.window?.decorView
            imm.hideSoftInputFromWindow(decor?.windowToken, 0)
        }
        fragment.getActivity()?.onBackPressed()
    }
}
