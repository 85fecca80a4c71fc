/*
 * Reacts to the outcome of an edit operation. Success reloads the selection, while failure resets
 * the adapter data to the presenter's full item list and redraws.
 */
package app.video.edit

import app.model.callback.MediaSelectionCallback
import com.galrifen.player.mvp.presenter.VideoEditPresenter

class RefreshListAction(
    private val presenter: VideoEditPresenter
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            presenter.reloadSelection()
        } else {
            val adapter = presenter.getAdapter() ?: return
            // If the adapter data or the full list is missing, everything is left as it is.
            if (adapter.data == null || presenter.getAllItems() == null) {
                return
            }

            val items = presenter.getAdapter()?.data as MutableList<MediaSelectionCallback>
            // The list is cleared and refilled in place, so the adapter keeps the same list
            // instance before notifyDataSetChanged.
            items.clear()
            items.addAll(presenter.getAllItems()!!)
            presenter.view?.deleteItems(presenter.selectedPositions)
            adapter.notifyDataSetChanged()
        }
    }
}
