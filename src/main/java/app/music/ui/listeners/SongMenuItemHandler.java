/*
 * Handles a tap in the per-song bottom-sheet menu of the audio list. The tapped item is matched
 * against the menu items captured at construction by comparing identities, and the matching branch
 * plays the song, queues it next, opens the playlist picker, toggles its favorite state, asks to
 * remove or delete it, starts a rename or shows its file info. Most branches log a
 * song_list_action event tagged with the list's tag and dismiss the dialog; the favorite branch
 * instead updates the tapped item in place and may keep the dialog open. The favorite flag lives
 * in a mutable BooleanRef so repeated taps see the updated value.
 */
package app.music.ui.listeners;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.player.ui.dialog.BottomListDialog;
import com.galrifen.videoplayer.R;

import app.player.stats.StatsTracker;
import app.util2.MediaUiUtils;
import app.ui.ToastUtils;
import app.util2.StatisticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class SongMenuItemHandler extends Lambda implements Function3 {
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // Unboxes the row index and forwards the arguments; returning Unit satisfies the Function3
        // contract.
        onItemMenuClick((BottomListDialog) p1, ((Number) p2).intValue(), (BottomListDialog.Item) p3);
        return Unit.INSTANCE;
    }

    public final void onItemMenuClick(BottomListDialog dialog, int index, BottomListDialog.Item item) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Items are matched by identity rather than by index, so the order of rows does not
        // matter; an identity matching no captured item does nothing and leaves the dialog open.
        String identity = item.getIdentity();
        if (Intrinsics.areEqual(identity, playNowItem.getIdentity())) {
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "play_now", "page", AudioListFragment.getListTag(listFragment));
            StatsTracker instance = StatsTracker.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "PlayerAnalyticsUtils.getInstance()");
            // The play source is recorded before playback starts: playlist when the list shows a
            // playlist detail, allsong otherwise.
            instance.setFrom(AudioListFragment.isFromPlaylistDetail(listFragment) ? "playlist" : "allsong");
            FragmentActivity activity = listFragment.getActivity();
            if (activity != null) {
                // Starts the whole current list at the menu's position, within the current
                // playlist id; with no activity playback is skipped but the dialog is still
                // dismissed.
                MediaUiUtils.startMusicPlaylist(activity, listFragment.getList(), position, AudioListFragment.getPlaylistIdOf(listFragment));
            }
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, playNextItem.getIdentity())) {
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "play_next", "page", AudioListFragment.getListTag(listFragment));
            // Queuing the song already playing only shows a tip; otherwise a confirming tip is
            // shown and the song at position is handed to the player with the flag true.
            if (MediaUiUtils.isPlaying(audioInfo)) {
                ToastUtils.showShortResToast(R.string.tip_is_playing);
            } else {
                ToastUtils.showShortResToast(R.string.tip_play_next);
                FragmentActivity activity = listFragment.getActivity();
                // Unlike play now, a missing activity here throws a NullPointerException.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                // Kotlin default-argument call: mask 4 leaves one parameter at its default
                MediaUiUtils.startMusicPlayer(activity, (AudioInfo) listFragment.getList().get(position), true);
            }
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, addToPlaylistItem.getIdentity())) {
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "add_plist", "page", AudioListFragment.getListTag(listFragment));
            // Wraps the single song in a list so it reuses the multi-song playlist picker.
            AudioListFragment.showPlaylistPickerFor(listFragment, kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{audioInfo}));
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, favoriteItem.getIdentity())) {
            // Favorites are kept in playlist 3
            if (favoriteState.element) {
                // Currently a favorite: remove the song at position from playlist 3, clear the
                // shared flag, and relabel the item so it offers collecting again.
                AudioListPresenter mPresenter = listFragment.getMPresenter();
                if (mPresenter != null) {
                    mPresenter.removeAudiosFromPlaylist(3L, kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{(AudioInfo) listFragment.getList().get(position)}));
                }
                StatisticsTracker.getInstance().logEvent("song_list_action", "act", "del_favorite", "page", AudioListFragment.getListTag(listFragment));
                // The flag changes before the dialog is refreshed, so the next tap on this item
                // takes the opposite branch.
                favoriteState.element = false;
                item.setIconRes(R.drawable.ic_collect);
                Context context = listFragment.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                String string = context.getResources().getString(R.string.collect);
                Intrinsics.checkExpressionValueIsNotNull(string, "context!!.resources.getString(R.string.collect)");
                item.setContent(string);
            } else {
                // Not yet a favorite: add the song at position to playlist 3 and relabel the item
                // with the uncollect icon and cancel-collect text.
                AudioListPresenter mPresenter2 = listFragment.getMPresenter();
                if (mPresenter2 != null) {
                    mPresenter2.addAudiosToPlaylist(3L, kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{(AudioInfo) listFragment.getList().get(position)}));
                }
                StatisticsTracker.getInstance().logEvent("song_list_action", "act", "add_favorite", "page", AudioListFragment.getListTag(listFragment));
                favoriteState.element = true;
                item.setIconRes(R.drawable.ic_uncollect);
                Context context2 = listFragment.getContext();
                if (context2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
                String string2 = context2.getResources().getString(R.string.cancel_collect);
                Intrinsics.checkExpressionValueIsNotNull(string2, "context!!.resources.getS\u2026(R.string.cancel_collect)");
                item.setContent(string2);
            }
            // When the list being shown is playlist 3 the dialog closes; in any other list it
            // stays open and refreshAdapter redraws the item's new icon and text.
            if (AudioListFragment.getPlaylistIdOf(listFragment) == 3) {
                dialog.dismiss();
            } else {
                dialog.refreshAdapter();
            }
        } else if (Intrinsics.areEqual(identity, removeFromPlaylistItem.getIdentity())) {
            // Removal goes through a confirmation, with the flag false; this branch logs no event
            // itself.
            AudioListFragment.showDeleteConfirmFor(listFragment, kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{audioInfo}), false);
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, deleteItem.getIdentity())) {
            // Deleting the current song is refused with a message; the dialog is dismissed in both
            // cases.
            if (MediaUiUtils.isCurrent(audioInfo)) {
                AudioListFragment fragment = listFragment;
                String string3 = fragment.getString(R.string.tip_is_playing);
                Intrinsics.checkExpressionValueIsNotNull(string3, "getString(R.string.tip_is_playing)");
                fragment.showMessage(string3);
            } else {
                // Kotlin default-argument call: mask 2 leaves the flag at its default
                AudioListFragment.showDeleteConfirmFor(listFragment, kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{audioInfo}), false, 2, null);
            }
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, renameItem.getIdentity())) {
            // Renaming the current song is refused the same way; the rename event is logged
            // whether or not the rename dialog opened.
            if (MediaUiUtils.isCurrent(audioInfo)) {
                AudioListFragment fragment2 = listFragment;
                String string4 = fragment2.getString(R.string.tip_is_playing);
                Intrinsics.checkExpressionValueIsNotNull(string4, "getString(R.string.tip_is_playing)");
                fragment2.showMessage(string4);
            } else {
                AudioListFragment.onRenameRequested(listFragment, audioInfo);
            }
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "rename", "page", AudioListFragment.getListTag(listFragment));
            dialog.dismiss();
        } else if (Intrinsics.areEqual(identity, checkItem.getIdentity())) {
            // Shows file details for the captured song, then logs and dismisses.
            AudioListFragment.showFileInfoFor(listFragment, audioInfo);
            StatisticsTracker.getInstance().logEvent("song_list_action", "act", "check", "page", AudioListFragment.getListTag(listFragment));
            dialog.dismiss();
        }
    }

    public SongMenuItemHandler(AudioListFragment listFragment, BottomListDialog.Item playNowItem, int position, BottomListDialog.Item playNextItem, AudioInfo audioInfo, BottomListDialog.Item addToPlaylistItem, BottomListDialog.Item favoriteItem, Ref.BooleanRef favoriteState, BottomListDialog.Item removeFromPlaylistItem, BottomListDialog.Item deleteItem, BottomListDialog.Item renameItem, BottomListDialog.Item checkItem) {
        super(3);
        this.listFragment = listFragment;
        this.playNowItem = playNowItem;
        this.position = position;
        this.playNextItem = playNextItem;
        this.audioInfo = audioInfo;
        this.addToPlaylistItem = addToPlaylistItem;
        this.favoriteItem = favoriteItem;
        this.favoriteState = favoriteState;
        this.removeFromPlaylistItem = removeFromPlaylistItem;
        this.deleteItem = deleteItem;
        this.renameItem = renameItem;
        this.checkItem = checkItem;
    }

    public final AudioListFragment listFragment;
    public final BottomListDialog.Item playNowItem;
    /**
     * Index of the song in the fragment's list; play now, play next and the favorite toggle pick
     * their song by this index, while the other branches use audioInfo.
     */
    public final int position;
    public final BottomListDialog.Item playNextItem;
    public final AudioInfo audioInfo;
    public final BottomListDialog.Item addToPlaylistItem;
    public final BottomListDialog.Item favoriteItem;
    /**
     * Mutable holder shared by reference so the favorite toggle persists across taps within the
     * same menu.
     */
    public final Ref.BooleanRef favoriteState;
    public final BottomListDialog.Item removeFromPlaylistItem;
    public final BottomListDialog.Item deleteItem;
    public final BottomListDialog.Item renameItem;
    public final BottomListDialog.Item checkItem;
}
