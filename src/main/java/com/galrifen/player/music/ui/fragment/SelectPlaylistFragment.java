/*
 * Lists playlists so the user can pick one when adding songs, excluding entries rejected by a
 * filter that holds a reference to this fragment. initView reads the destination playlist id from
 * arguments built by SelectPlaylistFactory, sets up the list and asks the presenter for every
 * playlist. showPlaylists filters the result and feeds it to the adapter, and the same filtered
 * list is exposed through getList to the item click listener.
 */
package com.galrifen.player.music.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.music.audio.check.PlaylistListView;
import app.music.ui.listeners.PlaylistFilter;
import app.music.ui.listeners.SelectPlaylistItemClickListener;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;

import com.galrifen.player.R.id;
import com.galrifen.player.base.BaseTitleMvpFragment;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlayListPresenter;
import com.galrifen.player.music.ui.adapter.PlayListAdapter;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectPlaylistFragment extends BaseTitleMvpFragment<PlayListPresenter>
        implements PlaylistListView {

    public static final SelectPlaylistFactory Companion = new SelectPlaylistFactory();

    public HashMap viewCache;

    public PlayListAdapter mAdapter;

    /**
     * Null until the first showPlaylists call, so listeners reading it through getList before
     * loading finishes get null.
     */
    public List<Playlist> list;
    /**
     * Overwritten in initView; the argument read yields 0, not -1, when the key is missing.
     */
    public long destPlaylistId = -1;

    // Accessor used by the listener classes
    public static final List<Playlist> getList(SelectPlaylistFragment fragment) {
        return fragment.list;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        StatisticsTracker.getInstance().putTrackValue("page_view",
                        "page", "addsong_playlist");

        // getArguments() is used unchecked, so the fragment must be created with arguments.
        destPlaylistId = getArguments().getLong("dest_playlist_id");

        getToolBar().setTitle(getString(R.string.add_songs_to_playlist));

        ((RecyclerView) findCachedViewById(id.recyclerView)).setLayoutManager(new CatchLinearLayoutManager(getContext()));

        // Unlike the playlist tab, this adapter is built with a false flag and without stable ids.
        mAdapter = new PlayListAdapter(false);
        ((RecyclerView) findCachedViewById(id.recyclerView)).setAdapter(mAdapter);
        // The listener receives the fragment, giving it access to the filtered list and
        // destination id.
        mAdapter.setOnItemClickListener(new SelectPlaylistItemClickListener(this));

        PlayListPresenter mPresenter = getMPresenter();
        if (mPresenter != null) mPresenter.loadAllPlaylists();
    }

    /**
     * Returns the resource identifier of the layout to display for this fragment
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        // Only playlists the filter keeps are stored and shown; an empty result gives an empty
        // list, not null.
        list = MediaUiUtils.filterMutable(playlists, new PlaylistFilter(this));

        if (mAdapter != null) mAdapter.setNewData(list);
    }

    @Override
    public void showLoading() {
        PlaylistListView.super.showLoading();
    }

    @Override
    public void showEmpty() {
        PlaylistListView.super.showEmpty();
    }

    @Override
    public void hideLoading() {
        PlaylistListView.super.hideLoading();
    }

    public final long getDestPlaylistId() {
        return destPlaylistId;
    }

    @Override
    public PlayListPresenter createPresenter() {
        return new PlayListPresenter(this);
    }

    public static final class SelectPlaylistFactory {
        public SelectPlaylistFactory() {
        }

        /**
         * Puts the destination id under dest_playlist_id and, when a list is given, copies it into
         * an ArrayList under exist_list, since Bundle stores parcelable lists only as ArrayList; a
         * null list leaves that key out.
         */
        public final Bundle createArgs(long destPlaylistId, List<AudioInfo> currentList) {
            Bundle bundle = new Bundle();
            bundle.putLong("dest_playlist_id", destPlaylistId);

            if (currentList != null) {
                ArrayList<AudioInfo> list = new ArrayList<>();

                for (int i = 0, size = currentList.size(); i < size; i++) {
                    list.add(currentList.get(i));
                }

                bundle.putParcelableArrayList("exist_list", list);
            }

            return bundle;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns null before the view exists; otherwise each id is looked up once and cached until
     * onDestroyView clears the map.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
