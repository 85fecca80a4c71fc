/*
 * Shows every stored playlist in a list with a header button that opens the create-playlist
 * dialog. initView builds the placeholder layer and adapter, registers a player callback and asks
 * the presenter for playlists; the presenter answers through showPlaylists, which stores the list,
 * rebuilds the header and hands the data to the adapter. The list field is shared with the click
 * listeners through the static getList accessor. Playlist or audio change events arriving on the
 * main thread trigger a fresh load, so the screen follows edits made elsewhere.
 */
package com.galrifen.player.music.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import player.audio.callback.AudioPlayerCallback;
import app.music.audio.check.PlaylistListView;
import app.music.ui.MusicUiCallback;
import app.music.ui.listeners.CreatePlaylistClickListener;
import app.music.ui.listeners.PlayListItemClickListener;
import app.music.ui.listeners.PlayListRefreshAction;
import app.music.ui.listeners.PlaylistItemChildClickListener;
import app.ui.placeholder.PlaceholderLayout;
import app.ui.event.Event;

import com.galrifen.player.R.id;
import com.galrifen.player.base.BaseMvpFragment;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlayListPresenter;
import com.galrifen.player.music.ui.adapter.PlayListAdapter;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PlayListFragment extends BaseMvpFragment<PlayListPresenter>
        implements PlaylistListView, MusicUiCallback {

    /**
     * Lazily created map from view id to looked-up view, filled by findCachedViewById and emptied
     * in onDestroyView.
     */
    public HashMap viewCache;
    public PlaceholderLayout stateView;
    public PlayListAdapter mAdapter;
    /**
     * Starts empty so listeners reading it before the first load see no rows instead of null;
     * replaced wholesale by each showPlaylists call.
     */
    public List<Playlist> list = new ArrayList<>();

    // Accessors used by the listener classes
    public static final List<Playlist> getList(PlayListFragment fragment) {
        return fragment.list;
    }

    public static final void openCreateDialog(PlayListFragment fragment) {
        fragment.showCreatePlaylistDialog();
    }

    @Override
    public void initView(Bundle bundle) {

        // requireNonNull makes this throw at once if the fragment is not attached to a context.
        stateView = PlaceholderLayout.Companion.create(Objects.requireNonNull(getContext()),
                (ConstraintLayout) findCachedViewById(id.clRoot));
        stateView.showContent();

        mAdapter = new PlayListAdapter();
        // Must be set before the adapter is attached below, because RecyclerView rejects a
        // stable-id change once the adapter has observers.
        mAdapter.setHasStableIds(true);

        ((RecyclerView) findCachedViewById(id.recyclerView)).setLayoutManager(new CatchLinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(id.recyclerView)).setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new PlaylistItemChildClickListener(this));
        mAdapter.setOnItemClickListener(new PlayListItemClickListener(this));

        // The fragment's toString() serves as the registration key for this refresh action.
        AudioPlayerCallback.Companion.register(toString(), new PlayListRefreshAction(this));
        loadPlaylists();
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        list = playlists;

        // Runs on every result, so the header icon and click listener are reapplied each load.
        setupHeader();

        // Null check covers a presenter result arriving before initView has created the adapter.
        if (mAdapter != null) mAdapter.setNewData(list);
    }

    /**
     * Does nothing when no presenter exists; results come back asynchronously through
     * showPlaylists.
     */
    public void loadPlaylists() {
        PlayListPresenter mPresenter = getMPresenter();
        if (mPresenter != null) mPresenter.loadAllPlaylists();
    }

    public final void setupHeader() {
        ((ImageView) findCachedViewById(id.ivHeadRight)).setImageResource(R.drawable.ic_add_playlist);
        ((TextView) findCachedViewById(id.tvHeadLeft)).setVisibility(View.GONE);
        ((ImageView) findCachedViewById(id.ivHeadRight)).setOnClickListener(new CreatePlaylistClickListener(this));
    }

    /**
     * Open [CreatePlaylistDialog]
     */
    public final void showCreatePlaylistDialog() {
        // The activity and fragment manager must both be present or requireNonNull throws.
        CreatePlaylistDialog mDialog = new CreatePlaylistDialog(Objects.requireNonNull(getActivity()),
                "tablist");
        mDialog.show(Objects.requireNonNull(getFragmentManager()), "");
    }

    @Override
    public void showLoading() {
        if (stateView != null) stateView.showContent();
    }

    @Override
    public void showEmpty() {
        if (stateView != null) stateView.empty();
    }

    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();
        // Rebinds every visible row so items pick up the theme just applied.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        PlaylistListView.super.hideLoading();
    }

    @Override
    public PlayListPresenter createPresenter() {
        return new PlayListPresenter(this);
    }

    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Event eventBusMessage) {
        // Any one of these event names causes a full reload; other events are ignored.
        if (Objects.equals(eventBusMessage.getEventName(), "add_audio_to_playlist_success") ||
                Objects.equals(eventBusMessage.getEventName(), "create_playlist_success") ||
                Objects.equals(eventBusMessage.getEventName(), "remove_audio_from_playlist_success") ||
                Objects.equals(eventBusMessage.getEventName(), "delete_playlist_success") ||
                Objects.equals(eventBusMessage.getEventName(), "outer_delete_file") ||
                Objects.equals(eventBusMessage.getEventName(), "delete_file_success") ||
                Objects.equals(eventBusMessage.getEventName(), "update_playlist_success") ||
                Objects.equals(eventBusMessage.getEventName(), "audio_list_order_change")) {
            loadPlaylists();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps a later view from being served views that belonged to the
        // destroyed one.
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
     * Returns null when the fragment has no view yet; otherwise looks the id up once and serves
     * later calls from the cache, e.g. the second call for the recycler view skips findViewById.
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
