/*
 * Passes each emitted audio list to showAlbumAudios on the edit presenter's view when a view is
 * attached; with no view, the list is dropped.
 */
package app.music.presenter.callback;

import app.music.audio.check.AudioListView;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioListLoadedConsumer<T> implements Consumer<List<AudioInfo>> {
    public final AudioListEditPresenter this$0;

    public AudioListLoadedConsumer(AudioListEditPresenter audioListEditPresenter) {
        this.this$0 = audioListEditPresenter;
    }

    @Override
    public final void accept(List<AudioInfo> list) {
        AudioListView audioListView = this.this$0.view;
        if (audioListView !=null) {
            // Throws if the emitted list is null, but only when a view is attached, because the
            // check sits inside the null test.
            Intrinsics.checkExpressionValueIsNotNull(list, "it");
            audioListView.showAlbumAudios(list);
        }
    }
}
