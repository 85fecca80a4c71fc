/*
 * Shows the local audio results of a search as a list and lets the user play, queue, favourite,
 * add to playlists, rename, delete or inspect each song. observeData subscribes to the view model
 * key "search_local_audio_result", and LocalAudioResultCallback builds the adapter on the first
 * result and swaps in the data on each later one. A row tap plays the whole list from that row,
 * while the ivMore button asks AudioListPresenter for a menu that showItemMenu builds; its actions
 * go to the presenter or to the dialog helpers below. The presenter is created in q, hooked to
 * AudioStateNotifier under this fragment's toString() key, and released with that same key in
 * onDestroyView.
 */
package com.galrifen.player.search.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrifen.player.R;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.adapter.AudioListAdapter;
import com.galrifen.player.music.ui.adapter.BaseAudioAdapter;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.player.search.viewmodel.SearchResultVideoModel;
import com.galrifen.player.ui.dialog.BottomListDialog;
import com.galrifen.player.utils.crash.CatchLinearLayoutManager;

import app.common.core.ui.util.format.TimeFormatter;
import app.ui.ToastUtils;
import app.player.core.music.AudioStateNotifier;
import app.player.core.music.mvp.model.PlaylistHelper;
import app.player.core.music.mvp.model.PlaylistRepository;
import app.player.core.music.mvp.view.AudioListView;
import app.player.core.music.mvp.view.AudioListViewDefaults;
import app.player.core.music.ui.dialog.AudioInfoDialog;
import app.player.core.music.ui.dialog.RenameDialog;
import app.util2.StatisticsTracker;
import app.player.core.util.AudioPlayerUtils;
import app.player.core.util.FileUtils;
import app.player.core.widget.dialog.ConfirmDialog;
import app.player.core.widget.state.PageStateManager;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's click and child-click listener and as the AudioListView that
 * AudioListPresenter reports back to, so list events and presenter results both arrive in this one
 * object.
 */
public final class AudioResultFragment extends BaseResultFragment<SearchResultVideoModel> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, AudioListView {

    public static final Companion Companion;
    /**
     * Sent as the "page" or "source" value of the song_list_action and addsong_action statistics
     * events logged here.
     */
    public String pageSource = "search_result";
    /**
     * Stays null until the first search result arrives; clearData, showItemMenu and the menu
     * actions end in a NullPointerException if they run while it is still null.
     */
    public AudioListAdapter adapter;
    /**
     * Created in q and set back to null in onDestroyView; the dialog callbacks read it when they
     * fire and skip the action if it is already null.
     */
    public AudioListPresenter presenter;
    /**
     * Holds the open rename dialog so onRenameComplete can dismiss it; it is overwritten on each
     * showRenameDialog call.
     */
    public RenameDialog dialog;
    /**
     * Maps a view id, boxed as Integer, to the view found for it; it is created lazily by
     * getChildView and emptied by clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        // Unregisters with toString(), the same key q registers under, so the RefreshCallback
        // stops redrawing an adapter whose view is gone.
        super.onDestroyView();
        AudioStateNotifier.Companion.unregister(toString());
        BasePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Clearing the field makes any dialog that is still open skip its presenter call instead
        // of reaching a destroyed presenter.
        this.presenter = null;
        clearViewCache();
    }

    @Override
    public void observeData() {
        ((SearchResultVideoModel) getViewModel()).observe(this, "search_local_audio_result", new LocalAudioResultCallback());
    }

    /**
     * Needs a non-empty list, because a single item is named through list.get(0); an empty list
     * throws before any dialog appears. Two or more items are counted instead, so for three songs
     * the target part is " 3 files", and for one song it is that file's name.
     */
    public final void showDeleteDialog(final List<AudioInfo> list) {
        String target = list.size() > 1 ? " " + list.size() + " files" : FileUtils.getFileName(list.get(0).getPath());
        String message = getContext().getString(com.galrifen.videoplayer.R.string.dialog_msg_delete) + " " + target + "?";
        String string = getContext().getResources().getString(com.galrifen.videoplayer.R.string.delete);

        ConfirmDialog dialog = new ConfirmDialog(getContext(), string, message, new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                // The presenter is read when the user confirms, not when the dialog is built, so a
                // confirmation after onDestroyView deletes nothing but still logs the event.
                AudioListPresenter presenter = AudioResultFragment.this.presenter;
                if (presenter != null) {
                    presenter.deleteAudios(list);
                }
                StatisticsTracker.getInstance().logEvent("song_list_action", "act", "delete", "page", pageSource);
            }

            @Override
            public void onCancel() {
            }
        }, null, null, false, false, 240, null);
        dialog.show();
    }

    /**
     * Builds one dialog row per user playlist, skipping those isSystemPlaylist reports, in
     * repository order, and then a final "new playlist" row. With a system playlist S and user
     * playlists A and B, the rows are A, B and New; tapping position 2 opens the create dialog and
     * position 0 adds the songs to A.
     */
    public final void showAddToPlaylistDialog(final List<AudioInfo> list) {
        List<BottomListDialog.Item> items = new ArrayList<>();
        // This snapshot, taken when the dialog opens, is what the listener indexes to turn a
        // tapped position into a playlist id.
        final List<Playlist> playlists = new ArrayList<>();

        for (Object next : PlaylistRepository.Companion.getInstance().getPlaylists()) {
            Playlist playlist = (Playlist) next;
            if (!PlaylistHelper.INSTANCE.isSystemPlaylist(playlist.getId())) {
                playlists.add(playlist);
            }
        }
        for (Playlist playlist : playlists) {
            String name = playlist.getName();
            items.add(new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_add_to_playlist2, name));
        }
        String string = getString(com.galrifen.videoplayer.R.string.new_playlist);
        items.add(new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_add_playlist_gray, string));
        Context context = getContext();
        // The dialog builder needs an attached context; without one the method throws a
        // NullPointerException.
        if (context == null) {
            throw null;
        }
        BottomListDialog.Builder builder = new BottomListDialog.Builder(context);
        builder.setTitle("Choose a playlist");
        builder.setItems(items);

        // The last entry creates a new playlist, the others map to the filtered playlists
        final class PlaylistSelectListener extends Lambda implements Function3 {
            PlaylistSelectListener() {
                super(3);
            }

            /**
             * The count of non-system playlists is taken again at click time, and any position at
             * or past that count counts as the "new playlist" row; the id itself still comes from
             * the snapshot in playlists.
             */
            public final void onItemSelected(BottomListDialog bottomListDialog, int position, BottomListDialog.Item item) {
                Collection filtered = new ArrayList();
                for (Object next : PlaylistRepository.Companion.getInstance().getPlaylists()) {
                    if (!PlaylistHelper.INSTANCE.isSystemPlaylist(((Playlist) next).getId())) {
                        filtered.add(next);
                    }
                }
                if (position >= filtered.size()) {
                    // The create dialog receives the same song list, with "song_menu" as its
                    // source label.
                    DialogFragment createPlaylistDialog = new CreatePlaylistDialog("song_menu", list, null, 4, null);
                    FragmentManager fragmentManager = AudioResultFragment.this.getFragmentManager();
                    // A fragment detached from its manager throws a NullPointerException here
                    // instead of showing the dialog.
                    if (fragmentManager != null) {
                        createPlaylistDialog.show(fragmentManager, "");
                        return;
                    } else {
                        throw null;
                    }
                } else {
                    AudioListPresenter presenter = AudioResultFragment.this.presenter;
                    if (presenter != null) {
                        presenter.addToPlaylist(playlists.get(position).getId(), list);
                    }
                    StatisticsTracker.getInstance().logEvent("addsong_action", "from", "songlist", "source", pageSource);
                }
            }

            @Override
            public Object invoke(Object obj, Object obj2, Object obj3) {
                onItemSelected((BottomListDialog) obj, ((Number) obj2).intValue(), (BottomListDialog.Item) obj3);
                return Unit.INSTANCE;
            }
        }
        builder.setOnItemClickListener(new PlaylistSelectListener());
        builder.build().show();
    }

    /**
     * Stores the dialog in the dialog field before showing it, so the presenter's later
     * onRenameComplete can close it. RenameCallback passes the typed name on to the presenter.
     */
    public final void showRenameDialog(final AudioInfo audioInfo) {
        Context context = getContext();
        if (context == null) {
            throw null;
        }
        RenameCallback renameCallback = new RenameCallback(audioInfo);
        Function2 callback = renameCallback;
        this.dialog = new RenameDialog(context, audioInfo.getTitle(), callback, null, 8, null);
        RenameDialog dialogRef = this.dialog;
        if (dialogRef != null) {
            dialogRef.show();
        } else {
            throw null;
        }
    }

    /**
     * Every text field the dialog shows must be present: a null album, artist, title, path or MIME
     * type throws a NullPointerException before anything appears. The date and duration are
     * formatted by TimeFormatter and the size by FileUtils.formatSize.
     */
    public final void showAudioDetail(AudioInfo audioInfo) {
        Context context = getContext();
        if (context == null) {
            throw null;
        }
        AudioInfoDialog.Builder builder = new AudioInfoDialog.Builder(context);
        String album = audioInfo.getAlbum();
        if (album == null) {
            throw null;
        }
        builder.setAlbum(album);
        String artist = audioInfo.getArtist();
        if (artist == null) {
            throw null;
        }
        builder.setArtist(artist);
        builder.setDate(TimeFormatter.formatDate(audioInfo.getDateModify()));
        builder.setDuration(TimeFormatter.formatDuration(audioInfo.getDuration()));
        String title = audioInfo.getTitle();
        if (title == null) {
            throw null;
        }
        builder.setTitle(title);
        String path = audioInfo.getPath();
        if (path == null) {
            throw null;
        }
        builder.setPath(path);
        builder.setSize(FileUtils.formatSize(audioInfo.getSize()));
        String mimeType = audioInfo.getMimeType();
        if (mimeType == null) {
            throw null;
        }
        builder.setMimeType(mimeType);
        builder.build().show();
    }

    @Override
    public void clearData() {
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        if (baseQuickAdapter != null) {
            baseQuickAdapter.getData().clear();
            RecyclerView.Adapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            } else {
                throw null;
            }
        } else {
            throw null;
        }
        PageStateManager stateManager = getPageStateManager();
        if (stateManager != null) {
            stateManager.showEmpty();
        }
    }

    @Override
    public void hideLoading() {
        PageStateManager stateManager = getPageStateManager();
        if (stateManager != null) {
            // Uses the Kotlin default-argument form of hideLoading, leaving its optional parameter
            // at its default.
            PageStateManager.hideLoading$default(stateManager, false, 1, null);
        }
    }

    @Override
    public void showLoading() {
        PageStateManager stateManager = getPageStateManager();
        if (stateManager != null) {
            stateManager.showLoading();
        }
    }

    @Override
    public int getResultType() {
        return 2;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        if (view.getId() == com.galrifen.videoplayer.R.id.ivMore) {
            if (baseQuickAdapter instanceof AudioListAdapter) {
                AudioListPresenter audioListPresenter = this.presenter;
                if (audioListPresenter != null) {
                    audioListPresenter.requestItemMenu(position, -1L, ((AudioInfo) ((AudioListAdapter) baseQuickAdapter).getData().get(position)).getId());
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof AudioListAdapter) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                List<AudioInfo> data = ((AudioListAdapter) baseQuickAdapter).getData();
                AudioPlayerUtils.play(activity, data, position, -1L);
            }
            StatisticsTracker.getInstance().logEvent("search_play_start", "act", "play_start", "type", "music");
        }
    }

    @Override
    public void q(Bundle bundle) {
        super.q(bundle);
        this.presenter = new AudioListPresenter(this);
        AudioListPresenter audioListPresenter = this.presenter;
        if (audioListPresenter != null) {
            audioListPresenter.onCreate();
            AudioStateNotifier.Companion notifier = AudioStateNotifier.Companion;
            String key = toString();
            RefreshCallback refreshCallback = new RefreshCallback();
            notifier.register(key, refreshCallback);
            return;
        }
        throw null;
    }

    @Override
    public void onAudioAdded(List<AudioInfo> list) {
        AudioListViewDefaults.onAudioAdded(this, list);
    }

    @Override
    public void onAudioRemoved(List<AudioInfo> list) {
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        if (baseQuickAdapter != null) {
            List data = baseQuickAdapter.getData();
            if (data != null) {
                // removeAll matches by AudioInfo equality, so each adapter entry equal to any
                // removed song is dropped.
                data.removeAll(list);
            }
        }
        RecyclerView.Adapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        BaseQuickAdapter baseQuickAdapter2 = this.adapter;
        if (baseQuickAdapter2 != null) {
            // Removing the only song in a one-row list leaves zero rows and shows the empty state;
            // removing one of five leaves four and keeps the content visible.
            if (baseQuickAdapter2.getData().size() == 0) {
                PageStateManager stateManager = getPageStateManager();
                if (stateManager != null) {
                    stateManager.showEmpty();
                    return;
                }
                return;
            }
            PageStateManager stateManager2 = getPageStateManager();
            if (stateManager2 != null) {
                stateManager2.showContent();
                return;
            }
            return;
        }
        throw null;
    }

    @Override
    public void onAudioSelected(List<AudioInfo> list) {
        AudioListViewDefaults.onAudioSelected(this, list);
    }

    @Override
    public void onDataChanged(List<AudioInfo> list) {
        AudioListViewDefaults.onDataChanged(this, list);
    }

    @Override
    public void onDataLoaded(List<AudioInfo> list) {
        AudioListViewDefaults.onDataLoaded(this, list);
    }

    @Override
    public void onAudioListUpdated(List<AudioInfo> list) {
        AudioListViewDefaults.onAudioListUpdated(this, list);
    }

    @Override
    public void onAudioListLoaded(List<AudioInfo> audioList) {
    }

    @Override
    public void showItemMenu(final int position, boolean existInCollect) {
        // Boxes the favourite flag so the listener can flip it on each toggle while the dialog
        // stays open.
        final Ref.BooleanRef existInCollectRef = new Ref.BooleanRef();
        existInCollectRef.element = existInCollect;

        List<BottomListDialog.Item> items = new ArrayList<>();
        String string = getString(com.galrifen.videoplayer.R.string.play_now);
        final BottomListDialog.Item playNowItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_play_now, string);
        String playNextText = getString(com.galrifen.videoplayer.R.string.play_next);
        final BottomListDialog.Item playNextItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_play_next, playNextText);
        String addToPlaylistText = getString(com.galrifen.videoplayer.R.string.add_to_playlist);
        final BottomListDialog.Item addToPlaylistItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_add_to_playlist, addToPlaylistText);
        // The flag chooses both icon and label: false gives ic_collect with the collect text, true
        // gives ic_uncollect with the cancel_collect text.
        int collectIcon = !existInCollectRef.element ? com.galrifen.videoplayer.R.drawable.ic_collect : com.galrifen.videoplayer.R.drawable.ic_uncollect;
        String collectText = getString(!existInCollectRef.element ? com.galrifen.videoplayer.R.string.collect : com.galrifen.videoplayer.R.string.cancel_collect);
        final BottomListDialog.Item collectItem = new BottomListDialog.Item(collectIcon, collectText);
        final BottomListDialog.Item deleteItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_bottom_delete, getString(com.galrifen.videoplayer.R.string.delete));
        final BottomListDialog.Item renameItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_rename, getString(com.galrifen.videoplayer.R.string.rename));
        final BottomListDialog.Item detailItem = new BottomListDialog.Item(com.galrifen.videoplayer.R.drawable.ic_bottom_detail, getString(com.galrifen.videoplayer.R.string.file_info));
        items.add(playNowItem);
        items.add(playNextItem);
        items.add(addToPlaylistItem);
        items.add(collectItem);
        items.add(deleteItem);
        items.add(renameItem);
        items.add(detailItem);

        BaseQuickAdapter baseQuickAdapter = this.adapter;
        if (baseQuickAdapter == null) {
            throw null;
        }
        // The song is read once, when the menu opens; the play-next and favourite branches read
        // the adapter at position again when they are tapped.
        final AudioInfo audioInfo = (AudioInfo) baseQuickAdapter.getData().get(position);
        Context context = getContext();
        if (context == null) {
            throw null;
        }
        BottomListDialog.Builder builder = new BottomListDialog.Builder(context);
        String title = audioInfo.getTitle();
        // A song with a null title cannot open the menu; control falls to the throw at the end of
        // the method.
        if (title != null) {
            builder.setTitle(title);
            builder.setItems(items);
            // The menu cannot be dismissed by a cancel action, so each branch dismisses it itself,
            // except the favourite toggle.
            builder.setCancelable(false);

            // Menu entries are matched by their text
            final class MenuItemListener extends Lambda implements Function3 {
                MenuItemListener() {
                    super(3);
                }

                public final void onItemSelected(BottomListDialog bottomListDialog, int index, BottomListDialog.Item item) {
                    // The first entry whose text equals the tapped text wins, so two entries with
                    // the same label would always resolve to the earlier branch.
                    String text = item.getText();
                    if (Intrinsics.areEqual((Object) text, (Object) playNowItem.getText())) {
                        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "play_now", "page", pageSource);
                        FragmentActivity activity = AudioResultFragment.this.getActivity();
                        if (activity != null) {
                            if (adapter == null) {
                                throw null;
                            }
                            // Plays the whole result list from the row the menu was opened on, the
                            // same as a row tap.
                            AudioPlayerUtils.play(activity, adapter.getData(), position, -1L);
                        }
                        bottomListDialog.dismiss();
                    } else if (Intrinsics.areEqual((Object) text, (Object) playNextItem.getText())) {
                        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "play_next", "page", pageSource);
                        // A song that is already current only gets a toast; any other song is
                        // added to the play queue from the adapter entry at position.
                        if (AudioPlayerUtils.isCurrent(audioInfo)) {
                            ToastUtils.show(com.galrifen.videoplayer.R.string.tip_is_playing);
                        } else {
                            ToastUtils.show(com.galrifen.videoplayer.R.string.tip_play_next);
                            FragmentActivity activity = AudioResultFragment.this.getActivity();
                            if (activity != null) {
                                if (adapter == null) {
                                    throw null;
                                }
                                AudioPlayerUtils.addToPlayQueue$default(activity, (AudioInfo) adapter.getData().get(position), true, false, 4, null);
                            } else {
                                throw null;
                            }
                        }
                        bottomListDialog.dismiss();
                    } else if (Intrinsics.areEqual((Object) text, (Object) addToPlaylistItem.getText())) {
                        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "add_plist", "page", pageSource);
                        AudioResultFragment.this.showAddToPlaylistDialog(CollectionsKt.listOf(new AudioInfo[]{audioInfo}));
                        bottomListDialog.dismiss();
                    } else if (Intrinsics.areEqual((Object) text, (Object) collectItem.getText())) {
                        // Toggles the song's membership in playlist id 3. With the flag true it
                        // removes the song, clears the flag and switches the row to ic_collect and
                        // the collect text; with the flag false it does the reverse. The dialog is
                        // then refreshed rather than dismissed, so a second tap toggles back.
                        if (existInCollectRef.element) {
                            AudioListPresenter presenter = AudioResultFragment.this.presenter;
                            if (presenter != null) {
                                if (adapter == null) {
                                    throw null;
                                }
                                presenter.removeFromPlaylist(3L, CollectionsKt.listOf(new AudioInfo[]{(AudioInfo) adapter.getData().get(position)}));
                            }
                            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "del_favorite", "page", pageSource);
                            existInCollectRef.element = false;
                            item.setIcon(com.galrifen.videoplayer.R.drawable.ic_collect);
                            Context context = AudioResultFragment.this.getContext();
                            if (context == null) {
                                throw null;
                            }
                            String string = context.getResources().getString(com.galrifen.videoplayer.R.string.collect);
                            item.setText(string);
                        } else {
                            AudioListPresenter presenter = AudioResultFragment.this.presenter;
                            if (presenter != null) {
                                if (adapter == null) {
                                    throw null;
                                }
                                presenter.addToPlaylist(3L, CollectionsKt.listOf(new AudioInfo[]{(AudioInfo) adapter.getData().get(position)}));
                            }
                            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "add_favorite", "page", pageSource);
                            existInCollectRef.element = true;
                            item.setIcon(com.galrifen.videoplayer.R.drawable.ic_uncollect);
                            Context context = AudioResultFragment.this.getContext();
                            if (context == null) {
                                throw null;
                            }
                            String cancelText = context.getResources().getString(com.galrifen.videoplayer.R.string.cancel_collect);
                            item.setText(cancelText);
                        }
                        // Redraws the dialog so the changed icon and text of the favourite row
                        // become visible.
                        bottomListDialog.refresh();
                    } else if (Intrinsics.areEqual((Object) text, (Object) deleteItem.getText())) {
                        // A song that isPlaying reports as playing cannot be deleted; the user
                        // gets a toast instead of the confirm dialog.
                        if (AudioPlayerUtils.isPlaying(audioInfo)) {
                            AudioResultFragment.this.showToast(AudioResultFragment.this.getString(com.galrifen.videoplayer.R.string.tip_is_playing));
                        } else {
                            AudioResultFragment.this.showDeleteDialog(CollectionsKt.listOf(new AudioInfo[]{audioInfo}));
                        }
                        bottomListDialog.dismiss();
                    } else if (Intrinsics.areEqual((Object) text, (Object) renameItem.getText())) {
                        // The same playing check guards rename, but the rename event is logged
                        // whether or not the dialog opens.
                        if (AudioPlayerUtils.isPlaying(audioInfo)) {
                            AudioResultFragment.this.showToast(AudioResultFragment.this.getString(com.galrifen.videoplayer.R.string.tip_is_playing));
                        } else {
                            AudioResultFragment.this.showRenameDialog(audioInfo);
                        }
                        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "rename", "page", pageSource);
                        bottomListDialog.dismiss();
                    } else if (Intrinsics.areEqual((Object) text, (Object) detailItem.getText())) {
                        // Opens the details dialog, which throws if any of the song's text fields
                        // is null.
                        AudioResultFragment.this.showAudioDetail(audioInfo);
                        StatisticsTracker.getInstance().logEvent("song_list_action", "act", "check", "page", pageSource);
                        bottomListDialog.dismiss();
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    onItemSelected((BottomListDialog) obj, ((Number) obj2).intValue(), (BottomListDialog.Item) obj3);
                    return Unit.INSTANCE;
                }
            }
            builder.setOnItemClickListener(new MenuItemListener());
            builder.build().show();
            return;
        }
        throw null;
    }

    @Override
    public void showToast(String message) {
        // Shows the message through the AudioListView default implementation.
        AudioListView.DefaultImpls.showToast(this, message);
    }

    @Override
    public void onRenameComplete() {
        RenameDialog renameDialog = this.dialog;
        if (renameDialog != null) {
            renameDialog.dismiss();
        }
        this.dialog = null;
        search(getKeyword());
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View getChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    static {
        Companion = new AudioResultFragment.Companion(null);
    }

    public static final class Companion {
        /**
         * Holds the newInstance factory for this fragment.
         */
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AudioResultFragment newInstance() {
            // Gives the fragment an empty argument bundle; nothing in the fragment reads its
            // arguments.
            AudioResultFragment musicSearchFragment = new AudioResultFragment();
            musicSearchFragment.setArguments(BundleKt.bundleOf());
            return musicSearchFragment;
        }
    }

    /**
     * Receives each local-audio result list from the view model and shows it.
     */
    final class LocalAudioResultCallback extends Lambda implements Function1 {
        LocalAudioResultCallback() {
            super(1);
        }

        public final void onResult(List<AudioInfo> list) {
            // Content is shown first; a null or empty list switches to the empty state at the end
            // of the method.
            PageStateManager stateManager = getPageStateManager();
            if (stateManager != null) {
                stateManager.showContent();
            }
            // The adapter is created on the first result, and the RecyclerView is set up whenever
            // it does not hold that adapter yet. Later results only replace the data.
            if (adapter == null) {
                AudioListAdapter audioListAdapter = new AudioListAdapter(0L, false);
                audioListAdapter.setOnItemChildClickListener(AudioResultFragment.this);
                audioListAdapter.setOnItemClickListener(AudioResultFragment.this);
                adapter = audioListAdapter;
                if (adapter != null) {
                    // Stable ids let the RecyclerView keep track of rows across
                    // notifyDataSetChanged calls, which is how every refresh here is done.
                    adapter.setHasStableIds(true);
                } else {
                    throw null;
                }
            }
            RecyclerView recyclerView = (RecyclerView) getChildView(R.id.recyclerView);
            if (recyclerView.getAdapter() != AudioResultFragment.this.adapter) {
                recyclerView.setLayoutManager(new CatchLinearLayoutManager(getContext()));
                RecyclerView recyclerView2 = (RecyclerView) getChildView(R.id.recyclerView);
                recyclerView2.setAdapter(AudioResultFragment.this.adapter);
                RecyclerView recyclerView3 = (RecyclerView) getChildView(R.id.recyclerView);
                // With no item animator, the full redraws triggered by RefreshCallback replace
                // rows without animation.
                recyclerView3.setItemAnimator(null);
            }
            // An empty or null result leaves the adapter's old rows in place and only shows the
            // empty state over them.
            if (list != null && !list.isEmpty()) {
                BaseAudioAdapter baseAudioAdapter = AudioResultFragment.this.adapter;
                if (baseAudioAdapter != null) {
                    // The keyword is set before the new data so rows bound by setNewData already
                    // see it.
                    baseAudioAdapter.setKeyword(getKeyword());
                    BaseQuickAdapter baseQuickAdapter = AudioResultFragment.this.adapter;
                    if (baseQuickAdapter != null) {
                        baseQuickAdapter.setNewData(list);
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            } else {
                PageStateManager emptyStateManager = getPageStateManager();
                if (emptyStateManager != null) {
                    emptyStateManager.showEmpty();
                }
            }
        }

        @Override
        public Object invoke(Object obj) {
            onResult((List<AudioInfo>) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Called through AudioStateNotifier with an id and a progress value; it ignores both and
     * redraws every row of the adapter, if one exists.
     */
    final class RefreshCallback extends Lambda implements Function2 {
        RefreshCallback() {
            super(2);
        }

        public final void onProgressChanged(long id, int progress) {
            RecyclerView.Adapter recyclerAdapter = adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Unboxes the two Kotlin arguments as a long and an int and returns Unit.
            onProgressChanged(((Number) obj).longValue(), ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Rename dialog callback bound to one song; it passes the typed name to the presenter and
     * leaves closing the dialog to onRenameComplete.
     */
    final class RenameCallback extends Lambda implements Function2 {
        private final AudioInfo audioInfo;

        RenameCallback(AudioInfo audioInfo) {
            super(2);
            this.audioInfo = audioInfo;
        }

        /**
         * The dialog argument is not used; if the presenter is already gone, the rename is
         * skipped.
         */
        final void onRenameConfirm(String name, Dialog dialog) {
            AudioListPresenter presenter = AudioResultFragment.this.presenter;
            if (presenter != null) {
                presenter.renameAudio(audioInfo, name);
            }
        }

        @Override
        public Object invoke(Object o, Object o2) {
            onRenameConfirm((String) o, (Dialog) o2);
            return Unit.INSTANCE;
        }
    }

}
