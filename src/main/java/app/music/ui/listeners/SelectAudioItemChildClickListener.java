/*
 * Handles the two buttons in a row of the song picker. The add button asks the list presenter to
 * add that one song to the destination playlist and logs the add. The already-added label asks it
 * to remove the song from that playlist. Each call wraps the single song in a new list.
 */
package app.music.ui.listeners;

import android.view.View;

import app.util2.StatisticsTracker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import com.galrifen.player.music.ui.fragment.SelectAudioFragment;
import com.galrifen.videoplayer.R;

public final class SelectAudioItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SelectAudioFragment fragment;

    public SelectAudioItemChildClickListener(SelectAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivAdd:
                AudioListPresenter mPresenter = this.fragment.getMPresenter();
                if (mPresenter != null) {
                    mPresenter.addAudiosToPlaylist(this.fragment.getDestPlaylistId(), kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{(AudioInfo) this.fragment.getList().get(position)}));
                }
                // The add is logged even without a presenter, using the fragment's source.
                StatisticsTracker.getInstance().trackEvent("addsong_action", "from", "playlist", "source", this.fragment.getSource());
                return;
            case R.id.tvHaveAdded:
                AudioListPresenter mPresenter2 = this.fragment.getMPresenter();
                if (mPresenter2 != null) {
                    // Removal logs no event.
                    mPresenter2.removeAudiosFromPlaylist(this.fragment.getDestPlaylistId(), kotlin.collections.CollectionsKt.arrayListOf(new AudioInfo[]{(AudioInfo) this.fragment.getList().get(position)}));
                    return;
                }
                return;
            // Taps on any other child view are ignored.
            default:
                return;
        }
    }
}
