/*
 * Shows a multi-select editing screen for a list of audio items that arrives in the fragment
 * arguments, built by ArgsBuilder and read back in initView. The rows live in list, which the
 * adapter displays. mSelectedList holds the checked items, and mCollectedList holds the favorites
 * snapshot that drives the collect toggle. The bottom buttons send the selection to the presenter
 * or to dialogs. The presenter's show callbacks then prune list, clear the selection and refresh
 * the bar, icon and "selected/total" title in that same order. initView must run before afterInit,
 * because afterInit uses the adapter that initView creates.
 */
package com.galrifen.player.music.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ToastUtils;
import app.util.ScreenUtils;
import app.music.audio.check.AudioListCheckKt;
import app.music.audio.check.AudioListView;
import app.music.audio.sort.AudioDataCache;
import app.music.ui.listeners.AudioEditItemClickListener;
import app.music.ui.listeners.AudioDragListener;
import app.music.ui.listeners.DeleteConfirmCallback;
import app.music.ui.listeners.PlaylistAddDialogCallback;
import app.network.dialog.NormalTipDialog;
import app.util2.MediaUiUtils;
import app.util2.StorageUtils;
import app.util2.StatisticsTracker;
import app.player.stats.StatsTracker;
import c.g.a.skin.SkinManager;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView;
import com.galrifen.player.base.BaseTitleMvpFragment;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.music.ui.adapter.AudioListEditAdapter;
import com.galrifen.player.ui.dialog.BottomListDialog;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Works as both the presenter's view, through AudioListView, and the click handler for the four
 * bottom buttons, through View.OnClickListener.
 */
public final class AudioListEditFragment extends BaseTitleMvpFragment<AudioListEditPresenter> implements AudioListView,
        View.OnClickListener {

    /**
     * Raw map from view id to View. findViewCached fills it lazily and clearViewCache empties it.
     */
    public HashMap viewCache;

    /**
     * Holds the same AudioInfo objects that list holds, added in initView and selectAll. Several
     * helpers pass it by reference to presenter calls and dialogs.
     */
    public List<AudioInfo> mSelectedList = new ArrayList<>();

    /**
     * Favorites snapshot, replaced only in showAlbumAudios. isAllCollected compares it with the
     * selection by id.
     */
    public List<AudioInfo> mCollectedList = new ArrayList<>();

    public AudioListEditAdapter mAdapter;

    /**
     * The adapter is built on this same list instance, so a removeAll here followed by
     * notifyDataSetChanged is enough to update the rows.
     */
    public List<AudioInfo> list = new ArrayList<>();

    public ImageView ivSelectAll;

    public LinearLayoutManager layoutManager;

    /**
     * initView overwrites this with getLong, which yields 0 when the key is absent.
     */
    public long playlistId = -1;

    /**
     * Index to preselect and scroll to once. initView resets it to -1 after scrolling.
     */
    public int iniPosition = -1;

    public boolean fromPlaylistDetail;

    /**
     * Label sent as "page" with every song_select_action event.
     */
    public String pageSource = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_audio_list_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks the presenter for the favorites, so the collect toggle can reflect them.
        AudioListEditPresenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.loadCollectionAudio();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        StatsTracker.getInstance().sendSingleEvent("page_view", "page", "songs_select");

        // getArguments() must be non-null here. Bundles built by ArgsBuilder carry all four keys.
        playlistId = getArguments().getLong("playlist_id");
        iniPosition = getArguments().getInt("position", -1);
        fromPlaylistDetail = getArguments().getBoolean("from_play_list_detail");
        // Copies the passed items into list. When the key is missing, the screen starts empty.
        ArrayList<AudioInfo> audioList = getArguments().getParcelableArrayList("audio_list");
        if (audioList != null) {
            list.addAll(audioList);
        }

        // Playlist ids: 1 = all, 2 = recent, 3 = favorite
        if (!fromPlaylistDetail) {
            // For example, opening from all songs gives "allsongs" whatever the id, while a detail
            // page for playlist 5 gives "plist_user".
            pageSource = "allsongs";
        } else {
            if (playlistId == 1L) {
                pageSource = "plist_all";
            } else if (playlistId == 2L) {
                pageSource = "plist_recent";
            } else if (playlistId == 3L) {
                pageSource = "plist_favorite";
            } else {
                pageSource = "plist_user";
            }
        }


        initSelectAllView();

        // Lifts the bottom bar by 4dp, converted to pixels for the current screen density.
        ViewCompat.setElevation((LinearLayout) findViewCached(R.id.llBottomContainer), ScreenUtils.dpToPx(getContext(), 4.0f));

        // Kept in a field so the preselected row can be scrolled to further down.
        layoutManager = new CatchLinearLayoutManager(getContext());
        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(layoutManager);

        mAdapter = new AudioListEditAdapter(list);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setAdapter(mAdapter);

        // The touch helper is attached for every playlist, but dragging only starts from the
        // ivMove handle when it is enabled below.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView((RecyclerView) findViewCached(R.id.recyclerView));
        // The "all" and "recent" lists cannot be reordered, so dragging is disabled for them.
        if (playlistId == 2L || playlistId == 1L) {
            mAdapter.disableDragItem();
        } else {
            mAdapter.enableDragItem(itemTouchHelper,
                    R.id.ivMove, false);
        }

        // Requires iniPosition < list.size(). The caller's index must point into the passed list.
        if (iniPosition > -1 && list.size() > 0) {
            mSelectedList.add(list.get(iniPosition));
        }

        // The title counts selected over total; for example, one preselected row of 20 shows
        // "1/20".
        getToolBar().setTitle(mSelectedList.size() + "/" + list.size());
        // Marks each selected row's flag by matching ids, so the adapter draws it as checked. The
        // nested loop costs list size times selection size.
        for (AudioInfo audio : list) {
            for (AudioInfo selected : mSelectedList) {
                if (audio.getId() == selected.getId()) {
                    audio.setSelected(true);
                    break;
                }
            }
        }

        // Scrolls the preselected row to the top once. Resetting the index keeps it from being
        // applied again.
        if (iniPosition > -1 && list.size() > 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(iniPosition, 0);
            }
            iniPosition = -1;
        }

        // Hidden for favorites and all songs. On favorites, items are removed through the collect
        // toggle instead.
        if (playlistId == 3L || playlistId == 1L) {
            ((LinearLayout) findViewCached(R.id.llRemove)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewCached(R.id.llRemove)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterInit() {
        // The item click and drag listeners receive this fragment, so they can work on its
        // selection state.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(new AudioEditItemClickListener(this));
        }

        mAdapter.setOnItemDragListener(new AudioDragListener(this));

        ((LinearLayout) findViewCached(R.id.llAdd)).setOnClickListener(this);
        ((LinearLayout) findViewCached(R.id.llRemove)).setOnClickListener(this);
        ((LinearLayout) findViewCached(R.id.llCollect)).setOnClickListener(this);
        ((LinearLayout) findViewCached(R.id.llDelete)).setOnClickListener(this);
    }

    /**
     * Puts a skin-tinted select-all icon on the toolbar. Its clicks arrive in onItemClick2,
     * matched by view id.
     */
    public final void initSelectAllView() {
        ivSelectAll = new SkinColorFilterImageView(getContext());
        ivSelectAll.setImageResource(R.drawable.selector_nav_select);

        getToolBar().setRightViews(ivSelectAll);
    }

    /**
     * Rebuilds the selection from scratch: everything in list when ifSelected is true, otherwise
     * nothing. Every row's flag is set to match.
     */
    public final void selectAll(boolean ifSelected) {
        // The "from" value is "playlist" only for playlist 1; every other id reports "allsong".
        StatisticsTracker.getInstance().trackEvent("music_edit",
                "act", "all",
                "from", playlistId == 1L ? "playlist" : "allsong");
        mSelectedList.clear();
        for (AudioInfo audio : list) {
            if (ifSelected) {
                audio.setSelected(true);
                mSelectedList.add(audio);
            } else {
                audio.setSelected(false);
            }
        }

        // The collect state and the button state both depend on the new selection, so they are
        // refreshed before the rows are redrawn.
        updateCollectIcon();
        updateBottomButtons();

        getToolBar().setTitle(mSelectedList.size() + "/" + list.size());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All four buttons switch together: disabled and dimmed to 0.7 alpha while nothing is
     * selected, enabled at full alpha otherwise.
     */
    public final void updateBottomButtons() {
        if (mSelectedList.size() == 0) {
            ((LinearLayout) findViewCached(R.id.llBottomContainer)).setAlpha(0.7f);
            setViewEnabled((LinearLayout) findViewCached(R.id.llAdd), false);
            setViewEnabled((LinearLayout) findViewCached(R.id.llRemove), false);
            setViewEnabled((LinearLayout) findViewCached(R.id.llCollect), false);
            setViewEnabled((LinearLayout) findViewCached(R.id.llDelete), false);
        } else {
            ((LinearLayout) findViewCached(R.id.llBottomContainer)).setAlpha(1f);
            setViewEnabled((LinearLayout) findViewCached(R.id.llAdd), true);
            setViewEnabled((LinearLayout) findViewCached(R.id.llRemove), true);
            setViewEnabled((LinearLayout) findViewCached(R.id.llCollect), true);
            setViewEnabled((LinearLayout) findViewCached(R.id.llDelete), true);
        }
    }

    /**
     * Shows "cancel collect" with the filled icon only when every selected id is already a
     * favorite. Otherwise it shows "collect" with the skin tint reapplied.
     */
    public final void updateCollectIcon() {
        if (isAllCollected()) {
            ((TextView) findViewCached(R.id.tvCollect)).setText(R.string.cancel_collect);
            ((SkinColorFilterImageView) findViewCached(R.id.ivCollect)).setImageResource(R.drawable.edit_collect_full);
            ((SkinColorFilterImageView) findViewCached(R.id.ivCollect)).clearColorFilter();
        } else {
            ((TextView) findViewCached(R.id.tvCollect)).setText(R.string.collect);
            ((SkinColorFilterImageView) findViewCached(R.id.ivCollect)).setImageResource(R.drawable.ic_edit_collect);
            SkinManager.Companion.applyIconTint((SkinColorFilterImageView) findViewCached(R.id.ivCollect));
        }
    }

    /**
     * Always reloads favorites. Only on the favorites page are the returned items also removed
     * from the visible list.
     */
    @Override
    public void showAudioList(List<AudioInfo> audioInfos) {
        AudioListEditPresenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.loadCollectionAudio();
        }
        // For example, removing 2 of 5 favorites leaves 3 rows, clears the selection and titles
        // "0/3". Removing all of them leaves the screen.
        if (playlistId == 3L) {//移除收藏
            list.removeAll(audioInfos);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mSelectedList.clear();
            updateCollectIcon();
            updateBottomButtons();
            getToolBar().setTitle(mSelectedList.size() + "/" + list.size());
            if (list.size() == 0) {
                androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
            }
        }
    }

    @Override
    public void showFavorites(List<AudioInfo> audioInfos) {
        // Runs the same prune-and-refresh sequence as the favorites branch above, with no check of
        // playlistId.
        list.removeAll(audioInfos);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mSelectedList.clear();
        updateCollectIcon();
        updateBottomButtons();
        getToolBar().setTitle(mSelectedList.size() + "/" + list.size());
        if (list.size() == 0) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void showRecent(List<AudioInfo> audioInfos) {
        // Same sequence again. It navigates up once nothing remains to edit.
        list.removeAll(audioInfos);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mSelectedList.clear();
        updateCollectIcon();
        updateBottomButtons();
        getToolBar().setTitle(mSelectedList.size() + "/" + list.size());
        if (list.size() == 0) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public void showQueue(List<AudioInfo> audioInfos) {
        // Hands the queue result, with this view, to the shared list check.
        AudioListCheckKt.checkAudioListForQueue(this, audioInfos);
    }

    @Override
    public void showSearchResult(List<AudioInfo> audioInfos) {
        // Search results only trigger a favorites reload; the list itself is untouched.
        AudioListEditPresenter mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.loadCollectionAudio();
        }
    }

    @Override
    public void showAlbumAudios(List<AudioInfo> audioInfos) {
        // Replaces the favorites snapshot, then recomputes the collect label from it.
        mCollectedList.clear();
        mCollectedList.addAll(audioInfos);
        updateCollectIcon();
    }

    /**
     * Returns false for an empty selection, so the toggle then offers "collect". Ids are compared
     * with equals on their boxed values; for example, selected {4, 7} against favorites {4, 7, 9}
     * gives true. The local list here shadows the field.
     */
    public final boolean isAllCollected() {
        if (mSelectedList.size() == 0) {
            return false;
        }
        List<Object> list = new ArrayList<>(mCollectedList.size());
        for (AudioInfo audio : mCollectedList) {
            list.add(audio.getId());
        }
        List<Object> list2 = new ArrayList<>(mSelectedList.size());
        for (AudioInfo audio : mSelectedList) {
            list2.add(audio.getId());
        }
        return list.containsAll(list2);
    }

    /**
     * Disabled views are dimmed to the same 0.7 alpha the container uses.
     */
    public final void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setAlpha(1f);
            view.setEnabled(true);
        } else {
            view.setAlpha(0.7f);
            view.setEnabled(false);
        }
    }

    /**
     * The now-playing check applies only when exactly one item is selected. Larger selections go
     * straight to the confirm dialog.
     */
    public final void deleteSelected() {
        if (mSelectedList.size() <= 0) {
            return;
        }

        if (mSelectedList.size() == 1) {
            if (MediaUiUtils.isCurrent(mSelectedList.get(0))) {
                ToastUtils.showToast(getString(R.string.tip_is_playing));
                return;
            }
        }
        showConfirmDialog(mSelectedList, true);
    }

    @Override
    public void showLoading() {
        AudioListView.super.showLoading();
    }

    @Override
    public void showEmpty() {
        AudioListView.super.showEmpty();
    }

    @Override
    public void onItemClick2(View v, int position) {
        // Only the toolbar select-all icon is handled here. Its selected state flips first, and
        // the new state decides between all and none.
        if (v.getId() == ivSelectAll.getId()) {
            ivSelectAll.setSelected(!ivSelectAll.isSelected());
            selectAll(ivSelectAll.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        // For example, in a one-row list the state is "1" if that row is selected and "" if not;
        // all of several rows gives "3"; two or more but not all gives "2"; exactly one of many
        // keeps "1".
        String src = "1";
        if (list.size() == 1) {
            src = mSelectedList.size() == 1 ? "1" : "";
        } else if (list.size() == mSelectedList.size()) {
            src = "3";
        } else if (mSelectedList.size() > 1) {
            src = "2";
        }
        switch (v.getId()) {
            case R.id.llAdd:
                StatisticsTracker.getInstance().trackEvent("song_select_action",
                        "act", "add_plist",
                        "page", pageSource,
                        "state", src);
                showAddToPlaylistDialog(mSelectedList);
                break;
            case R.id.llRemove:
                showConfirmDialog(mSelectedList, false);
                break;
            case R.id.llCollect:
                // Favorites are playlist 3. When all selected items are already favorites they are
                // removed; otherwise the whole selection is inserted, including those already
                // present.
                if (isAllCollected()) {
                    AudioListEditPresenter mPresenter = getMPresenter();
                    if (mPresenter != null) {
                        mPresenter.deleteAudioFromPlaylist(3L, mSelectedList);
                    }
                    StatisticsTracker.getInstance().trackEvent("song_select_action",
                            "act", "del_favorite",
                            "page", pageSource,
                            "state", src);
                } else {
                    AudioListEditPresenter mPresenter = getMPresenter();
                    if (mPresenter != null) {
                        mPresenter.insertAudioToPlaylist(3L, mSelectedList);
                    }
                    StatisticsTracker.getInstance().trackEvent("song_select_action",
                            "act", "add_favorite",
                            "page", pageSource,
                            "state", src);
                }
                break;
            case R.id.llDelete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * The row flags are cleared on the items this screen showed, because those objects are set
     * selected while editing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reset the selection flags of the passed-in items
        for (AudioInfo audio : list) {
            audio.setSelected(false);
        }

        // Drops cached views of the destroyed hierarchy, so a recreated view is looked up afresh.
        clearViewCache();
    }

    /**
     * Builds one dialog row per target playlist, skipping the current one, "recent" and "all". Row
     * i matches playlists.get(i), and a final "New playlist" row follows with no playlist entry.
     * The callback receives videoList and playlists to resolve the tapped row.
     */
    public final void showAddToPlaylistDialog(final List<AudioInfo> videoList) {
        final List<BottomListDialog.Item> items = new ArrayList<>();
        final List<Playlist> playlists = new ArrayList<>();
        // Skip the current playlist, "recent" (2) and "all" (1)
        List<Playlist> filtered = new ArrayList<>();
        for (Playlist playlist : AudioDataCache.Companion.getInstance().getPlaylists()) {
            if (playlist.getId() != playlistId && playlist.getId() != 2L && playlist.getId() != 1L) {
                filtered.add(playlist);
            }
        }
        playlists.addAll(filtered);
        for (Playlist item : playlists) {
            // This local shadows the field only inside the loop; the screen's playlistId is
            // unchanged.
            long playlistId = item.getId();
            if (playlistId == 3L) {
                items.add(new BottomListDialog.Item(R.drawable.ic_collect, item.getName()));
            } else {
                items.add(new BottomListDialog.Item(R.drawable.ic_add_to_playlist2,
                        item.getName()));
            }
        }
        items.add(new BottomListDialog.Item(R.drawable.ic_add_playlist_gray,
                "New playlist"));
        BottomListDialog.Builder builder = new BottomListDialog.Builder
                (getContext());
        builder.setTitle("Choose a playlist");
        builder.setItems(items);
        builder.setOnItemClick(new PlaylistAddDialogCallback(this, videoList, playlists));
        BottomListDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Builds a yes/no prompt for deleting files or removing them from the playlist.
     * DeleteConfirmCallback receives the same isDelete flag and the same list reference.
     */
    public final void showConfirmDialog(List<AudioInfo> audios, boolean isDelete) {
        if (audios.size() == 0) {
            ToastUtils.showToast("");
            return;
        }
        String name = "";
        // For example, three items are named " 3 files", while a single item is named by the file
        // name taken from its path.
        if (audios.size() > 1) {
            name = " " + audios.size() + " files";
        } else {
            name = StorageUtils.getFileName(audios.get(0).getPath());
        }
        String content;
        if (isDelete) {
            content = getContext().getString(R.string.dialog_msg_delete) + " " + name + "?";
        } else {
            content = getContext().getString(R.string.dialog_msg_remove) + " " + name + "?";
        }
        String title;
        if (isDelete) {
            title = getContext().getResources().getString(R.string.delete);
        } else {
            title = getContext().getResources().getString(R.string.remove_from_playlist);
        }
        // The 240 and the false/null arguments pass through unchanged to the dialog's constructor.
        Context context = getContext();
        new NormalTipDialog(context, title, content, new DeleteConfirmCallback(this, isDelete, audios),
                null, null, false, false, 240, null).show();
    }

    @Override
    public AudioListEditPresenter createPresenter() {
        // The presenter holds this fragment as its view, so its results come back through the show
        // methods above.
        return new AudioListEditPresenter(this);
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for id i, or looks it up and caches it. Before the view exists, or
     * after it is destroyed with the cache cleared, the result is null.
     */
    @Override
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }


        // Keys are boxed ids. A null result, uncached or cached as null, triggers a new lookup.
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    /**
     * Produces the argument Bundle that initView reads, so the keys used here must match the keys
     * read there.
     */
    public final static class ArgsBuilder {

        public ArgsBuilder() {
        }

        public final Bundle buildArguments(boolean fromPlaylistDetail, long playlistId, List<AudioInfo> list, int iniPosition) {
            Bundle args = new Bundle();
            args.putBoolean("from_play_list_detail", fromPlaylistDetail);
            // A null list leaves "audio_list" out, and the screen then opens empty.
            if (list != null) {
                ArrayList<AudioInfo> videoArrayList = new ArrayList<>();
                // Copies the items into an ArrayList, which putParcelableArrayList requires,
                // keeping their order.
                for (int i = 0, size = list.size(); i < size; i++) {
                    videoArrayList.add(list.get(i));
                }
                args.putParcelableArrayList("audio_list", videoArrayList);
            }
            args.putLong("playlist_id", playlistId);
            args.putInt("position", iniPosition);
            return args;
        }
    }

    /**
     * Shared builder instance, used as AudioListEditFragment.Companion.buildArguments(...).
     */
    public final static ArgsBuilder Companion = new ArgsBuilder();
}
