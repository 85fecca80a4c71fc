/*
 * Presenter for a selection (edit) mode over a list of videos or folders. It builds the layout
 * manager and adapter for a numeric view type and keeps checked state on the adapter items
 * themselves. It mirrors that state into selectedPositions and pushes it to the view through
 * deleteItems. Bulk actions (delete, favorite toggle, rename, details) gather the checked items,
 * log a StatisticsTracker event with a size bucket, then call VideoRepository with schedulers
 * applied and hand results to consumer classes that receive this presenter. The delete and
 * file-hash paths first ask StorageAccess for SD card access, so onActivityResult must be
 * forwarded here.
 */
package com.galrifen.player.mvp.presenter

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.music.playlist.dialog.RenameDialog
import app.contract.api.AppLifecycleView
import app.contract.api.HistoryView
import app.contract.impl.VideoRepository
import app.video.edit.FavoriteAddedConsumer
import app.video.edit.FavoriteRemovedConsumer
import app.video.edit.DeleteResultConsumer
import app.video.edit.DeleteResultConsumer2
import app.video.edit.ItemClickListener
import app.video.edit.ItemChildClickListener
import app.video.edit.RenameResultConsumer
import app.video.edit.RenameAction
import app.video.edit.NoOpAction
import app.video.edit.ConfirmHandler
import app.video.edit.RefreshListAction
import app.ui.adapter.listeners.AdapterDataSource
import com.galrifen.player.ui.dialog.VideoInfoDialog
import app.network.dialog.FolderInfoDialog
import app.util2.StatisticsTracker
import app.util2.StorageAccess
import app.util2.StorageUtils
import app.util2.applySchedulers
import app.model.callback.MediaSelectionCallback
import app.convert.VideoListHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrifen.player.bean.ui.UIDateVideo
import com.galrifen.player.bean.ui.UIFolder
import com.galrifen.player.bean.ui.UIVideoInfo
import com.galrifen.player.mvp.BasePresenter
import com.galrifen.player.ui.adapter.SelectableFolderGridAdapter
import com.galrifen.player.ui.adapter.SelectableVideoGridAdapter

import java.io.File

class VideoEditPresenter(homeVideoView: HistoryView) :
    BasePresenter<HistoryView, VideoRepository>(homeVideoView), AppLifecycleView {

    init {
        // The repository is created during construction, so the model?. calls in the actions below
        // have a model to call.
        model = VideoRepository()
    }

    /**
     * Last type passed to createLayoutManager or createAdapter; 4 is the folder grid and 0–3 are
     * video lists, as chosen in createAdapter.
     */
    private var viewType: Int = 0
    private var adapter: AdapterDataSource<*>? = null
    /**
     * Tree root returned by StorageAccess.findTreeRoot for a selected file, passed on to
     * requestSdCardAccess.
     */
    private var fileHash: String? = null
    /**
     * Filled by deleteFile and still null before that; reloadSelection does nothing until it is
     * set.
     */
    private var selectedVideos: MutableList<UIVideoInfo>? = null
    /**
     * Copy of the adapter items taken in deleteFile before collectSelectedVideos removes checked
     * folders from the adapter list.
     */
    private var allItems: MutableList<MediaSelectionCallback>? = null
    /**
     * Adapter indices of checked items in ascending order, rebuilt from scratch on each toggle or
     * selectAll rather than patched.
     */
    var selectedPositions: MutableList<Int> = mutableListOf()
    override fun onCreate() {}

    fun getVideoList(): MutableList<UIVideoInfo>? = selectedVideos

    override fun getAdapter(): AdapterDataSource<*>? = adapter

    /**
     * Folder view counts every item; other views count only UIDateVideo rows whose type is not 0,
     * e.g. 2 type-0 rows plus 5 videos gives 5.
     */
    override fun getSelectableCount(): Int {
        return if (viewType == 4) {
            adapter?.data?.size ?: 0
        } else {
            adapter?.data?.count { it is UIDateVideo && it.type != 0 } ?: 0
        }
    }

    fun getAllItems(): MutableList<MediaSelectionCallback>? = allItems

    /**
     * Index of the first checked item, or 0 when none is checked, so callers then act on the first
     * row.
     */
    fun getFirstSelectedIndex(): Int {
        for (i in 0 until adapter!!.data.size) {
            if ((adapter!!.data[i] as MediaSelectionCallback).isChecked) {
                return i
            }
        }
        return 0
    }

    /**
     * Folders, and rows with no videoInfo or no title, give an empty string.
     */
    override fun getTitleAt(i: Int): String {
        return (adapter?.data?.get(i) as? UIDateVideo)?.videoInfo?.title ?: ""
    }

    override fun deleteFile() {
        val selectedSize = selectedPositions.size
        val total = getSelectableCount()
        var eventSize: String
        // Size bucket for the event: "3" when the selection reaches the selectable count, "1" for
        // exactly one, else "2"; 4 of 10 gives "2".
        if (selectedSize >= total) {
            eventSize = "3"
        } else if (selectedSize == 1) {
            eventSize = "1"
        } else {
            eventSize = "2"
        }
        StatisticsTracker.getInstance().trackVideoSelect(view?.title, "delete_file", eventSize)
        // Snapshot taken before collectSelectedVideos mutates the adapter list.
        allItems = mutableListOf()
        adapter?.data?.forEach { item ->
            allItems?.add(item)
        }
        selectedVideos = collectSelectedVideos()
        if (selectedVideos!!.size > 0) {
            // Reset so a root found by an earlier call is not reused; the first selected file with
            // a non-empty root wins, and if none has one, null is passed on.
            fileHash = null
            for (info in selectedVideos!!) {
                val selectedFile = File(info.path)
                val tempFileHash = StorageAccess.findTreeRoot(selectedFile, context!!)
                if (tempFileHash != null && tempFileHash.length > 0) {
                    fileHash = tempFileHash
                    break
                }
            }
            verifyFileHash(fileHash, RefreshListAction(this))
        }
    }

    fun showRenameDialog() {
        // Prefills the dialog with the title of the first checked row.
        RenameDialog(context!!, getTitleAt(getFirstSelectedIndex()), RenameAction(this), NoOpAction.INSTANCE as () -> Unit).show()
    }

    override fun showItemDetail(context: Context) {
        // Rows that are not UIDateVideo are cast to UIFolder; a video row without videoInfo
        // returns before any event is tracked.
        val index = getFirstSelectedIndex()
        val item = adapter?.data?.get(index)
        if (item is UIDateVideo) {
            val info = item.videoInfo
            if (info == null) return

            VideoInfoDialog(context, info).show()
        } else {
            FolderInfoDialog(context, item as UIFolder).show()
        }
        StatisticsTracker.getInstance().trackVideoSelect(view?.title, "check", "1")
    }

    override fun toggleFavorite() {
        // counts the selected videos that are already favorites
        var changedCount = 0
        val selected = mapSelectedItems<MediaSelectionCallback, UIVideoInfo> { item ->
            if (item.isChecked) {
                val itemData: Any = item
                val data = if (itemData is UIVideoInfo) {
                    itemData
                } else if (itemData is UIDateVideo) {
                    itemData.videoInfo
                } else {
                    null
                }
                if (data != null) {
                    if (data.isCollection() == true) {
                        changedCount++
                    }
                    data
                } else {
                    null
                }
            } else {
                null
            }
        }

        // All selected already favorites means remove, otherwise add: 3 selected with 1 favorite
        // gives 1 != 3, so isFav is true. With nothing selected, 0 == 0 gives false.
        val isFav = changedCount != selected.size
        val selectedSize = selectedPositions.size
        val total = getSelectableCount()
        var eventSize: String
        if (selectedSize >= total) {
            eventSize = "3"
        } else if (selectedSize == 1) {
            eventSize = "1"
        } else {
            eventSize = "2"
        }
        StatisticsTracker.getInstance().trackVideoSelect(view?.title, if (isFav) "add_favorite" else "del_favorite", eventSize)
        val list = mutableListOf<UIVideoInfo>()
        // Only items whose state actually changes go to the list, and their flag is flipped in
        // memory before the repository call.
        selected.filterIsInstance<UIVideoInfo>().forEach { info ->
            if (info.isCollection() != isFav) {
                list.add(info)
                info.setIsCollection(isFav)
            }
        }
        if (isFav) {
            // Adding inserts the videos while removing updates them; each result goes to its own
            // consumer.
            model?.insertVideos(list)?.applySchedulers()
                ?.subscribe(FavoriteAddedConsumer<Any>(this))
        } else {
            model?.updateVideos(list)?.applySchedulers()
                ?.subscribe(FavoriteRemovedConsumer<Any>(this))
        }
    }

    /**
     * Collects checked videos and changes the adapter list in place, so callers must notify the
     * adapter afterwards. Checked video rows add their info, while checked folders add all their
     * videos and are removed. Checked rows whose type is 0 add nothing.
     */
    private fun collectSelectedVideos(): MutableList<UIVideoInfo> {
        val checkList = mutableListOf<UIVideoInfo>()
        adapter?.data?.apply {
            val i = (this as MutableList<MediaSelectionCallback?>).listIterator()
            while (i.hasNext()) {
                val uiData = i.next()
                if (uiData != null && uiData.isChecked) {
                    // Re-reads the same element as uiData, now typed as the list's element so the
                    // UIDateVideo and UIFolder checks apply.
                    val data = this[i.previousIndex()]
                    if (data is UIDateVideo && data.type != 0 && data.videoInfo != null) {
                        checkList.add(data.videoInfo!!)
                    } else if (data is UIFolder && data.videoList != null) {
                        checkList.addAll(data.videoList!!)
                        // Removing through the iterator keeps the ongoing walk valid; removing
                        // from the list directly would make next() throw
                        // ConcurrentModificationException.
                        i.remove()
                    }
                }
            }
            // Runs only when the list holds UIDateVideo rows, passing the collected videos and the
            // adapter list to VideoListHelper.
            if (this.size > 0 && this[0] is UIDateVideo) {
                VideoListHelper.INSTANCE.removeDuplicateDates(checkList, this as MutableList<UIDateVideo>)
            }
        }
        return checkList
    }

    /**
     * When the first item is a folder, sums the video counts at the given positions (folders of 3
     * and 5 videos give 8); otherwise returns the number of positions.
     */
    fun countSelectedVideos(selectedPositions: MutableList<Int>): Int {
        var total = 0
        if (adapter?.data?.size ?: 0 > 0 && adapter?.data?.get(0) is UIFolder) {
            for (position in selectedPositions) {
                total += (adapter?.data?.get(position) as UIFolder).videoList?.size ?: 0
            }
        } else {
            total = selectedPositions.size
        }
        return total
    }

    fun renameVideo(
        video: UIDateVideo,
        extension: String,
        pos: Int,
        dialog: Dialog
    ) {
        val originName = video.videoInfo?.title
        // Updated before the repository call: the title becomes the new name followed by
        // StorageUtils.getExtension of the old title. The row is redrawn and the dialog dismissed
        // before the rename runs.
        video.videoInfo?.title = extension + StorageUtils.getExtension(video.videoInfo?.title)
        adapter?.notifyItemChanged(pos)
        dialog.dismiss()
        // The consumer gets the original title and position along with the video.
        model?.renameVideo(video.videoInfo!!, extension)?.applySchedulers(view, true)
            ?.subscribe(RenameResultConsumer<Any>(this, video, originName, pos))
    }

    fun reloadSelection() {
        if (selectedVideos != null) {
            adapter?.notifyDataSetChanged()
            // A fresh empty list is sent to the view so it shows no selection.
            selectedPositions = mutableListOf()
            view?.deleteItems(selectedPositions)
            // Passes the videos stored by deleteFile to countVideos; DeleteResultConsumer handles
            // the result.
            model?.countVideos(selectedVideos!!)?.applySchedulers(view, true)
                ?.subscribe(DeleteResultConsumer<Any>(this))
            view?.clearSelection()
        }
    }

    /**
     * Deletes without the SD access step that deleteFile takes.
     */
    override fun deleteSelected() {
        val selectedSize = selectedPositions.size
        val total = getSelectableCount()
        var eventSize: String
        if (selectedSize >= total) {
            eventSize = "3"
        } else if (selectedSize == 1) {
            eventSize = "1"
        } else {
            eventSize = "2"
        }
        StatisticsTracker.getInstance().trackVideoSelect(view?.title, "delete", eventSize)
        val checkList = collectSelectedVideos()
        if (checkList.size > 0) {
            // Notified because collectSelectedVideos may have removed folder rows.
            adapter?.notifyDataSetChanged()
            // The remaining items go, with the deleted videos, to DeleteResultConsumer2.
            val list = mutableListOf<MediaSelectionCallback>()
            adapter?.data?.forEach { data ->
                list.add(data)
            }
            view?.clearSelection()
            model?.deleteVideos(checkList)?.applySchedulers(view, true)
                ?.subscribe(DeleteResultConsumer2(this, checkList, list))
        }
    }

    override fun createLayoutManager(i: Int, context: Context): RecyclerView.LayoutManager? {
        // Types 0, 1 and anything unknown give a linear list; 2 and 3 give the two-column video
        // grid; 4 gives the three-column folder grid.
        viewType = i
        if (i == 0 || i == 1) {
            return LinearLayoutManager(context)
        }
        if (i != 2) {
            if (i == 3) {
                return createDVideoLayoutManager(context)
            }
            if (i != 4) {
                return LinearLayoutManager(context)
            }
            return createFolderLayoutManager(context)
        }
        return createDVideoLayoutManager(context)
    }

    /**
     * 视频数据
     */
    private fun createDVideoLayoutManager(context: Context): GridLayoutManager {
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions past the data and rows with itemType 0 span the full width; other
                    // videos take one of two columns. Every data row is cast to UIDateVideo.
                    val dataSize = adapter?.data?.size ?: 0
                    return if (position >= dataSize) {
                        layoutManager.spanCount
                    } else if ((adapter?.data?.get(position) as UIDateVideo).itemType == 0) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        return layoutManager
    }

    /**
     * 文件夹数据
     */
    private fun createFolderLayoutManager(context: Context): GridLayoutManager {
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Each folder takes one of three columns; positions past the data span the
                    // full row.
                    val dataSize = adapter?.data?.size ?: 0
                    return if (position >= dataSize) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
        return layoutManager
    }

    override fun createAdapter(type: Int, dataList: MutableList<Parcelable>): BaseQuickAdapter<*, *> {
        viewType = type
        // The adapter is built only once; later calls record the type and return the existing
        // adapter, ignoring dataList.
        if (adapter == null) {
            if (type == 0 || type == 1 || type == 2 || type == 3) {
                val tempAdapter = SelectableVideoGridAdapter(dataList as MutableList<UIDateVideo>)
                // Video adapters react to item clicks, while the folder adapter below reacts to
                // child-view clicks.
                tempAdapter.setOnItemClickListener(ItemClickListener(this))
                setAdapter(tempAdapter)
            } else if (type == 4) {
                val tempAdapter = SelectableFolderGridAdapter(dataList as MutableList<UIFolder>)
                tempAdapter.setOnItemChildClickListener(ItemChildClickListener(this))
                setAdapter(tempAdapter)
            }
        }
        return adapter as BaseQuickAdapter<*, *>
    }

    override fun toggleItemSelection(position: Int) {
        // An out-of-range position flips nothing but is still notified below.
        if (adapter?.data?.size ?: 0 > position) {
            adapter?.data?.get(position)?.also { clickItem ->
                adapter!!.data[position].isChecked = !adapter!!.data[position].isChecked
                // Positions are rescanned over all items after the flip rather than adjusted.
                selectedPositions = mutableListOf()
                for (i in adapter!!.data.indices) {
                    if (adapter!!.data[i].isChecked) {
                        selectedPositions.add(i)
                    }
                }
                view?.deleteItems(selectedPositions)
            }
        }
        adapter?.notifyItemChanged(position)
    }

    override fun canOpenSelected(): Boolean {
        // Gives false only when the first selected row is a UIDateVideo with videoInfo whose
        // isVideoType is not false. Every other case, including no selection or an out-of-range
        // index, gives true.
        return if (selectedPositions.size <= 0
            || selectedPositions[0] < 0
            || selectedPositions[0] >= (adapter?.data?.size ?: 0)
        ) {
            true
        } else {
            val data = adapter?.data?.get(selectedPositions[0])
            if (data is UIDateVideo && data.videoInfo != null) {
                data.videoInfo?.isVideoType == false
            } else {
                true
            }
        }
    }

    override fun selectAll() {
        // If not every selectable item is selected, all get checked; otherwise all get unchecked.
        // 3 of 5 selected gives true. The loop sets every adapter item, header rows included.
        val new = selectedPositions.size != getSelectableCount()
        var i = 0
        selectedPositions = mutableListOf()
        adapter?.data?.forEach {
            it.isChecked = new
            if (it.isChecked) {
                selectedPositions.add(i)
            }
            i++
        }
        view?.deleteItems(selectedPositions)
        adapter?.notifyDataSetChanged()
    }

    override fun setAdapter(adapter: AdapterDataSource<*>?) {
        this.adapter = adapter
    }

    override fun onDestroy() {
        // Clears the checked flags so the item objects do not keep this selection.
        adapter?.data?.forEach {
            it.isChecked = false
        }
        super.onDestroy()
    }

    /**
     * Applies transform to each checked item, cast unchecked to T, and drops null results; a null
     * transform yields an empty list.
     */
    override fun <T, R> mapSelectedItems(transform: ((T) -> R?)?): MutableList<R> {
        return mutableListOf<R>().also {
            adapter?.data?.forEach { data ->
                if (data.isChecked && transform != null) {
                    val tempData = transform(data as T)
                    if (tempData != null) {
                        it.add(tempData)
                    }
                }
            }
        }
    }

    override fun resolveFileHash() {
        // Acts only when the first checked row is a video, using its file path.
        val item = adapter?.data?.get(getFirstSelectedIndex())
        if (item is UIDateVideo) {
            val selectedFile = File(item.videoInfo?.path)
            fileHash = StorageAccess.findTreeRoot(selectedFile, context!!)
            verifyFileHash(fileHash, ConfirmHandler(this) as (Boolean) -> Unit)
        }
    }

    private fun verifyFileHash(fileHash: String?, callback: ((Boolean) -> Unit)?) {
        // The view is cast to Fragment because the access request is made through it.
        StorageAccess.requestSdCardAccess(context!!, view as Fragment, fileHash, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Lets StorageAccess finish the access request that verifyFileHash started.
        StorageAccess.onActivityResult(context!!, requestCode, resultCode, intent)
    }
}
