/*
 * Applies a name typed into a dialog to the first selected video. It builds the new file name with
 * the old extension and dismisses when nothing changed. It refuses when a file of that name
 * already exists in the same folder. Otherwise it delegates to renameVideo and records a
 * statistics event.
 */
package app.video.edit

import android.app.Dialog
import android.text.TextUtils
import app.util2.StatisticsTracker
import app.util2.StorageUtils
import com.galrifen.player.bean.ui.UIDateVideo
import com.galrifen.player.mvp.presenter.VideoEditPresenter
import com.galrifen.videoplayer.R
import java.io.File

class RenameAction(
    private val presenter: VideoEditPresenter
) : (String, Dialog) -> Unit {

    override fun invoke(inputName: String, dialog: Dialog) {
        if (presenter.getAdapter()?.data == null) {
            return
        }

        // Only the first selected index is renamed.
        val position = presenter.getFirstSelectedIndex()
        val uiDateVideo = presenter.getAdapter()!!.data[position] as? UIDateVideo
        // A non-video item, or a video without a path, closes the dialog with no rename.
        if (uiDateVideo == null || uiDateVideo.videoInfo == null ||
            TextUtils.isEmpty(uiDateVideo.videoInfo?.path)
        ) {
            dialog.dismiss()
            return
        }

        var title = uiDateVideo.videoInfo!!.title!!
        var newPath = uiDateVideo.videoInfo!!.path!!
        var newName = inputName

        if (newPath.contains(".") && title.contains(".")) {
            // Replace the part of the title before its last dot with the new name
            newName = title.replaceRange(
                0..title.lastIndexOf(".") - 1,
                newName
            )
        }

        // With title "clip.mp4", input "trip" gives "trip.mp4", while input "clip" gives
        // "clip.mp4" and closes the dialog. If the path or the title has no dot, the raw input is
        // used.
        if (title == newName) {
            dialog.dismiss()
            return
        }

        // The folder is the path up to its last slash, and the check uses the computed name with
        // its extension.
        val dirPath = newPath.substring(0, newPath.lastIndexOf("/"))
        if (StorageUtils.fileExists(dirPath + File.separator + newName)) {
            // When the name already exists, the dialog stays open and only this message is shown.
            presenter.view?.showMessage(
                presenter.context!!.getString(
                    R.string.tip_file_name_exist
                )
            )
        } else {
            // renameVideo gets the raw inputName, not the computed newName, together with the list
            // position and the dialog.
            presenter.renameVideo(uiDateVideo, inputName, position, dialog)
            StatisticsTracker.getInstance().trackVideoSelect(
                presenter.view?.getTitle(),
                "rename",
                "1"
            )
        }
    }
}
