/*
 * Fragment for one playlist's detail page: a collapsing app bar with cover, name and description
 * above a child AudioListFragment that holds the songs. initView reads the playlist id from the
 * arguments. onResume asks PlaylistDetailPresenter to load the playlist, and the PlaylistEditView
 * callbacks store the returned Playlist and reload the cover. Click, menu and app-bar listeners
 * are separate classes handed this fragment, and they call back into its public methods. EventBus
 * events on the main thread reload the song list or refresh the header, and ids 1, 2 and 3 get
 * their own page names and artwork.
 */
package com.galrifen.player.music.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import app.ui.event.Event
import app.ui.StatusBarUtil
import app.ui.ToastUtils
import c.g.a.skin.SkinManager
import app.music.audio.check.PlaylistEditView
import app.music.audio.sort.AudioDataCache
import app.music.audio.sort.PlaylistListModel
import app.music.ui.listeners.AppBarOffsetListener
import app.music.ui.listeners.BackClickListener
import app.music.ui.listeners.CoverClickListener
import app.music.ui.listeners.DeletePlaylistConfirm
import app.music.ui.listeners.EditClickListener
import app.music.ui.listeners.MenuClickListener
import app.music.ui.listeners.PlaylistCoverTarget
import app.music.ui.listeners.PlaylistPopupMenuListener
import app.util.ScreenUtils
import app.util2.navigateSafe
import app.util2.StatisticsTracker
import app.network.dialog.NormalTipDialog
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galrifen.player.base.BaseMvpFragment
import com.galrifen.player.music.data.entity.Playlist
import com.galrifen.player.music.mvp.presenter.PlaylistDetailPresenter
import com.galrifen.videoplayer.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayListDetailFragment : BaseMvpFragment<PlaylistDetailPresenter>(),
    PlaylistEditView {

    /**
     * Set from arguments in initView; it stays 0 until then.
     */
    var playlistId = 0L
    /**
     * Null until a presenter callback or update event delivers the playlist; loadCover,
     * showDeleteDialog and the matching onEvent branch dereference it with !!, so they must not
     * run before that.
     */
    var playlist: Playlist? = null
    /**
     * Created in initView; addSong and onEvent use it, so they rely on initView having run first.
     */
    lateinit var audioListFragment: AudioListFragment
    /**
     * Statistics page label, derived from playlistId in initView and sent with every tracked
     * action.
     */
    var pageName = ""

    /**
     * Views are looked up on each access through findViewCached; the casts and !! throw if the
     * layout lacks the id.
     */
    private val appBar: AppBarLayout get() = findViewCached(R.id.appBar) as AppBarLayout
    private val flToolbarContainer: View get() = findViewCached(R.id.flToolbarContainer)!!
    private val ivCover: ImageView get() = findViewCached(R.id.ivCover) as ImageView
    private val tvPlaylistName: TextView get() = findViewCached(R.id.tvPlaylistName) as TextView
    private val tvDescription: TextView get() = findViewCached(R.id.tvDescription) as TextView
    private val ivEdit: View get() = findViewCached(R.id.ivEdit)!!
    private val tvEdit: View get() = findViewCached(R.id.tvEdit)!!
    private val clToolbar: View get() = findViewCached(R.id.clToolbar)!!
    private val toolbar: Toolbar get() = findViewCached(R.id.toolbar) as Toolbar
    private val ivBack: View get() = findViewCached(R.id.ivBack)!!
    private val tvTitle: TextView get() = findViewCached(R.id.tvTitle) as TextView
    private val ivMenu: View get() = findViewCached(R.id.ivMenu)!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_play_list_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatisticsTracker.getInstance().putTrackValue("page_view", "page", "playlist_detail")
        // Throws if the fragment has no arguments; newArguments builds the expected bundle.
        playlistId = arguments!!.getLong("playlist_id")
        // The child list is created in playlist mode for this id and replaces whatever occupies
        // flContainer.
        audioListFragment = AudioListFragment.newInstance(true, playlistId)
        val beginTransaction = childFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.flContainer, audioListFragment)
        beginTransaction.commit()

        tvTitle.setText(R.string.playlist)
        // On API 21+ the toolbar extends under the status bar: for example 56dp at density 3 is
        // 168px, plus a 72px status bar, gives 240px for both the toolbar height and the container
        // minimum, and the status bar height becomes the top padding.
        if (Build.VERSION.SDK_INT >= 21) {
            val defToolbar = ScreenUtils.dpToPx(context, 56f)
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(context!!)
            val toolbarHeight = (defToolbar + statusBarHeight).toInt()
            clToolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(context!!), 0, 0)
            toolbar.layoutParams.height = toolbarHeight
            flToolbarContainer.setMinimumHeight(toolbarHeight)
        } else {
            flToolbarContainer.setMinimumHeight(ScreenUtils.dpToPx(context, 56f).toInt()
            )
        }

        //隐藏菜单
        ivMenu.visibility =
            if (playlistId == 1L || playlistId == 2L)
                View.GONE
            else View.VISIBLE

        // The menu button tests only ids 1 and 2, while the edit controls follow
        // PlaylistListModel.isDefaultPlaylist; showMenu applies that same test to its edit and
        // delete items.
        if (PlaylistListModel.Companion.isDefaultPlaylist(playlistId)) {
            tvEdit.visibility = View.GONE
            ivEdit.visibility = View.GONE
        } else {
            tvEdit.visibility = View.VISIBLE
            ivEdit.visibility = View.VISIBLE
        }

        pageName = when (playlistId) {
            1L -> "plist_all"
            2L -> "plist_recent"
            3L -> "plist_favorite"
            else -> "plist_user"
        }
    }

    override fun afterInit() {
        ivBack.setOnClickListener(BackClickListener(this))
        ivCover.setOnClickListener(CoverClickListener(this))
        ivMenu.setOnClickListener(MenuClickListener(this))
        tvEdit.setOnClickListener(EditClickListener(this))

        //appbar的偏移
        appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    fun addSong() {
        StatisticsTracker.getInstance()
            .trackEvent(
                "song_list_action",
                "act", "add_song",
                "page", pageName
            )

        // Adding songs needs a non-empty cached library; the select screen receives this playlist
        // id and the songs already in the child list.
        if (AudioDataCache.getInstance().audioList.size > 0) {
            val findNavController = NavHostFragment.findNavController(this)
            findNavController.navigateSafe(
                R.id.action_select_playlist,
                SelectPlaylistFragment.Companion.createArgs(
                    playlistId,
                    audioListFragment.list
                )
            )
        } else {
            ToastUtils.showToast(getString(R.string.tip_no_music))
        }
    }

    //bitmap glide
    fun loadCover() {
        // Built-in artwork per id serves as both placeholder and error image, so a missing or
        // unloadable cover still shows an image.
        val imageRes = when (playlistId) {
            1L -> R.drawable.img_playlist_all
            2L -> R.drawable.img_playlist_recent
            3L -> R.drawable.img_playlist_favorite
            else -> R.drawable.img_playlist_holder
        }
        val requestOptions = RequestOptions().placeholder(imageRes).error(imageRes).centerCrop()
            as RequestOptions
        val btp = Glide
            .with(this)
            .asBitmap()
        btp.load(playlist!!.getRealCover())
        btp.apply(requestOptions).into(PlaylistCoverTarget(this, ivCover))
    }

    fun showDeleteDialog() {
        // Example: with dialog_msg_delete as "Delete" and a playlist named "Road", the message
        // reads "Delete Road?".
        val message = "${getString(R.string.dialog_msg_delete)} ${playlist!!.name}?"
        NormalTipDialog(context, message, DeletePlaylistConfirm(this))
            .show()
    }

    //跳转到编辑界面
    fun navigateToEdit(action: String) {
        // An empty action skips tracking but still navigates, so the editor can be opened without
        // logging an event.
        if (!TextUtils.isEmpty(action)) {
            StatisticsTracker.getInstance()
                .trackEvent(
                    "song_list_action",
                    "act", action,
                    "page", pageName
                )
        }
        NavHostFragment.findNavController(this).navigateSafe(
            R.id.action_playlist_edit,
            PlaylistEditFragment.Companion.createArgs(playlistId)
        )
    }

    fun showMenu(anchor: View) {
        StatisticsTracker.getInstance()
            .trackEvent(
                "song_list_action",
                "act", "click_menu",
                "page", pageName
            )
        // The dark skin uses the dark popup theme with no default style attribute, and the light
        // skin uses popupMenuStyle with the light theme.
        val darkMode = SkinManager.isDarkSkin()
        val theme = if (darkMode) R.style.PopupMenu_Dark else R.style.PopupMenu_Light
        val defStyleAttr = if (darkMode) 0 else R.attr.popupMenuStyle

        val popupMenu = PopupMenu(context!!, anchor, 0, defStyleAttr, theme)
        popupMenu.getMenuInflater().inflate(R.menu.menu_playlist_detail, popupMenu.getMenu())
        // The edit and delete entries are shown only for playlists that isDefaultPlaylist does not
        // report as default.
        popupMenu.getMenu().findItem(R.id.menu_edit_playlist)
            .setVisible(!PlaylistListModel.Companion.isDefaultPlaylist(playlistId))
        popupMenu.getMenu().findItem(R.id.menu_delete_playlist)
            .setVisible(!PlaylistListModel.Companion.isDefaultPlaylist(playlistId))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (darkMode) {
                //low api popup default theme color
                val menu = popupMenu.getMenu()
                val size = menu.size()
                // Each title is replaced by a SpannableString whose single span, colored
                // textColorPrimary, covers the full text.
                for (index in 0 until size) {
                    val item = menu.getItem(index)
                    val title = item.getTitle()
                    val spannableString = SpannableString(title)
                    val color = resources.getColor(R.color.textColorPrimary)
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    item.setTitle(spannableString)
                }
            }
        }
        // The listener is given the menu itself along with this fragment.
        popupMenu.setOnMenuItemClickListener(PlaylistPopupMenuListener(this, popupMenu))
        popupMenu.show()
    }

    /**
     * Leaves the detail page by navigating up one step in the navigation graph.
     */
    override fun clearPlaylists() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Replaces the held playlist and refreshes the name, description and cover; onEvent also
     * routes update_playlist_success here.
     */
    override fun removePlaylist(playlist: Playlist) {
        this.playlist = playlist
        tvPlaylistName.text = playlist.name
        tvDescription.text = playlist.description
        loadCover()
    }

    /**
     * Only stores the playlist and reloads the cover; the name and description text keep their
     * previous values.
     */
    override fun addPlaylist(playlist: Playlist) {
        this.playlist = playlist
        loadCover()
    }


    //region event bus
    override fun usesEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        // These three events reload the song list only when their data is a Long equal to this
        // playlist's id; when the cover is not a custom one, the presenter's deleteAudio is also
        // called with the id.
        if ("add_audio_to_playlist_success" == event.getEventName()
            || "remove_audio_from_playlist_success" == event.getEventName()
            || "audio_list_order_change" == event.getEventName()
        ) {
            val any = event.getData()
            if (any is Long && playlistId == any) {
                audioListFragment.reloadPlaylist()
                if (!playlist!!.cover.endsWith("custom_cover")) {
                    val mPresenter = mPresenter
                    mPresenter?.deleteAudio(playlistId)
                }
            }
        } else if ("update_playlist_success" == event.getEventName()) {
            // The cast throws if the event data is not a Playlist.
            removePlaylist(event.getData() as Playlist)
        } else if ("delete_file_success" == event.getEventName()
        ) {
            // File deletions reload the list whichever playlist is shown.
            audioListFragment.reloadPlaylist()
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the header is fetched again after returning from another screen.
        mPresenter?.loadPlaylistById(playlistId)
    }

    override fun createPresenter(): PlaylistDetailPresenter {
        return PlaylistDetailPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the bundle that initView reads; the "playlist_id" key must match the one read
         * there.
         */
        fun newArguments(
            playlistId: Long,
            playlistName: String,
            playlistCover: String
        ): Bundle {
            val bundle = Bundle()
            bundle.putLong("playlist_id", playlistId)
            bundle.putString("playlist_name", playlistName)
            bundle.putString("playlist_cover", playlistCover)
            return bundle
        }
    }


}
