/*
 * Saves a new play order for a playlist after the user drags a song to another row of the edit
 * list. Drag start stores the start row in a field, and drag end compares it with the drop row.
 * Only when the two differ does it walk the fragment's list and hand each song, with its computed
 * order, to the edit presenter.
 */
package app.music.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;

import java.util.ArrayList;

public final class AudioDragListener implements OnItemDragListener {
    public final AudioListEditFragment fragment;
    /**
     * A value of -1 means no drag has started. onItemDragStart overwrites it, and it is not reset
     * after the drop, so it keeps the last start row.
     */
    public int dragStartPosition = -1;

    public AudioDragListener(AudioListEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
        this.dragStartPosition = position;
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
        int i = this.dragStartPosition;
        // A drop on the start row, or an end with no recorded start, stores nothing.
        if (i != -1 && i != position) {
            // Store a new play order for every audio of the playlist, one insert per audio
            int size = this.fragment.list.size();
            for (int i2 = 0; i2 < size; i2++) {
                ArrayList arrayList = new ArrayList();
                PlaylistAudioJoin playlistAudioJoin = new PlaylistAudioJoin(this.fragment.playlistId, ((AudioInfo) this.fragment.list.get(i2)).getId());
                // Orders count down from the top row: with 3 songs, rows 0, 1 and 2 get 4, 3 and
                // 2.
                playlistAudioJoin.setPlayOrder(this.fragment.list.size() - i2 + 1);
                arrayList.add(playlistAudioJoin);
                AudioListEditPresenter mPresenter = this.fragment.getMPresenter();
                // When no presenter is attached, that song's order is dropped without notice.
                if (mPresenter != null) {
                    mPresenter.insertPlaylistAudios(arrayList);
                }
            }
        }
    }
}
