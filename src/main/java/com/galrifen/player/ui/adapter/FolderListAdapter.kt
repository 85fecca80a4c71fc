/*
 * Binds each folder to a list row showing its name, video count, tinted icon and a strip of video
 * previews sized by spanCount. convert first resets every preview slot, then fills up to spanCount
 * of them. Earlier slots go through bindVideoItem, and the last filled slot is rebuilt as either
 * one more preview or an overflow counter via showMoreCount. spanCount starts at 0 and must be set
 * before binding; while it is 0, no preview is shown.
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
import app.util2.ImageLoader
import app.video.util.TimeUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrifen.player.bean.ui.UIFolder
import com.galrifen.player.bean.ui.UIVideoInfo
import com.galrifen.player.common.QuantumApplication
import com.galrifen.videoplayer.R

class FolderListAdapter protected constructor() :
    BaseQuickAdapter<UIFolder, BaseViewHolder>(0) {

    var spanCount = 0

    override fun convert(holder: BaseViewHolder?, item: UIFolder?) {
        holder?.apply {

            // The row, the three preview frames and the more slot get item child clicks; all of
            // them except the more slot also get long clicks.
            addOnClickListener(R.id.flItemParent)

            addOnClickListener(R.id.floderItem1)
            addOnClickListener(R.id.floderItem2)
            addOnClickListener(R.id.floderItem3)

            addOnLongClickListener(R.id.floderItem1)
            addOnLongClickListener(R.id.floderItem2)
            addOnLongClickListener(R.id.floderItem3)
            addOnLongClickListener(R.id.flItemParent)
            addOnClickListener(R.id.flFolderListMore)

            setText(R.id.tvFolderName, item?.name)

            setText(
                R.id.tvVideoCount,
                "${item?.count} ${QuantumApplication.getApplication().getString(R.string.videos)}"
            )

            // The icon must be non-null or the !! throws NullPointerException.
            holder.setImageResource(
                R.id.ivIcon,
                ResourceUtils.INSTANCE.getDrawableIdentifier(
                    QuantumApplication.getApplication(),
                    item?.icon!!
                )
            )

            holder.getView<FrameLayout>(R.id.flIconBg).apply {
                (background as GradientDrawable).apply {
                    // The background must be a GradientDrawable for the cast. A null colour uses a
                    // fixed default tint, and Color.parseColor throws for an unparseable string.
                    if (item?.colour != null) {
                        setColor(Color.parseColor(item.colour))
                    } else {
                        setColor(Color.parseColor("#8051DB94"))
                    }
                }
            }

            holder.getView<LinearLayout>(R.id.llVideoList).apply {
                (0 until childCount).forEach {
                    getChildAt(it).apply {
                        visibility = View.INVISIBLE
                    }
                }
                // A null item or video list leaves every slot hidden. Otherwise min(size,
                // spanCount) slots are shown, so 2 videos with spanCount 3 show slots 0 and 1.
                item?.videoList?.size?.apply {
                    (0 until this.coerceAtMost(spanCount)).forEach { index ->
                        (getChildAt(index)).apply {
                            visibility = View.VISIBLE
                            item.videoList?.get(index)?.let {
                                // Only index spanCount - 1 and above is rebuilt. Earlier slots
                                // bind the video directly.
                                if (index < spanCount - 1) {
                                    bindVideoItem(
                                        getChildAt(index) as FrameLayout,
                                        it
                                    )
                                } else {
                                    // Later slots show either the video itself or the count of the remaining videos
                                    (getChildAt(index) as FrameLayout).apply {
                                        // Cleared because an earlier bind may have inflated the
                                        // other layout into this slot.
                                        removeAllViews()
                                        val videoCount = item?.videoList!!.size
                                        // With spanCount 3 and exactly 3 videos, slot 2 is a
                                        // normal preview. With 5 videos, slots 0 and 1 bind
                                        // directly and slot 2 shows the third video's thumbnail
                                        // with "+2".
                                        if (videoCount == spanCount) {
                                            LayoutInflater.from(context)
                                                .inflate(
                                                    R.layout.layout_folder_video,
                                                    this,
                                                    true
                                                )
                                            bindVideoItem(this, it)
                                            holder.addOnLongClickListener(R.id.flFolderListMore)
                                        } else {
                                            LayoutInflater.from(context)
                                                .inflate(
                                                    R.layout.layout_folder_video_more,
                                                    this,
                                                    true
                                                )
                                            showMoreCount(
                                                this,
                                                it,
                                                item.videoList!!.size - spanCount
                                            )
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

    /**
     * Shows the favourite badge only when isCollection is true, loads the thumbnail and shows the
     * formatted duration. The duration falls back to "00:00" when it is null or formats to an
     * empty string.
     */
    fun bindVideoItem(parent: FrameLayout, item: UIVideoInfo) {
        val coverIv = parent.findViewById<ImageView>(R.id.ivCover)
        val ivCollect = parent.findViewById<ImageView>(R.id.ivCollect)
        val tvTime = parent.findViewById<TextView>(R.id.tvTime)
        var duration = "00:00"
        if (item.isCollection == true) {
            ivCollect.visibility = View.VISIBLE
        } else {
            ivCollect.visibility = View.GONE
        }
        ImageLoader.loadVideoThumbnail(item, coverIv)
        if (null != item.duration) {
            duration = TimeUtil.formatDuration(item.duration).let {
                if (TextUtils.isEmpty(it)) {
                    "00:00"
                } else {
                    it
                }
            } ?: "00:00"

        }
        tvTime?.text = duration
    }

    /**
     * Overflow slot content: the thumbnail of the slot's video plus "+count" in tvCount, where
     * count is the number of videos beyond spanCount.
     */
    fun showMoreCount(parent: FrameLayout, item: UIVideoInfo, count: Int) {
        val coverIv = parent.findViewById<ImageView>(R.id.ivCover)
        val tvTime = parent.findViewById<TextView>(R.id.tvCount)
        ImageLoader.loadVideoThumbnail(item, coverIv)
        tvTime.text = "+$count"
    }
}
