/*
 * Handles taps on the more button inside a song row. It asks the list presenter to act on that
 * song, passing the row position, the list's playlist id and the song id, and then logs the tap.
 */
package app.music.ui.listeners;

import android.view.View;

import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.fragment.AudioListFragment;
import com.galrifen.videoplayer.R;

public final class AudioMoreClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final AudioListFragment fragment;

    public AudioMoreClickListener(AudioListFragment audioListFragment) {
        this.fragment = audioListFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        // Taps on any other child view of the row that reach this listener are ignored, and no
        // event is logged for them.
        if (view.getId() == R.id.ivMore) {
            AudioListPresenter mPresenter = this.fragment.getMPresenter();
            if (mPresenter != null) {
                mPresenter.playAudioInPlaylist(position, AudioListFragment.getPlaylistIdOf(this.fragment), ((AudioInfo) this.fragment.getList().get(position)).getId());
            }
            // The event is logged even when no presenter is attached.
            StatisticsTracker.getInstance().trackEvent("song_list_action", "act", "click_more", "page", AudioListFragment.getListTag(this.fragment));
        }
    }
}
