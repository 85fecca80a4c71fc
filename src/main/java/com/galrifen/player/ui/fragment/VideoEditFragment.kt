/*
 * Shows a list of items for multi-selection and drives a bottom action bar (rename, collect,
 * delete, attributes) plus a toolbar select-all button and a "selected/total" title. Callers fill
 * a static list through createArguments before the fragment starts. initView then reads that list,
 * asks the presenter for the adapter and layout manager, and selects the default position. Later
 * selection changes arrive through deleteItems, which works out the enabled look of each action
 * from how many positions are selected and from editType. Action clicks go to listener objects
 * that hold this fragment.
 */
package com.galrifen.player.ui.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.player.stats.StatsTracker
import app.contract.api.HistoryView
import c.g.a.skin.SkinManager
import app.home.video.CheckedVideoInfoMapper
import app.home.video.VideoEditClickListener
import app.home.video.VideoEditDeleteClickListener
import app.home.video.VideoEditShareClickListener
import app.home.video.VideoEditStartClickListener

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView
import com.galrifen.player.base.BaseMvpFragment
import com.galrifen.player.bean.ui.UIVideoInfo
import com.galrifen.player.common.QuantumApplication
import com.galrifen.player.mvp.presenter.VideoEditPresenter
import com.galrifen.videoplayer.R

import kotlin.jvm.internal.Ref

import skin.support.content.res.SkinCompatResources

class VideoEditFragment : BaseMvpFragment<VideoEditPresenter>(), HistoryView {

    private lateinit var ivSelectAll: ImageView
    /**
     * Replaced in initArguments by the companion's list object itself, so any later
     * createArguments call also changes what this fragment's adapter holds.
     */
    private var items: MutableList<Parcelable> = ArrayList()
    /**
     * When it equals 4, rename and collect are turned off and hidden, both at start and on every
     * selection update.
     */
    var editType = 0
    private var defaultSelect = 0;
    private var adapter: BaseQuickAdapter<*, *>? = null
    /**
     * Null until initArguments runs; deleteItems and updateCollectIcon dereference it with !!, so
     * they must not be reached before initView.
     */
    var selectedPositions: List<Int>? = null
    private var from = ""

    /**
     * These getters call findViewById on each access and cache nothing, so they only work once
     * contentView has been inflated.
     */
    private val recyclerView: RecyclerView get() = contentView.findViewById(R.id.recyclerView)
    private val flToolbar: ViewGroup get() = contentView.findViewById(R.id.flToolbar)
    private val llRename: LinearLayout get() = contentView.findViewById(R.id.llRename)
    private val llCollection: LinearLayout get() = contentView.findViewById(R.id.llCollection)
    private val llDelete: LinearLayout get() = contentView.findViewById(R.id.llDelete)
    private val llAttributes: LinearLayout get() = contentView.findViewById(R.id.llAttributes)
    private val ivRename: ImageView get() = contentView.findViewById(R.id.ivRename)
    private val ivCollectAction: ImageView get() = contentView.findViewById(R.id.ivCollectAction)
    private val ivDelete: ImageView get() = contentView.findViewById(R.id.ivDelete)
    private val ivAttributes: ImageView get() = contentView.findViewById(R.id.ivAttributes)

    override fun getLayoutId() = R.layout.fragment_video_edit

    /**
     * Order matters here. initArguments must set items and editType before createAdapter uses
     * them, and initToolBar must create the lateinit ivSelectAll before updateSelectAllAndTitle
     * touches it.
     */
    override fun initView(arguments: Bundle?) {
        initArguments()
        initToolBar()
        adapter = mPresenter?.createAdapter(editType, items)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = mPresenter?.createLayoutManager(editType, context!!)
        updateSelectAllAndTitle()
        mPresenter?.toggleItemSelection(defaultSelect)
        updateActionIcons()
        if (editType == 4) {
            ivRename.setImageResource(getRenameIcon(false))
            ivCollectAction.setImageResource(getCollectIcon(false))
            setViewClickable(llRename, false)
            setViewClickable(llCollection, false)
            llRename.visibility = View.GONE
            llCollection.visibility = View.GONE
        }
        // Runs for every editType, including 4, so it overwrites the rename icon set just above
        // even though that row is hidden; with no presenter the icon shows as enabled.
        ivRename.setImageResource(getRenameIcon(mPresenter?.canOpenSelected() ?: true))
        updateCollectIcon()
        // Scrolls so the preselected item is on screen, for example position 25 in a long list.
        recyclerView.layoutManager?.scrollToPosition(defaultSelect)
        StatsTracker.getInstance().sendSingleEvent("page_view", "page", "video_select")
    }

    override fun getTitle(): String {
        return from
    }

    private fun initArguments() {
        items = sharedItems
        // Bundle.getInt returns 0 for a missing key, so the fallback after ?: only applies when
        // the whole arguments bundle is null.
        editType = arguments?.getInt("edit_type") ?: editType
        // The key must match the one written in createArguments exactly, spelling included, or the
        // default position reads as 0.
        defaultSelect = arguments?.getInt("defalue_select") ?: defaultSelect
        // Selection starts with the single default position, so the title first reads like 1/N.
        selectedPositions = mutableListOf(defaultSelect)
        from = arguments?.getString("from") ?: ""
    }

    private fun initToolBar() {
        ivSelectAll = SkinColorFilterImageView(context)
        toolBar.setRightViews(ivSelectAll)
        toolBar.setLeftIconResource(R.drawable.back_cha)
    }

    override fun afterInit() {
        super.afterInit()
        llRename.setOnClickListener(VideoEditClickListener(this))
        llDelete.setOnClickListener(VideoEditDeleteClickListener(this))
        llCollection.setOnClickListener(VideoEditStartClickListener(this))
        llAttributes.setOnClickListener(VideoEditShareClickListener(this))
    }

    /**
     * Only the select-all view is handled; clicks from any other view id do nothing.
     */
    override fun onItemClick2(v: View, position: Int) {
        when (v.id) {
            ivSelectAll.id -> mPresenter?.selectAll()
        }
    }

    override fun getToolBarContainer(): ViewGroup {
        return flToolbar
    }

    /**
     * Takes the new list of selected positions and rebuilds the title and action icons. For
     * example, with 3 selected, rename and attributes look disabled and are not clickable, while
     * collect and delete stay enabled. With exactly 1 selected, all four are enabled unless
     * editType is 4.
     */
    override fun deleteItems(positions: MutableList<Int>) {
        this.selectedPositions = positions
        updateSelectAllAndTitle()
        // An empty selection only swaps in the disabled icons; the clickable state of each row is
        // left as it was.
        if (positions.size == 0) {
            resetActionIcons()
        } else {
            updateActionIcons()
            if (this.selectedPositions!!.size > 1) {
                ivAttributes.setImageResource(getAttributesIcon(false))
                ivRename.setImageResource(getRenameIcon(false))
                setViewClickable(llAttributes, false)
                setViewClickable(llRename, false)
            } else {
                ivAttributes.setImageResource(getAttributesIcon(true))
                ivRename.setImageResource(getRenameIcon(true))
                setViewClickable(llAttributes, true)
                setViewClickable(llRename, true)
            }
            if (editType == 4) {
                ivRename.setImageResource(getRenameIcon(false))
                ivCollectAction.setImageResource(getCollectIcon(false))
                setViewClickable(llRename, false)
                setViewClickable(llCollection, false)
            } else {
                updateCollectIcon()
            }
        }
    }

    override fun clearSelection() {
        // Clearing the selection leaves the screen by navigating up, not by emptying the list.
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()
    }

    private fun resetActionIcons() {
        ivAttributes.setImageResource(getAttributesIcon(false))
        ivRename.setImageResource(getRenameIcon(false))
        ivCollectAction.setImageResource(getCollectIcon(false))
        ivDelete.setImageResource(getDeleteIcon(false))
    }

    fun updateCollectIcon() {
        // The mapper counts into count; the full icon shows only when every selected item was counted
        val count = Ref.IntRef()
        count.element = 0
        // The mapped list is discarded; the call is made so the mapper can fill count. For
        // example, with 3 selected and count 3 the full icon shows; with count 2 the ordinary
        // enabled icon shows.
        mPresenter?.mapSelectedItems(CheckedVideoInfoMapper(count)) as List<UIVideoInfo>
        if (count.element == 0 || count.element != selectedPositions!!.size) {
            ivCollectAction.setImageResource(getCollectIcon(true))
        } else {
            ivCollectAction.setImageResource(R.drawable.edit_collect_full)
        }
    }

    private fun updateSelectAllAndTitle() {
        // Shows the "all" icon when the number selected equals the presenter's selectableCount,
        // for example 10 of 10.
        ivSelectAll.setImageResource(
            if (selectedPositions?.size == mPresenter?.selectableCount) R.drawable.select_all else R.drawable.not_select_all
        )
        // Title is "selected/total", for example "2/10"; with no selection list the left side
        // shows 0.
        toolBar.setTitle("${selectedPositions?.size ?: 0}/${mPresenter?.selectableCount}")
    }

    private fun updateActionIcons() {
        ivAttributes.setImageResource(getAttributesIcon(true))
        ivRename.setImageResource(getRenameIcon(true))
        ivCollectAction.setImageResource(getCollectIcon(true))
        ivDelete.setImageResource(getDeleteIcon(true))
    }

    override fun applyStatusBarTheme() {
        super.applyStatusBarTheme()
        adapter?.let {
            // Expects the adapter to have a footer layout; the !! throws if it has none.
            setupFooterView(it.footerLayout!!)
        }
    }

    fun getRenameIcon(isEnable: Boolean): Int {
        // On a light skin the enabled state uses the dark drawable and the disabled state the
        // white one. On a dark skin this flips, so enabled uses the white drawable.
        return if (if (SkinManager.isLightSkin()) isEnable else !isEnable) {
            R.drawable.edit_rename
        } else R.drawable.edit_rename_white
    }

    fun getAttributesIcon(isEnable: Boolean): Int {
        return if (if (SkinManager.isLightSkin()) isEnable else !isEnable) {
            R.drawable.edit_attributes
        } else R.drawable.edit_attributes_white
    }

    fun getCollectIcon(isEnable: Boolean): Int {
        return if (if (SkinManager.isLightSkin()) isEnable else !isEnable) {
            R.drawable.edit_collect
        } else R.drawable.edit_collect_white
    }

    fun getDeleteIcon(isEnable: Boolean): Int {
        return if (if (SkinManager.isLightSkin()) isEnable else !isEnable) {
            R.drawable.edit_delete
        } else R.drawable.edit_delete_white
    }

    /**
     * Changes only whether the view takes clicks; its look comes from the icon setters.
     */
    fun setViewClickable(view: View, clickable: Boolean) {
        view.isClickable = clickable
    }

    fun setupFooterView(noMorView: View) {
        // Reads the colour through the skin resources, so the footer text follows the current skin
        // each time the theme is applied.
        val csl: ColorStateList = SkinCompatResources.getColorStateList(
            QuantumApplication.getApplication(),
            R.color.no_more_text
        )
        noMorView.findViewById<TextView>(R.id.textView).setTextColor(csl)
        noMorView.findViewById<ImageView>(R.id.ivNoMore)
            .setImageResource(if (SkinManager.isLightSkin()) R.drawable.no_more else R.drawable.no_more_white)
    }

    companion object {
        // Holds the items passed to createArguments; the list itself is not put into the bundle
        private var sharedItems: MutableList<Parcelable> = ArrayList()

        /**
         * Clears and refills the shared list before building the bundle, so it must be called
         * before the fragment's initView runs. The items themselves are not in the returned
         * bundle, which never returns null despite the nullable type.
         */
        fun createArguments(items: List<Parcelable>, editType: Int, defaultSelect: Int, from: String): Bundle? {
            val bundle = Bundle()
            getSharedItems().clear()
            getSharedItems().addAll(items)
            bundle.putInt("edit_type", editType)
            bundle.putInt("defalue_select", defaultSelect)
            bundle.putString("from", from)
            return bundle
        }

        fun getSharedItems(): MutableList<Parcelable> {
            return sharedItems
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs the base handling first, then passes the same result on to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The presenter gets this fragment as its view, which is how it reaches deleteItems and
     * clearSelection.
     */
    override fun createPresenter() = VideoEditPresenter(this)
}
