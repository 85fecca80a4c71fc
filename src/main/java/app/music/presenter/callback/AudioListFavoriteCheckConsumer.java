/*
 * Takes a list of audio entries and sets the playing state of one row in the presenter's view to
 * whether the list contains the captured audio id. The position and the id are fixed at
 * construction, so each instance answers for a single row.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistAudioView;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AudioListFavoriteCheckConsumer<T> implements Consumer<List<AudioInfo>> {
    public final AudioListPresenter this$0;
    public final int position;
    public final long audioId;

    public AudioListFavoriteCheckConsumer(AudioListPresenter audioListPresenter, int position, long audioId) {
        this.this$0 = audioListPresenter;
        this.position = position;
        this.audioId = audioId;
    }

    @Override
    public final void accept(List<AudioInfo> list) {
        PlaylistAudioView playlistAudioView = this.this$0.view;
        if (playlistAudioView !=null) {
            int i = this.position;
            Intrinsics.checkExpressionValueIsNotNull(list, "it");
            // Collects the ids of all entries, with capacity equal to the list size. Example: ids
            // [4, 9] give true for audioId 9 and false for audioId 5. An empty list always gives
            // false.
            Collection<Long> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (AudioInfo info : list) {
                arrayList.add(info.getId());
            }
            playlistAudioView.setPlayingState(i, ((List) arrayList).contains(Long.valueOf(this.audioId)));
        }
    }
}
