/*
 * Shows a list of audio items for either the all-songs view or one playlist chosen by id, with a
 * "play all" header, placeholder states for loading and empty lists, and bottom-sheet menus for
 * each song. newInstance stores the mode flag and playlist id as arguments. initView reads them
 * back, or reads the saved state, then picks the source key and empty-state text, starts a load
 * through the presenter in playlist mode, and attaches the adapter to the RecyclerView. afterInit
 * wires the click listeners and registers a playback callback under this fragment's toString()
 * key, and onDestroy unregisters that key. The presenter reports back through showAudios,
 * showRecent, hideLoading and the check callbacks. Static accessors at the end let the listener
 * classes reach fragment state and dialogs.
 */
package com.galrifen.player.music.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.history.PlaybackStatus;
import app.ui.event.Event;
import app.dialog.base.BaseDialog;
import app.ui.ContextExtKt;
import app.video.util.TimeUtil;
import player.audio.callback.AudioPlayerCallback;
import app.music.audio.sort.AudioDataCache;
import app.music.audio.check.AudioListCheckKt;
import app.music.audio.check.PlaylistAudioView;
import app.music.ui.MusicUiCallback;
import app.music.playlist.dialog.AudioInfoDialog;
import app.music.playlist.dialog.RenameDialog;
import app.music.ui.listeners.AddSongsToPlaylistAction;
import app.music.ui.listeners.AudioItemClickListener;
import app.music.ui.listeners.AudioItemLongClickListener;
import app.music.ui.listeners.AudioMoreClickListener;
import app.music.ui.listeners.AudioPlayingRefresher;
import app.music.ui.listeners.DeleteSongsConfirm;
import app.music.ui.listeners.EmptyListAddClickListener;
import app.music.ui.listeners.PlayAllClickListener;
import app.music.ui.listeners.RenameSongAction;
import app.music.ui.listeners.SongMenuItemHandler;
import app.util2.StorageUtils;
import app.util2.MediaUiUtils;
import app.util2.StatisticsTracker;
import app.network.dialog.NormalTipDialog;
import app.ui.placeholder.PlaceholderLayout;

import com.galrifen.player.base.BaseMvpFragment;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.adapter.AudioListAdapter;
import com.galrifen.player.ui.dialog.BottomListDialog;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AudioListFragment extends BaseMvpFragment<AudioListPresenter> implements PlaylistAudioView, MusicUiCallback {
    /**
     * Single instance of the nested factory class, reached from the static newInstance shortcut.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to the view it resolves to. It is created lazily by _$_findCachedViewById and
     * emptied in onDestroyView, so views from a destroyed view tree are not handed back.
     */
    public HashMap _$_findViewCache;
    public LinearLayoutManager layoutManager;
    /**
     * Rows currently shown. showAudios replaces it, showRecent removes entries from it and
     * hideLoading clears it. setPlayingState indexes it by adapter position, and openEditor passes
     * it whole to the editor screen.
     */
    public List<AudioInfo> list = new ArrayList<>();
    /**
     * Wraps the RecyclerView with loading, empty and content states. It stays null until initView
     * creates it, so the presenter callbacks null-check it.
     */
    public PlaceholderLayout listView;
    public AudioListAdapter mAdapter;
    /**
     * Holds the open rename dialog so showLoading2 can dismiss it and drop the reference before
     * reloading.
     */
    public RenameDialog dialog;
    /**
     * False means all-songs mode, with source key "allsongs". True means playlist mode, which uses
     * the playlist-id branches in initView and turns off the reload on file deletion in onEvent.
     */
    public boolean fromPlaylistDetail;
    /**
     * Starts at -1 and is set in initView from the saved state or the arguments. It decides the
     * source key, which menu items appear, which playlists the picker filters out, and how
     * reloadPlaylist loads.
     */
    public long playlistId = -1L;
    /**
     * Set once in initView to "allsongs" or one of the "plist_" keys, and read through getListTag.
     */
    public String sourceKey = "";
    /**
     * Index of the item that matches the currently playing id, found in showAudios. If no item
     * matches, it keeps its previous value.
     */
    public int currentPosition;
    /**
     * False until reloadPlaylist first refreshes playlist 1. The first such refresh passes true as
     * its second argument, and every later one passes false.
     */
    public boolean allSongsLoaded;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Default-argument bridge. Bit 1 of mask replaces fromPlaylistDetail with false, and bit 2
         * replaces playlistId with 1. For example, mask 3 gives newInstance(false, 1), and mask 0
         * uses both values as given.
         */
        public static AudioListFragment newInstance$default(Companion companion, boolean fromPlaylistDetail, long playlistId, int mask, Object marker) {
            return companion.newInstance((mask & 1) != 0 ? false : fromPlaylistDetail, (mask & 2) != 0 ? 1L : playlistId);
        }

        /**
         * The two keys here must match the ones initView reads and onSaveInstanceState writes, or
         * the mode and id are lost on restore.
         */
        public final AudioListFragment newInstance(boolean fromPlaylistDetail, long playlistId) {
            AudioListFragment audioListFragment = new AudioListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_play_list_detail", fromPlaylistDetail);
            bundle.putLong("playlist_id", playlistId);
            audioListFragment.setArguments(bundle);
            return audioListFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static AudioListFragment newInstance(boolean fromPlaylistDetail, long playlistId) {
        return Companion.newInstance(fromPlaylistDetail, playlistId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public AudioListPresenter createPresenter() {
        return new AudioListPresenter(this);
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A saved state takes priority over the arguments, so a recreated fragment keeps the
        // values written by onSaveInstanceState. A fresh instance without arguments throws a
        // NullPointerException through throwNpe.
        if (savedInstanceState != null) {
            this.fromPlaylistDetail = savedInstanceState.getBoolean("from_play_list_detail");
            this.playlistId = savedInstanceState.getLong("playlist_id");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.fromPlaylistDetail = arguments.getBoolean("from_play_list_detail");
                Bundle arguments2 = getArguments();
                if (arguments2 != null) {
                    this.playlistId = arguments2.getLong("playlist_id");
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Needs the fragment view to exist already: _$_findCachedViewById returns null while
        // getView() is null, and the placeholder would then wrap nothing.
        PlaceholderLayout.Companion factory = PlaceholderLayout.Companion;
        Context context = getContext();
        if (context != null) {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
            this.listView = factory.create(context, recyclerView);
            PlaceholderLayout placeholderLayout = this.listView;
            if (placeholderLayout != null) {
                placeholderLayout.setEmptyImageRes(0);
                PlaceholderLayout placeholderLayout2 = this.listView;
                if (placeholderLayout2 != null) {
                    placeholderLayout2.setEmptyClickListener(new EmptyListAddClickListener(this));
                    // The all-songs branch only shows the spinner and sets the empty text. It
                    // starts no load here, unlike the playlist branch below.
                    if (!this.fromPlaylistDetail) {
                        this.sourceKey = "allsongs";
                        PlaceholderLayout placeholderLayout3 = this.listView;
                        if (placeholderLayout3 != null) {
                            placeholderLayout3.showLoading();
                            PlaceholderLayout placeholderLayout4 = this.listView;
                            if (placeholderLayout4 != null) {
                                String string = getString(R.string.tip_no_music);
                                placeholderLayout4.setEmptyText(string);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        // 1: all songs, 2: recently played, 3: favorites, others: user playlists
                        long j = this.playlistId;
                        if (j == 1) {
                            this.sourceKey = "plist_all";
                            PlaceholderLayout placeholderLayout5 = this.listView;
                            if (placeholderLayout5 != null) {
                                String string2 = getString(R.string.tip_no_music);
                                placeholderLayout5.setEmptyText(string2);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else if (j == 2) {
                            this.sourceKey = "plist_recent";
                            PlaceholderLayout placeholderLayout6 = this.listView;
                            if (placeholderLayout6 != null) {
                                String string3 = getString(R.string.tip_recent_empty);
                                placeholderLayout6.setEmptyText(string3);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            // Id 3 gets "plist_favorite", and every other id apart from 1 and 2
                            // gets "plist_user". Both share the empty text and an "add songs"
                            // button on the empty state, whose clicks go to
                            // EmptyListAddClickListener.
                            this.sourceKey = j == ((long) 3) ? "plist_favorite" : "plist_user";
                            PlaceholderLayout placeholderLayout7 = this.listView;
                            if (placeholderLayout7 != null) {
                                String string4 = getString(R.string.tip_no_music_in_playlist);
                                placeholderLayout7.setEmptyText(string4);
                                PlaceholderLayout placeholderLayout8 = this.listView;
                                if (placeholderLayout8 != null) {
                                    placeholderLayout8.setEmptyButtonVisible(true);
                                    PlaceholderLayout placeholderLayout9 = this.listView;
                                    if (placeholderLayout9 != null) {
                                        String string5 = getString(R.string.menu_add_songs);
                                        placeholderLayout9.setEmptyButtonTitle(string5);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        // Only playlist mode requests data from initView, always with true as the
                        // second argument.
                        AudioListPresenter mPresenter = getMPresenter();
                        if (mPresenter != null) {
                            mPresenter.loadAudioListByPlaylist(this.playlistId, true);
                        }
                    }
                    // The adapter is built after the branch above, and it receives the same id and
                    // flag that chose the source key.
                    this.mAdapter = new AudioListAdapter(this.playlistId, this.fromPlaylistDetail);
                    AudioListAdapter audioListAdapter = this.mAdapter;
                    if (audioListAdapter != null) {
                        // Stable ids must be turned on before setAdapter below, because
                        // RecyclerView rejects the change once an adapter with registered
                        // observers is attached.
                        audioListAdapter.setHasStableIds(true);
                        this.layoutManager = new CatchLinearLayoutManager(getContext());
                        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
                        recyclerView2.setLayoutManager(this.layoutManager);
                        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
                        recyclerView3.setAdapter(this.mAdapter);
                        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).setItemAnimator(null);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void afterInit() {
        // Depends on initView having created mAdapter. If it is still null, this throws through
        // throwNpe.
        AudioListAdapter audioListAdapter = this.mAdapter;
        if (audioListAdapter != null) {
            audioListAdapter.setOnItemChildClickListener(new AudioMoreClickListener(this));
            AudioListAdapter audioListAdapter2 = this.mAdapter;
            if (audioListAdapter2 != null) {
                audioListAdapter2.setOnItemClickListener(new AudioItemClickListener(this));
                AudioListAdapter audioListAdapter3 = this.mAdapter;
                if (audioListAdapter3 != null) {
                    audioListAdapter3.setOnItemLongClickListener(new AudioItemLongClickListener(this));
                    AudioPlayerCallback.Companion companion = AudioPlayerCallback.Companion;
                    // The same toString() string is passed to unregister in onDestroy, so the key
                    // must be the one used here for the callback to be removed.
                    String obj = toString();
                    companion.register(obj, new AudioPlayingRefresher(this));
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void hideLoading() {
        // Despite its name, this empties the list, refreshes the adapter, hides the header and
        // switches the placeholder to its empty state.
        this.list.clear();
        AudioListAdapter audioListAdapter = this.mAdapter;
        if (audioListAdapter != null) {
            audioListAdapter.notifyDataSetChanged();
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clHead);
        constraintLayout.setVisibility(View.GONE);
        PlaceholderLayout placeholderLayout = this.listView;
        if (placeholderLayout != null) {
            placeholderLayout.empty();
        }
    }

    @Override
    public void showLoading() {
        PlaceholderLayout placeholderLayout = this.listView;
        if (placeholderLayout != null) {
            placeholderLayout.showLoading();
        }
    }

    @Override
    public void showEmpty() {
        PlaceholderLayout placeholderLayout = this.listView;
        if (placeholderLayout != null) {
            placeholderLayout.hideLoading();
        }
    }

    @Override
    public void showAudios(List<AudioInfo> list2) {
        // Playback status is read once before the loop. Each item is deselected, and
        // currentPosition is set to the last index whose id equals the playing id. For example,
        // with the playing id at index 5 of 10, currentPosition becomes 5. With no status, or no
        // match, it is left unchanged.
        PlaybackStatus playing = MediaUiUtils.getAudioPlayerService().getPlaybackStatus();
        int size = list2.size();
        for (int i = 0; i < size; i++) {
            AudioInfo audioInfo = list2.get(i);
            int i2 = 0;
            audioInfo.setSelected(false);
            if (playing != null && playing.getId() == audioInfo.getId()) {
                i2 = 1;
            }
            if (i2 != 0) {
                this.currentPosition = i;
            }
        }
        PlaceholderLayout placeholderLayout = this.listView;
        if (placeholderLayout != null) {
            placeholderLayout.showContent();
        }
        AudioListAdapter audioListAdapter = this.mAdapter;
        if (audioListAdapter != null) {
            // The adapter receives the new list before the field is reassigned, and updateHeader
            // then reads the size of that same list for the header count.
            audioListAdapter.setNewData(list2);
        }
        this.list = list2;
        updateHeader();
    }

    @Override
    public void showRecent(List<AudioInfo> list2) {
        // removeAll drops every element equal to any entry in list2, so the result depends on
        // AudioInfo equality. The adapter is then refreshed in full.
        this.list.removeAll(list2);
        AudioListAdapter audioListAdapter = this.mAdapter;
        if (audioListAdapter != null) {
            audioListAdapter.notifyDataSetChanged();
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvHeadLeft);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Context context = getContext();
        if (context != null) {
            String string = context.getResources().getString(R.string.play_all);
            // The play_all resource is used as a format string with one integer argument. For
            // example, 12 remaining items are formatted with 12.
            Object[] objArr = {Integer.valueOf(this.list.size())};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            textView.setText(format);
            // When the last item is removed, playlist mode also navigates up out of this screen.
            // In both modes the placeholder then shows its empty state.
            if (this.list.size() == 0) {
                if (this.fromPlaylistDetail) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
                }
                PlaceholderLayout placeholderLayout = this.listView;
                if (placeholderLayout != null) {
                    placeholderLayout.empty();
                    return;
                }
                return;
            }
            PlaceholderLayout placeholderLayout2 = this.listView;
            if (placeholderLayout2 != null) {
                placeholderLayout2.showContent();
                return;
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Shows the header, hides its right-hand icon, writes the count and sets the "play all" click
     * handler. Each call replaces the earlier listener.
     */
    public final void updateHeader() {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clHead);
        constraintLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.ivHeadRight);
        imageView.setVisibility(View.GONE);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvHeadLeft);
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Context context = getContext();
        if (context != null) {
            String string = context.getResources().getString(R.string.play_all);
            Object[] objArr = {Integer.valueOf(this.list.size())};
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            textView.setText(format);
            Context context2 = getContext();
            if (context2 != null) {
                // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom in
                // that order, so in RTL layouts the icon goes in the right slot and keeps it on
                // the reading-start side.
                if (ContextExtKt.isRtl(context2)) {
                    ((TextView) _$_findCachedViewById(R.id.tvHeadLeft)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_playall_rotate, 0);
                } else {
                    ((TextView) _$_findCachedViewById(R.id.tvHeadLeft)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_list_playall_rotate, 0, 0, 0);
                }
                ((TextView) _$_findCachedViewById(R.id.tvHeadLeft)).setOnClickListener(new PlayAllClickListener(this));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Playlist 1 reloads through refreshList. Its second argument is true only on the first such
     * call, because allSongsLoaded is set right after. Every other id, including -1, goes through
     * loadAudioListByPlaylist with true.
     */
    public void reloadPlaylist() {
        if (this.playlistId != 1) {
            AudioListPresenter audioListPresenter = getMPresenter();
            if (audioListPresenter != null) {
                audioListPresenter.loadAudioListByPlaylist(this.playlistId, true);
            }
        } else {
            AudioListPresenter audioListPresenter2 = getMPresenter();
            if (audioListPresenter2 != null) {
                audioListPresenter2.refreshList(true, !this.allSongsLoaded);
            }
            this.allSongsLoaded = true;
        }
    }

    @Override
    public void showLoading2() {
        // Any open rename dialog is dismissed and forgotten before the list reloads, so no stale
        // dialog refers to the old rows.
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            baseDialog.dismiss();
        }
        this.dialog = null;
        reloadPlaylist();
    }

    public final List<AudioInfo> getList() {
        return this.list;
    }

    /**
     * An empty list does nothing. Otherwise the edit screen gets the mode, the id, the whole list
     * and the tapped position, through navigateSafe.
     */
    public void openEditor(int adapterPosition) {
        if (this.list.size() == 0) {
            return;
        }
        MediaUiUtils.navigateSafe(androidx.navigation.fragment.NavHostFragment.findNavController(this), R.id.action_audio_list_edit, AudioListEditFragment.Companion.buildArguments(this.fromPlaylistDetail, this.playlistId, this.list, adapterPosition));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same toString() key that afterInit registered.
        AudioPlayerCallback.Companion companion = AudioPlayerCallback.Companion;
        String obj = toString();
        companion.unregister(obj);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the keys that initView checks first when a saved state exists.
        outState.putBoolean("from_play_list_detail", this.fromPlaylistDetail);
        outState.putLong("playlist_id", this.playlistId);
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Event event) {
        // Only all-songs mode reloads when a file is deleted. Playlist mode ignores the event.
        if (Intrinsics.areEqual("delete_file_success", event.getEventName()) && !this.fromPlaylistDetail) {
            reloadPlaylist();
        }
    }

    @Override
    public void setPlayingState(int position, boolean isPlaying) {
        // The flag is wrapped in a mutable holder and shared with SongMenuItemHandler. When true
        // it picks the uncollect icon and the cancel_collect label, and when false it picks
        // collect.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        booleanRef.element = isPlaying;
        List<BottomListDialog.Item> arrayList = new ArrayList<>();
        String string = getString(R.string.play_now);
        BottomListDialog.Item item = new BottomListDialog.Item(R.drawable.ic_play_now, string);
        String string2 = getString(R.string.play_next);
        BottomListDialog.Item item2 = new BottomListDialog.Item(R.drawable.ic_play_next, string2);
        String string3 = getString(R.string.add_to_playlist);
        BottomListDialog.Item item3 = new BottomListDialog.Item(R.drawable.ic_add_to_playlist, string3);
        int i = booleanRef.element ? R.drawable.ic_uncollect : R.drawable.ic_collect;
        String string4 = getString(booleanRef.element ? R.string.cancel_collect : R.string.collect);
        BottomListDialog.Item item4 = new BottomListDialog.Item(i, string4);
        String string5 = getString(R.string.remove_from_playlist);
        BottomListDialog.Item item5 = new BottomListDialog.Item(R.drawable.ic_remove_from_playlist, string5);
        String string6 = getString(R.string.delete);
        BottomListDialog.Item item6 = new BottomListDialog.Item(R.drawable.ic_bottom_delete, string6);
        String string7 = getString(R.string.rename);
        BottomListDialog.Item item7 = new BottomListDialog.Item(R.drawable.ic_rename, string7);
        String string8 = getString(R.string.file_info);
        BottomListDialog.Item item8 = new BottomListDialog.Item(R.drawable.ic_bottom_detail, string8);
        arrayList.add(item);
        arrayList.add(item2);
        arrayList.add(item3);
        arrayList.add(item4);
        // "Remove from playlist" is left out for ids 3 and 1. The menu order is play now, play
        // next, add to playlist, collect, then remove where shown, then delete, rename and file
        // info, giving 7 items for those ids and 8 for others.
        long j = this.playlistId;
        if (!(j == 3 || j == 1)) {
            arrayList.add(item5);
        }
        arrayList.add(item6);
        arrayList.add(item7);
        arrayList.add(item8);
        // position must be a valid index into list, or get throws before any dialog is built.
        AudioInfo audioInfo = this.list.get(position);
        Context context = getContext();
        if (context != null) {
            BottomListDialog.Builder builder = new BottomListDialog.Builder(context);
            String title = audioInfo.getTitle();
            // A null title throws before the dialog is built. The dialog cannot be cancelled, so
            // it closes only through its items.
            if (title != null) {
                builder.setTitle(title);
                builder.setItems(arrayList);
                builder.setCancelable(false);
                // The same item instances that were added to the list go to the handler along with
                // the position, the song and the collect holder. The handler can then match the
                // tapped entry, including when the remove item is absent.
                builder.setOnItemClick(new SongMenuItemHandler(this, item, position, item2, audioInfo, item3, item4, booleanRef, item5, item6, item7, item8));
                builder.build().show();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void showPlaylistPicker(List<AudioInfo> audioList) {
        List<BottomListDialog.Item> arrayList = new ArrayList<>();
        List<Playlist> arrayList2 = new ArrayList<>();
        // Leaves out the current playlist and ids 2 and 1. For example, with the current id 5 and
        // cached ids 1, 2, 3, 5 and 7, the picker lists 3 and 7.
        Iterable all = AudioDataCache.Companion.getInstance().getPlaylists();
        Collection arrayList3 = new ArrayList();
        for (Object next : all) {
            Playlist playlist = (Playlist) next;
            if (playlist.getId() != this.playlistId && playlist.getId() != 2 && playlist.getId() != 1) {
                arrayList3.add(next);
            }
        }
        arrayList2.addAll(arrayList3);
        for (Playlist playlist2 : arrayList2) {
            arrayList.add(new BottomListDialog.Item(R.drawable.ic_add_to_playlist2, playlist2.getName()));
        }
        String string = getString(R.string.new_playlist);
        // The "new playlist" row is added last, at index arrayList2.size(). Every earlier row
        // index i matches arrayList2.get(i), which is handed to AddSongsToPlaylistAction.
        arrayList.add(new BottomListDialog.Item(R.drawable.ic_add_playlist_gray, string));
        Context context = getContext();
        if (context != null) {
            BottomListDialog.Builder builder = new BottomListDialog.Builder(context);
            builder.setTitle("Choose a playlist");
            builder.setItems(arrayList);
            builder.setOnItemClick(new AddSongsToPlaylistAction(this, audioList, arrayList2));
            builder.build().show();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Each of these presenter callbacks passes its list straight to one check helper in
     * AudioListCheckKt, with this fragment as the view. The helper here is the move check, and the
     * ones below are share, play, queue and collect.
     */
    @Override
    public void showAudioList(List<AudioInfo> list2) {
        AudioListCheckKt.checkAudioListForMove(this, list2);
    }

    @Override
    public void showAlbumAudios(List<AudioInfo> list2) {
        AudioListCheckKt.checkAudioListForShare(this, list2);
    }

    @Override
    public void showSearchResult(List<AudioInfo> list2) {
        AudioListCheckKt.checkAudioListForPlay(this, list2);
    }

    @Override
    public void showQueue(List<AudioInfo> list2) {
        AudioListCheckKt.checkAudioListForQueue(this, list2);
    }

    @Override
    public void showFavorites(List<AudioInfo> list2) {
        AudioListCheckKt.checkAudioListForCollect(this, list2);
    }

    // isFile: delete the files themselves, otherwise only remove them from the playlist
    public final void showDeleteConfirm(List<AudioInfo> audios, boolean isFile) {
        String str;
        // More than one item gives a leading space followed by the count, for example " 3 files"
        // for three items. One item gives the file name of its path. An empty list throws on
        // get(0).
        if (audios.size() > 1) {
            str = " " + audios.size() + " files";
        } else {
            str = StorageUtils.getFileName(audios.get(0).getPath());
        }
        String sb;
        if (isFile) {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The message is the resource text, a space, the label from above and "?". For three
            // files, that puts two spaces before the count.
            sb = new StringBuilder().append(context.getString(R.string.dialog_msg_delete)).append(" ").append(str).append("?").toString();
        } else {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            sb = new StringBuilder().append(context.getString(R.string.dialog_msg_remove)).append(" ").append(str).append("?").toString();
        }
        String title;
        if (isFile) {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            title = context.getResources().getString(R.string.delete);
        } else {
            Context context = getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            title = context.getResources().getString(R.string.remove_from_playlist);
        }
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // DeleteSongsConfirm receives isFile and the list, so confirming acts on exactly the items
        // named in the message.
        new NormalTipDialog(context, title, sb, new DeleteSongsConfirm(this, isFile, audios), null, null, false, false, 240, null).show();
    }

    public final void showFileInfo(AudioInfo audioInfo) {
        // Records a statistics event whose "from" value is "playlist" in playlist mode and
        // "allsong" otherwise.
        StatisticsTracker.getInstance().sendEvent("music_menu", "act", "info", "type", "song", "from", this.fromPlaylistDetail ? "playlist" : "allsong");
        Context context = getContext();
        if (context != null) {
            AudioInfoDialog.Builder builder = new AudioInfoDialog.Builder(context);
            String album = audioInfo.getAlbum();
            // Album, artist, title, path and MIME type must all be non-null, or a
            // NullPointerException is thrown before the dialog shows. Date and duration are
            // formatted by TimeUtil, and size by StorageUtils.
            if (album != null) {
                builder.setAlbum(album);
                String artist = audioInfo.getArtist();
                if (artist != null) {
                    builder.setArtist(artist);
                    // Date and duration pass through TimeUtil unchecked, whereas the string fields
                    // are null-checked.
                    String detailTime = TimeUtil.formatDateTime(audioInfo.getDateAdd());
                    builder.setDate(detailTime);
                    String videoTime = TimeUtil.formatDuration(audioInfo.getDuration());
                    builder.setDuration(videoTime);
                    String title = audioInfo.getTitle();
                    if (title != null) {
                        builder.setName(title);
                        String path = audioInfo.getPath();
                        if (path != null) {
                            builder.setPath(path);
                            String fileSize = StorageUtils.formatSize(audioInfo.getSize());
                            builder.setSize(fileSize);
                            String mimeType = audioInfo.getMimeType();
                            if (mimeType != null) {
                                builder.setFormat(mimeType);
                                builder.build().show();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void showRenameDialog(AudioInfo audioInfo) {
        Context context = getContext();
        if (context != null) {
            String title = audioInfo.getTitle();
            // Kept in a field so showLoading2 can dismiss it. The title passed in may be null.
            this.dialog = new RenameDialog(context, title, new RenameSongAction(this, audioInfo), null);
            BaseDialog baseDialog = this.dialog;
            if (baseDialog != null) {
                baseDialog.show();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache here means a later view tree does not get views from the destroyed
        // one.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a cache miss the view is looked up in the current view tree and stored. If the view does
     * not exist yet, null is returned and nothing is cached.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result from findViewById is stored too. get then returns null for that id
            // again, so later calls repeat the lookup.
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The static accessors below give the listener classes read and write access to fragment
     * state, and let them open its dialogs.
     */
    public static final String getListTag(AudioListFragment audioListFragment) {
        return audioListFragment.sourceKey;
    }

    public static final boolean isFromPlaylistDetail(AudioListFragment audioListFragment) {
        return audioListFragment.fromPlaylistDetail;
    }

    public static final int getCurrentPosition(AudioListFragment audioListFragment) {
        return audioListFragment.currentPosition;
    }

    public static final void setCurrentPosition(AudioListFragment audioListFragment, int i) {
        audioListFragment.currentPosition = i;
    }

    public static final AudioListAdapter getAdapterOf(AudioListFragment audioListFragment) {
        return audioListFragment.mAdapter;
    }

    public static final void showDeleteConfirmFor(AudioListFragment audioListFragment, List list2, boolean z) {
        audioListFragment.showDeleteConfirm(list2, z);
    }

    /**
     * Default-argument bridge. Bit 2 of the mask forces isFile to true whatever value was passed.
     * For example, mask 2 with false still asks to delete files.
     */
    public static void showDeleteConfirmFor(AudioListFragment audioListFragment, List list2, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = true;
        }
        audioListFragment.showDeleteConfirm(list2, z);
    }

    public static final void showFileInfoFor(AudioListFragment audioListFragment, AudioInfo audioInfo) {
        audioListFragment.showFileInfo(audioInfo);
    }

    public static final long getPlaylistIdOf(AudioListFragment audioListFragment) {
        return audioListFragment.playlistId;
    }

    public static final void showPlaylistPickerFor(AudioListFragment audioListFragment, List list2) {
        audioListFragment.showPlaylistPicker(list2);
    }

    public static final void onRenameRequested(AudioListFragment audioListFragment, AudioInfo audioInfo) {
        audioListFragment.showRenameDialog(audioInfo);
    }
}
