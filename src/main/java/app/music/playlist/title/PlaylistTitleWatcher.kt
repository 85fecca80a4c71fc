/*
 * Keeps the title typed into PlaylistTitleActivity's edtTitle field within 80 characters. Once the
 * trimmed text is longer than 80, it shows a too-long toast using the application context,
 * replaces the text with its first 80 characters and puts the cursor at the end. The EditText is
 * found through the activity at every step rather than held in a field.
 */
package app.music.playlist.title

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.base.AppContext
import com.galrifen.player.R.id
import com.galrifen.player.music.ui.activity.PlaylistTitleActivity
import com.galrifen.videoplayer.R
import app.ui.ToastUtils

class PlaylistTitleWatcher(private val activity: PlaylistTitleActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val result = s.toString()
        // For example, 81 letters trims to 81, which is over 80, so the text is cut to 80. Exactly
        // 80 letters, or 80 letters plus trailing spaces, is left unchanged.
        if (result.trim().length > 80) {
            val tip =
                AppContext.context!!.getString(R.string.tip_playlist_title_to_long)
            ToastUtils.showToast(tip)
            // setText re-enters this watcher with at most 80 characters, so the branch does not
            // run again.
            activity.findViewById<EditText>(id.edtTitle)!!.setText(
                result.substring(
                    0,
                    80
                )
            )
            activity.findViewById<EditText>(id.edtTitle)!!.requestFocus()
            activity.findViewById<EditText>(id.edtTitle)!!
                .setSelection(activity.findViewById<EditText>(id.edtTitle)!!.text.length)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
