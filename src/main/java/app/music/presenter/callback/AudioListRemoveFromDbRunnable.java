/*
 * Removes each entry of the captured list from the presenter's model. On every pass, it also tells
 * the player obtained from ServiceLocator to drop the ids of the whole list. With an n-entry list,
 * removeIds is called n times with the same n ids; an empty list does nothing.
 */
package app.music.presenter.callback;

import app.audio.player.PlayerView2;
import app.service.ServiceLocator;
import app.music.audio.sort.PlaylistModel;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AudioListRemoveFromDbRunnable implements Runnable {
    public final AudioListEditPresenter this$0;
    public final List audioList;

    public AudioListRemoveFromDbRunnable(AudioListEditPresenter audioListEditPresenter, List list) {
        this.this$0 = audioListEditPresenter;
        this.audioList = list;
    }

    @Override
    public final void run() {
        List list = this.audioList;
        int size = list.size();
        int i = 0;
        // The second bound stops the loop early if the list becomes shorter than its starting size
        // while the loop runs.
        while (i < size && i < this.audioList.size()) {
            AudioInfo audioInfo = (AudioInfo) this.audioList.get(i);
            PlaylistModel audioListEditPresenter = this.this$0.getModel();
            if (audioListEditPresenter != null) {
                audioListEditPresenter.removeAudio(audioInfo);
            }
            // ServiceLocator.get is called again on each pass.
            PlayerView2 player = ServiceLocator.get(PlayerView2.class);
            List<AudioInfo> list2 = this.audioList;
            Collection<Long> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
            for (AudioInfo info : list2) {
                arrayList.add(info.getId());
            }
            player.removeIds((List<Long>) arrayList);
            i++;
        }
    }
}
