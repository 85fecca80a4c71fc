/*
 * Emits the model's full audio list, sorted by its comparator, each time an observable from
 * AudioListModel.queryAllAudio is subscribed.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AllAudioOnSubscribe<T> implements ObservableOnSubscribe<List<AudioInfo>> {
    public final AudioListModel this$0;

    @Override
    public final void subscribe(ObservableEmitter<List<AudioInfo>> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The database read and the sort run here, inside subscribe, so they happen on each
        // subscription and not when the observable is created.
        it.onNext(AudioListModel.access$getSortedAudioList$p(this.this$0));
    }

    public AllAudioOnSubscribe(AudioListModel model) {
        this.this$0 = model;
    }
}
