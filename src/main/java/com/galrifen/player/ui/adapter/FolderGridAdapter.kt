/*
 * Binds folder entries to one of two row layouts, chosen by each folder's item type. The grid cell
 * shows a shortened name, the video count, an optional icon and an external-storage marker. The
 * list row shows a tinted icon and a strip of up to spanCount video previews. In that strip,
 * ordinary slots go through loadCover and the overflow slot goes through showMoreCount. itemWidth
 * is computed once when the adapter is built and is reused as the strip height for every list row.
 */
package com.galrifen.player.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.convert.ResourceUtils
import app.convert.VideoListHelper
import app.ui.adapter.listeners.FolderGridVisibilityAction
import app.util2.ImageLoader
import app.video.util.TimeUtil

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrifen.player.bean.ui.UIFolder
import com.galrifen.player.bean.ui.UIVideoInfo
import com.galrifen.player.common.QuantumApplication
import com.galrifen.videoplayer.R

open class FolderGridAdapter(data: List<UIFolder>) :
    BaseMultiItemQuickAdapter<UIFolder, BaseViewHolder>(data) {

    /**
     * This is the most preview slots a list row fills; the slot at index spanCount - 1 (3) can
     * also become the overflow indicator.
     */
    val spanCount = 4
    /**
     * One of four equal columns after subtracting the qb_px_48 offset from the screen width. If
     * that offset resolves to 48 px on a 1080 px screen, this is (1080 - 48) / 4 = 258 px, with
     * any remainder dropped by integer division.
     */
    var itemWidth: Int

    init {
        addItemType(TYPE_GRID_FOLDER, R.layout.adapter_grid_folder)
        addItemType(TYPE_LIST_FOLDER, R.layout.adapter_list_folder)
        QuantumApplication.getApplication().resources.apply {
            itemWidth = (displayMetrics.widthPixels - getDimensionPixelOffset(R.dimen.qb_px_48)) / 4
        }
    }

    /**
     * Any item type other than TYPE_GRID_FOLDER or TYPE_LIST_FOLDER, or a null item, matches no
     * branch and binds nothing.
     */
    override fun convert(holder: BaseViewHolder?, item: UIFolder?) {
        when(item?.itemType){
            TYPE_GRID_FOLDER->{
                holder?.apply {
                    // Names longer than 8 characters are cut to their first 8 followed by "...",
                    // so a 12-character name shows 8 characters plus the ellipsis. Names of 8 or
                    // fewer characters, and null, pass through unchanged.
                    setText(R.id.tvName, item.name?.takeIf { it.length > 8 }?.let {
                        "${item.name?.substring(0,8)}..."
                    } ?: item.name)

                    setText(R.id.tvVideoCount, "${item.count} ${QuantumApplication.getApplication().getString(R.string.videos)}")
                    // A zero resource id means no drawable matched the icon name, so the icon view
                    // is hidden instead. The icon must be non-null here or the !! throws.
                    ResourceUtils.INSTANCE.getDrawableResId(QuantumApplication.getApplication(), item.icon!!).also {
                        if (it != 0){
                            holder.setImageResource(R.id.ivIcon, ResourceUtils.INSTANCE.getDrawableResId(QuantumApplication.getApplication(), item.icon!!))
                            holder.setVisible(R.id.ivIcon, true)
                        }else{
                            holder.setVisible(R.id.ivIcon, false)
                        }
                    }

                    addOnClickListener(R.id.flParent)
                    addOnLongClickListener(R.id.flParent)

                    (getView<TextView>(R.id.tvName)).apply {
                        // The else branch clears the drawable explicitly because holders are
                        // recycled, and a marker from an earlier external-storage folder would
                        // otherwise remain.
                        if (item.isExternalSD){
                            QuantumApplication.getApplication().resources.apply {
                                getDrawable(R.drawable.icon_phone).apply {
                                    // setCompoundDrawables uses the bounds already on the
                                    // drawable, so they are set first to a 10dp square at the end
                                    // of the name.
                                    setBounds(0,0, getDimensionPixelOffset(R.dimen.dimen_10dp), getDimensionPixelOffset(R.dimen.dimen_10dp))
                                }.let {
                                    setCompoundDrawables(null, null, it, null)
                                }
                            }
                        }else{
                            setCompoundDrawables(null, null, null, null)
                        }
                    }

                }
            }
            TYPE_LIST_FOLDER ->{
                holder?.apply {

                    addOnClickListener(R.id.flItemParent)

                    addOnClickListener(R.id.floderItem1)
                    addOnClickListener(R.id.floderItem2)
                    addOnClickListener(R.id.floderItem3)

                    addOnLongClickListener(R.id.floderItem1)
                    addOnLongClickListener(R.id.floderItem2)
                    addOnLongClickListener(R.id.floderItem3)
                    addOnLongClickListener(R.id.flItemParent)
                    addOnClickListener(R.id.flFolderListMore)

                    setText(R.id.tvFolderName, item.name)

                    setText(R.id.tvVideoCount, "${item.count} ${QuantumApplication.getApplication().getString(R.string.videos)}")

                    holder.setImageResource(R.id.ivIcon, ResourceUtils.INSTANCE.getDrawableIdentifier(QuantumApplication.getApplication(), item.icon!!))

                    holder.getView<FrameLayout>(R.id.flIconBg).apply {
                        (background as GradientDrawable).apply {
                            // The background must be a GradientDrawable or the cast fails.
                            // Color.parseColor throws IllegalArgumentException for an unparseable
                            // string, and a null colour falls back to a fixed default tint.
                            if (item.colour != null) {
                                setColor(Color.parseColor(item.colour))
                            } else {
                                setColor(Color.parseColor("#8051DB94"))
                            }
                        }
                    }

                    holder.getView<LinearLayout>(R.id.llVideoList).apply {
                        layoutParams.height=itemWidth
                        (0 until childCount).forEach {
                            getChildAt(it).apply {
                                visibility = View.INVISIBLE
                            }
                        }

                        (0 until (item.videoList?.size?:0).coerceAtMost(spanCount)).forEach { index->
                            (getChildAt(index)).apply {
                                // The number of shown slots is min(videoList size, spanCount), so
                                // 2 videos show slots 0 and 1 and 9 videos show all four. The
                                // strip needs at least spanCount children.
                                visibility = View.VISIBLE
                                item.videoList?.get(index)?.let {
                                    if (index <3){
                                        loadCover(getChildAt(index) as FrameLayout, it)
                                    }else {
                                        // The last slot shows either the video itself or the count of the remaining videos
                                        (getChildAt(index) as FrameLayout).apply {
                                            // The slot's children are replaced on each bind
                                            // because an earlier bind may have inflated the other
                                            // layout into it.
                                            removeAllViews()
                                            // With exactly four videos, slot 3 is an ordinary
                                            // preview. With more, it shows the fourth video's
                                            // thumbnail and the remainder, so 7 videos give "+3".
                                            if (item.videoList!!.size == spanCount){
                                                LayoutInflater.from(context).inflate(R.layout.layout_folder_video, this, true)
                                                loadCover(this, it)
                                                holder.addOnLongClickListener(R.id.flFolderListMore)
                                            }else{
                                                LayoutInflater.from(context).inflate(R.layout.layout_folder_video_more, this, true)
                                                showMoreCount(this, it, item.videoList!!.size - spanCount)
                                                holder.addOnClickListener(R.id.flFolderListMore)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the time text, and shows the favourite badge only when isCollection is true. A null
     * duration or an empty formatted string both yield "00:00".
     */
    fun bindDuration(parent: FrameLayout, item: UIVideoInfo) {
        val ivCollect = parent.findViewById<ImageView>(R.id.ivCollect)
        val tvTime = parent.findViewById<TextView>(R.id.tvTime)
        var duration = "00:00"
        tvTime.visibility = View.VISIBLE
        if (item.isCollection == true) {
            ivCollect.visibility = View.VISIBLE
        } else {
            ivCollect.visibility = View.GONE
        }
        if (null != item.duration) {
            duration = TimeUtil.formatDuration(item.duration).let {
                if (TextUtils.isEmpty(it)) {
                    "00:00"
                } else {
                    it
                }
            } ?: "00:00"

        }
        tvTime.text = duration
    }

    /**
     * Unlike bindDuration, this hides the time text and sets only the favourite badge; a null item
     * hides the badge too.
     */
    fun bindCollectState(parent: FrameLayout, item: UIVideoInfo?) {
        val ivCollect = parent.findViewById<ImageView>(R.id.ivCollect)
        val tvTime = parent.findViewById<TextView>(R.id.tvTime)
        tvTime.visibility = View.GONE
        if (item?.isCollection == true) {
            ivCollect.visibility = View.VISIBLE
        } else {
            ivCollect.visibility = View.GONE
        }
    }

    /**
     * Loads the thumbnail, then passes the slot and video to VideoListHelper.checkVideoLoaded. Its
     * Boolean callback is a FolderGridVisibilityAction built from this adapter, the slot and the
     * video.
     */
    fun loadCover(parent: FrameLayout, item: UIVideoInfo) {
        parent.findViewById<ImageView>(R.id.ivCover).let {
            ImageLoader.loadVideoThumbnail(item, it)
        }
        VideoListHelper.checkVideoLoaded(item, parent , FolderGridVisibilityAction(this ,parent, item) as (Boolean) -> Unit)
    }



    /**
     * Used for the overflow slot, where count is the number of videos beyond spanCount.
     */
    fun showMoreCount(parent: FrameLayout, item: UIVideoInfo, count:Int) {
        parent.findViewById<ImageView>(R.id.ivCover).let {
            ImageLoader.loadVideoThumbnail(item, it)
        }
        parent.findViewById<TextView>(R.id.tvCount).apply {
            text = "+$count"
        }
    }

    companion object {
        const val TYPE_GRID_FOLDER = 1
        const val TYPE_LIST_FOLDER = 2
    }
}
