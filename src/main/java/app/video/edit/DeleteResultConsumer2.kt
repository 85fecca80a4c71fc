/*
 * Receives the deleted count from a delete on the video edit screen. A full success shows a toast,
 * posts history events and clears the selection. Any other result puts the backed-up items back
 * into the adapter data and reports failure.
 */
package app.video.edit

import app.toast.ToastUtil
import app.ui.event.Event
import app.model.callback.MediaSelectionCallback
import com.galrifen.player.mvp.presenter.VideoEditPresenter
import com.galrifen.videoplayer.R

class DeleteResultConsumer2(
    private val presenter: VideoEditPresenter,
    private val deletedList: List<Any?>,
    private val backupList: List<MediaSelectionCallback>
) : io.reactivex.functions.Consumer<Int> {

    override fun accept(count: Int?) {
        // Success needs the count to equal deletedList's size exactly; a null count or any
        // shortfall goes to the failure branch.
        if (deletedList.size == count) {
            val context = presenter.context
            ToastUtil.showLongToast(
                context,
                context?.getString(R.string.delete_success)
            )
            // Two events go out: a generic history refresh, then a delete event that carries
            // deletedList.
            org.greenrobot.eventbus.EventBus.getDefault().post(Event("video_history_update"))
            org.greenrobot.eventbus.EventBus.getDefault().post(Event("video_history_delete", deletedList))
            // selectedPositions is replaced with a fresh empty list before deleteItems, so the
            // view receives no positions.
            presenter.selectedPositions = ArrayList<Int>()
            presenter.view?.deleteItems(presenter.selectedPositions)
        } else {
            // Put the removed items back after a failed delete
            (presenter.getAdapter()?.data as MutableList<MediaSelectionCallback>).addAll(backupList)
            val context = presenter.context
            ToastUtil.showLongToast(context, context?.getString(R.string.delete_fail))
            // On failure the current selectedPositions are passed on unchanged.
            presenter.view?.deleteItems(presenter.selectedPositions)
        }
    }
}
