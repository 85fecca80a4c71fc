/*
 * Keeps a playlist name typed into the dialog's EditText within 80 characters. When the trimmed
 * text goes past 80, it shows a too-long toast, cuts the text to its first 80 characters and moves
 * the cursor to the end.
 */
package app.music.playlist.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog
import com.galrifen.videoplayer.R
import app.ui.ToastUtils

class PlaylistNameWatcher(private val dialog: CreatePlaylistDialog, private val editText: EditText?) :
    TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val result = s.toString()
        // The test uses the trimmed length, but the cut keeps leading spaces. For example, 2
        // spaces plus 81 letters trims to 81, so the text is cut to the 2 spaces plus 78 letters.
        if (result.trim().length > 80) {
            val tip = dialog.context!!.getString(R.string.tip_playlist_title_to_long)
            ToastUtils.showToast(tip)
            // setText calls this watcher again, but the cut text is at most 80 characters, so the
            // branch does not repeat.
            editText!!.setText(result.substring(0, 80))
            editText.requestFocus()
            editText.setSelection(editText.text.length)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
