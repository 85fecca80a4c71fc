/*
 * Toggles a song's selection when a row of the edit list is tapped. It keeps the fragment's
 * selected list, the song's selected flag, the select-all icon, the toolbar counter and the list
 * view in step.
 */
package app.music.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;

public final class AudioEditItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AudioListEditFragment fragment;

    public AudioEditItemClickListener(AudioListEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        // The flag on the song decides the branch, and the selected list is updated with the same
        // song object, so the flag and the list stay matched.
        if (((AudioInfo) this.fragment.list.get(position)).isSelected()) {
            this.fragment.mSelectedList.remove(this.fragment.list.get(position));
            ((AudioInfo) this.fragment.list.get(position)).setSelected(false);
        } else {
            this.fragment.mSelectedList.add(this.fragment.list.get(position));
            ((AudioInfo) this.fragment.list.get(position)).setSelected(true);
        }
        this.fragment.updateCollectIcon();
        this.fragment.updateBottomButtons();
        View selectAllView = this.fragment.ivSelectAll;
        boolean z = true;
        // Select-all shows as on only when every row is selected: 5 of 5 turns it on, 4 of 5 turns
        // it off.
        if (this.fragment.mSelectedList.size() != this.fragment.list.size()) {
            z = false;
        }
        selectAllView.setSelected(z);
        // The title reads selected/total, such as 2/7.
        this.fragment.getToolBar().setTitle(this.fragment.mSelectedList.size() + "/" + this.fragment.list.size());
        RecyclerView.Adapter adapter2 = this.fragment.mAdapter;
        // A full refresh redraws every row's check state after the flag change.
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        } else {
            throw new NullPointerException();
        }
    }
}
