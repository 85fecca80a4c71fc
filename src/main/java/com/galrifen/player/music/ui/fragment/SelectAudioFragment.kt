/*
 * Shows the audios of one playlist as a selectable list and keeps the set of already-present
 * audios in step with add and remove events. initView reads the arguments built by newArguments,
 * sets up the toolbar and adapter, and asks the presenter to load the list. The presenter answers
 * through showAudios. Add or remove success events on the event bus update existList and trigger a
 * reload. Clicking the toolbar's close text navigates to the playlist detail screen.
 */
package com.galrifen.player.music.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.event.Event
import app.music.audio.check.PlaylistAudioView
import app.music.ui.listeners.SelectAudioItemChildClickListener
import app.util2.navigateSafe
import app.util2.StatisticsTracker
import com.galrifen.player.base.BaseTitleMvpFragment
import com.galrifen.player.music.data.entity.AudioInfo
import com.galrifen.player.music.mvp.presenter.AudioListPresenter
import com.galrifen.player.music.ui.adapter.SelectAudioAdapter
import com.galrifen.player.utils.crash.CatchLinearLayoutManager
import com.galrifen.videoplayer.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectAudioFragment : BaseTitleMvpFragment<AudioListPresenter>(), PlaylistAudioView {

    private var playlistId: Long = -1L
    var destPlaylistId: Long = -1L
    private var playlistName: String = ""
    var source: String = ""

    private var existList: ArrayList<AudioInfo>? = null
    var list: List<AudioInfo>? = null
    private var mAdapter: SelectAudioAdapter? = null

    private val recyclerView: RecyclerView get() = findViewCached(R.id.recyclerView) as RecyclerView

    override fun getContentLayoutId(): Int {
        return R.layout.layout_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatisticsTracker.getInstance().putTrackValue(
            "page_view",
            "page",
            "addsong_songlist"
        )
        // Arguments must have been set, normally via newArguments, or these `!!` reads throw. A
        // missing long key reads as 0, which falls to "plist_user" below.
        playlistId = arguments!!.getLong(PLAYLIST_ID)
        destPlaylistId = arguments!!.getLong(DEST_PLAYLIST_ID)
        playlistName = arguments!!.getString(PLAYLIST_NAME, "")
        existList = arguments!!.getParcelableArrayList(EXIST_LIST)
        // Built-in playlists use the ids 1 (all), 2 (recent) and 3 (favorite)
        source = when (playlistId) {
            1L -> "plist_all"
            2L -> "plist_recent"
            3L -> "plist_favorite"
            else -> "plist_user"
        }
        setupToolbar()
        recyclerView.layoutManager = CatchLinearLayoutManager(context)
        // existList may be null here when the caller passed none; onEvent creates it on the first
        // add.
        mAdapter = SelectAudioAdapter(existList)
        mAdapter!!.setHasStableIds(true)
        recyclerView.adapter = mAdapter
        // The result arrives asynchronously in showAudios, which fills the adapter.
        mPresenter!!.loadAudioListByPlaylist(playlistId, true)
    }

    override fun afterInit() {
        mAdapter?.setOnItemChildClickListener(
            SelectAudioItemChildClickListener(this)
        )
    }

    /**
     * Called by the presenter both for the first load and for every reload triggered by onEvent;
     * it replaces the adapter's whole data set.
     */
    override fun showAudios(audioList: List<AudioInfo>) {
        list = audioList
        mAdapter?.setNewData(list)
    }

    /**
     * Assigned only in setupToolbar during initView; onItemClick2 reads it, so it must run after
     * initView.
     */
    lateinit var tvDone: TextView
    private fun setupToolbar() {
        toolBar.setTitle(playlistName)
        tvDone = TextView(context)
        tvDone!!.text = resources.getString(R.string.close);
        toolBar.setRightViews(tvDone)
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event) {
        // Other event names are ignored. For these two, extra is cast to a list of AudioInfo and
        // only its first element is used, so it must hold at least one audio.
        val success = "add_audio_to_playlist_success" == event.eventName
        val delete = "remove_audio_from_playlist_success" == event.eventName
        if (success || delete) {
            val audios = event.extra as ArrayList<AudioInfo>
            val audio = audios[0]
            if (success) {
                // Before the first add, a new list is created and passed to the adapter with
                // setSelectedAudios.
                if (existList == null) {
                    existList = ArrayList()
                    mAdapter?.setSelectedAudios(existList)
                }
                existList!!.add(audio)
            }
            // Only the first entry with a matching id is removed. The break also keeps the loop
            // within the size captured before the removal.
            if (delete && existList != null) {
                val list = existList!!
                var i = 0
                val size = list.size
                while (i < size) {
                    if (list[i].id == audio.id) {
                        list.removeAt(i)
                        break
                    }
                    i++
                }
            }
            // Reloads after either event so the shown list reflects the change.
            mPresenter!!.loadAudioListByPlaylist(playlistId, true)
        }
    }

    override fun createPresenter(): AudioListPresenter {
        return AudioListPresenter(this)
    }

    override fun onItemClick2(view: View, flags: Int) {
        if (view.id == tvDone.id) {
            NavHostFragment.findNavController(this).navigateSafe(R.id.action_selectAudio_to_playListDetail)
        }
    }

    companion object {
        private const val PLAYLIST_ID = "playlist_id"
        private const val DEST_PLAYLIST_ID = "dest_playlist_id"
        private const val PLAYLIST_NAME = "playlist_name"
        private const val EXIST_LIST = "exist_list"

        /**
         * Builds the bundle that initView reads; the keys are shared through the constants above.
         * existList may be null.
         */
        fun newArguments(
            playlistId: Long,
            destPlaylistId: Long,
            playlistName: String,
            existList: ArrayList<AudioInfo>?
        ): Bundle {
            val bundle = Bundle()
            bundle.putLong(PLAYLIST_ID, playlistId)
            bundle.putLong(DEST_PLAYLIST_ID, destPlaylistId)
            bundle.putString(PLAYLIST_NAME, playlistName)
            bundle.putParcelableArrayList(EXIST_LIST, existList)
            return bundle
        }
    }
}
