package app.music.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.ui.fragment.AudioListEditFragment;

/**
 * Toggles the selection of the tapped row in the edit list, then refreshes every control that
 * depends on the selection.
 */
public final class AudioEditItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final AudioListEditFragment fragment;

    public AudioEditItemClickListener(AudioListEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        // The selected list and the item's selected flag are changed together, so they stay in
        // step.
        if (((AudioInfo) AudioListEditFragment.getAudioList(this.fragment).get(position)).isSelected()) {
            AudioListEditFragment.getSelectedList(this.fragment).remove(AudioListEditFragment.getAudioList(this.fragment).get(position));
            ((AudioInfo) AudioListEditFragment.getAudioList(this.fragment).get(position)).setSelected(false);
        } else {
            AudioListEditFragment.getSelectedList(this.fragment).add(AudioListEditFragment.getAudioList(this.fragment).get(position));
            ((AudioInfo) AudioListEditFragment.getAudioList(this.fragment).get(position)).setSelected(true);
        }
        // The icon and bottom buttons are refreshed only after the selection has changed.
        AudioListEditFragment.refreshCollectIcon(this.fragment);
        AudioListEditFragment.refreshBottomButtons(this.fragment);
        View selectAllView = AudioListEditFragment.getSelectAllView(this.fragment);
        boolean z = true;
        // Select-all is shown as selected only when every audio is selected, for example 10 of 10.
        if (AudioListEditFragment.getSelectedList(this.fragment).size() != AudioListEditFragment.getAudioList(this.fragment).size()) {
            z = false;
        }
        selectAllView.setSelected(z);
        // Title reads "selected/total", for example "3/10".
        AudioListEditFragment.getToolBar(this.fragment).setTitle(AudioListEditFragment.getSelectedList(this.fragment).size() + "/" + AudioListEditFragment.getAudioList(this.fragment).size());
        RecyclerView.Adapter adapter2 = AudioListEditFragment.getAdapter(this.fragment);
        // A null adapter throws NullPointerException after the selection has already changed.
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        } else {
            throw new NullPointerException();
        }
    }
}
