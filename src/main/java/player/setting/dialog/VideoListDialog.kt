/*
 * Dialog listing the videos of one folder, driven by the BasePlayerView singleton. initViews
 * registers the dialog as that player's UI and menu listener, and dismiss undoes both
 * registrations. The player fills the dialog through onPlaylistLoaded, which sets the title, the
 * loop icon and a fresh adapter. onStateChanged then moves the highlighted row by index. The loop
 * mode starts from the player mode and is redrawn by setLoopMode, which onDecoderSwitched also
 * feeds. Width and height depend on whether the dialog is in portrait.
 */
package player.setting.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.base.PositionedDialog
import app.player.model.VideoInfo2
import app.player.ui2.DecoderCallback
import app.player.ui2.PlayerCallback
import app.player.ui2.BasePlayerView
import app.ui.ContextExtKt.isRtl
import app.util.ScreenUtils
import com.ixnobex.feature.player.ui.ui.adapter.VideoListAdapter
import com.player.ui.R

class VideoListDialog(context: Context) : PositionedDialog(context), DecoderCallback, PlayerCallback {
    /**
     * Null until onPlaylistLoaded runs. onStateChanged asserts non-null, so it must not arrive
     * before a playlist has loaded.
     */
    private var mAdapter: VideoListAdapter? = null

    /**
     * Judging by the icons in updateLoopIcon, 0 means single, 1 means none and 2 means ordered
     * list; any other value shows the none icon.
     */
    private var loopMode: Int

    /**
     * Non-null only between initViews and dismiss, while this dialog is registered with the
     * player.
     */
    private var presenter : BasePlayerView? = null

    init {
        // Only seeds the value; no icon is drawn until setLoopMode or updateLoopIcon runs.
        loopMode = BasePlayerView.getInstance().getPlayerMode()
    }

    override fun onContentReady() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(CloseDialogListener(this))
        findViewById<TextView>(R.id.tvLoop).setOnClickListener(PlaylistClickListener(this))
        // The safe call skips this wiring when no adapter exists yet; onPlaylistLoaded wires each
        // new adapter.
        mAdapter?.setOnItemClickListener(NextVideoClickListener(this))
    }

    fun setLoopMode(loopMode: Int) {
        this.loopMode = loopMode
        updateLoopIcon()
    }

    fun updateLoopIcon() {
        val drawable: Drawable
        // Example: loopMode 2 picks the ordered-list icon, while 3 or -1 fall through to the same
        // icon as 1.
        drawable = when (loopMode) {
            0 -> context.resources.getDrawable(R.drawable.player_ic_loop_single)
            1 -> context.resources.getDrawable(R.drawable.player_ic_loop_none)
            2 -> context.resources.getDrawable(R.drawable.player_ic_loop_order_list)
            else -> context.resources.getDrawable(R.drawable.player_ic_loop_none)
        }
        // setCompoundDrawables uses the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so a 24dp square is set explicitly first.
        drawable.setBounds(0, 0, ScreenUtils.dp2px(context, 24f), ScreenUtils.dp2px(context, 24f))
        // setCompoundDrawables takes absolute left/right slots, so RTL puts the icon on the left
        // and LTR on the right.
        if (isRtl(context)) {
            findViewById<TextView>(R.id.tvLoop).setCompoundDrawables(drawable, null, null, null)
        } else {
            findViewById<TextView>(R.id.tvLoop).setCompoundDrawables(null, null, drawable, null)
        }
    }

    override fun onStateChanged(state: Int) {
        // state is used as the new selected row. Both the old and new rows are refreshed so the
        // old highlight clears; equal indexes notify the same row twice.
        val preIndex = mAdapter!!.getSelectedIndex()
        mAdapter!!.setSelectedIndex(state)
        mAdapter!!.notifyItemChanged(preIndex)
        mAdapter!!.notifyItemChanged(state)
    }

    override fun onDecoderSwitched(decodeCoder: Int) {
        // The incoming value is applied as the loop mode, which also redraws the icon.
        setLoopMode(decodeCoder)
    }

    override fun onDecoderEnabled(isEnabled: Boolean) {
        DecoderCallback.DecoderCallbackDefaults.applyDefaults(this, isEnabled)
    }

    override fun dismiss() {
        // The base dismiss runs first. Both listener registrations made in initViews are then
        // undone and the reference dropped.
        super.dismiss()
        presenter?.clearUiListener()
        presenter?.clearMenuListener()
        presenter = null
    }

    override fun initViews() {
        // The same object is registered for UI and menu callbacks, and dismiss clears both.
        presenter = BasePlayerView.getInstance()
        presenter?.setUiListener(this)
        presenter?.setMenuListener(this)
    }

    override fun getHeight(): Int {
        // Portrait gives a fixed 289dp height; landscape fills the height.
        return if (isPortrait) ScreenUtils.dp2px(context, 289f) else ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_list
    }

    override fun getWidth(): Int {
        return if (isPortrait) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Example: density 1.5 gets 284dp, density 2.0 gets 270dp; portrait always fills the
            // width.
            if (context.resources.displayMetrics.density <= 1.5) {
                ScreenUtils.dp2px(context, 284f)
            } else {
                ScreenUtils.dp2px(context, 270f)
            }
        }
    }

    override fun onDecoderResult(isSuccess: Boolean, errorCode: Int, isSwither: Boolean) {
        DecoderCallback.DecoderCallbackDefaults.applyDefaultsWithFlags(this, isSuccess, errorCode, isSwither)
    }

    override fun onPlaylistLoaded(folderName: String, playMode: Int, videoList: List<VideoInfo2>, currentIndex: Int) {
        findViewById<TextView>(R.id.tvTitle).text = folderName
        setLoopMode(playMode)
        // Each call builds a new layout manager and adapter, replacing any earlier list.
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(context))
        mAdapter = VideoListAdapter()
        mAdapter!!.setNewData(videoList)
        mAdapter!!.setSelectedIndex(currentIndex)
        // Wired here as well because onContentReady may have run while mAdapter was still null.
        mAdapter!!.setOnItemClickListener(NextVideoClickListener(this))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(currentIndex)
        // With no item animator, the notifyItemChanged calls in onStateChanged redraw rows
        // immediately instead of cross-fading.
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
    }

    companion object {
        @JvmStatic
        fun getAdapter(dialog: VideoListDialog): VideoListAdapter? = dialog.mAdapter

        @JvmStatic
        fun getPresenter(dialog: VideoListDialog): BasePlayerView? = dialog.presenter
    }
}
