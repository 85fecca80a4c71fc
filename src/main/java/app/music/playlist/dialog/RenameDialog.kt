/*
 * Shows a rename dialog whose field starts with originalName after FileUtils.stripExtension, with
 * the cursor at the end. On confirm, the trimmed new name and the dialog are passed to onConfirm,
 * and a name that is empty after trimming shows a toast instead. The key listener, text watcher,
 * OK and Cancel listeners each receive this dialog. runDone lets them reach the private confirm
 * step.
 */
package app.music.playlist.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.galrifen.videoplayer.R
import app.playback.util.FileUtils
import app.dialog.base.BaseDialog
import app.ui.ToastUtils
import skin.support.content.res.SkinCompatResources

class RenameDialog(
    context: Context,
    private val originalName: String,
    private var onConfirm: ((String, Dialog) -> Unit)? = null,
    val onCancel: (() -> Unit)? = null
) : BaseDialog(context, R.style.float_dialog, 0) {

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val tvOK: TextView get() = findViewById(R.id.tvOK)
    private val tvCancel: TextView get() = findViewById(R.id.tvCancel)
    private val edt: EditText get() = findViewById(R.id.edt)

    override fun getLayoutId(): Int = R.layout.dialog_edit

    override fun initViews() {
        tvTitle.text = context.getString(R.string.rename)
        tvTitle.setTextColor(SkinCompatResources.getColor(context, R.color.colorAccent))
        tvCancel.setTextColor(SkinCompatResources.getColor(context, R.color.textColorPrimaryDark))
        tvOK.text = context.getString(R.string.commit)
        edt.requestFocus()
        // The field gets focus here, and a RequestTimerTask built with this dialog is queued on
        // the field's message queue.
        edt.post(RequestTimerTask(this))

        val originalNoExt = FileUtils.stripExtension(originalName)
        edt.setText(originalNoExt)
        edt.setSelection(originalNoExt.length)

        edt.setOnKeyListener(InputDialogKeyListener(this))
        edt.addTextChangedListener(RenameTextWatcher(this))
        tvOK.setOnClickListener(InputDialogConfirmListener(this))
        tvCancel.setOnClickListener(DialogCloseListener(this))
    }

    companion object {
        // Lets the dialog's listeners run the confirm action.
        @JvmStatic
        fun runDone(dialog: RenameDialog) { dialog.done() }
    }

    private fun done() {
        val newName = edt.text.toString().trim()
        // Because the text is trimmed first, a name made only of spaces counts as empty and
        // onConfirm is not called.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showToast(context.getString(R.string.file_name_empty_tip))
        } else {
            // done never dismisses the dialog itself. onConfirm receives the dialog and decides
            // that, and a null onConfirm makes confirming do nothing.
            onConfirm?.invoke(newName, this)
        }
    }
}
