/*
 * Handles clicks on child views inside a row of the playlist tab. The play button loads that row's
 * playlist audio through the presenter and logs the play click, while the now-playing indicator
 * refreshes the shared player view obtained from the service locator. Clicks on any other child
 * view are ignored.
 */
package app.music.ui.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlayListPresenter;
import com.galrifen.player.music.ui.fragment.PlayListFragment;
import com.galrifen.videoplayer.R;

import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import app.util2.StatisticsTracker;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        if (view.getId() == R.id.ivPlay) {
            PlayListPresenter mPresenter = fragment.getMPresenter();
            if (mPresenter != null) {
                // The adapter position indexes the fragment's playlist list directly, so the
                // adapter rows and that list must stay in the same order.
                long id = ((Playlist) PlayListFragment.getList(fragment).get(i)).getId();
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity; the call then fails with a
                // NullPointerException instead of loading.
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                mPresenter.loadPlaylistAudio(id, activity);
            }
            // The play click is logged even when no presenter is attached.
            StatisticsTracker.getInstance().logEvent("playlist_tab_action", "act", "click_play");
        } else if (view.getId() == R.id.playingView) {
            ServiceLocator.get(PlayerView2.class).refresh();
        }
    }

    public PlaylistItemChildClickListener(PlayListFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListFragment fragment;
}
