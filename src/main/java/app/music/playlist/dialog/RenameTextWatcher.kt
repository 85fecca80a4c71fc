/*
 * Keeps the rename field within 999 characters. When the trimmed text is longer, it shows the
 * too-long toast, cuts the text to its first 999 characters and moves the cursor to the end. It
 * looks up the dialog's edt view again for each of these steps.
 */
package app.music.playlist.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galrifen.player.R.id
import com.galrifen.videoplayer.R
import app.ui.ToastUtils

class RenameTextWatcher(private val dialog: RenameDialog) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val result = s.toString()
        if (result.trim().length > 999) {
            val tip = dialog.context.getString(R.string.tip_playlist_title_to_long)
            ToastUtils.showToast(tip)
            // setText calls this watcher again with at most 999 characters, so the branch is not
            // entered a second time.
            dialog.findViewById<EditText>(id.edt)!!.setText(result.substring(0, 999))
            dialog.findViewById<EditText>(id.edt)!!.requestFocus()
            dialog.findViewById<EditText>(id.edt)!!
                .setSelection(dialog.findViewById<EditText>(id.edt)!!.text.length)
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
