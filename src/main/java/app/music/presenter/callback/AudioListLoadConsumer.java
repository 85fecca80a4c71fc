/*
 * Routes a loaded audio list to the presenter's view: an empty list only hides the loading
 * indicator, and a non-empty one goes to showAudios.
 */
package app.music.presenter.callback;

import app.contract.ContentView;
import app.music.audio.check.PlaylistAudioView;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioListLoadConsumer<T> implements Consumer<List<AudioInfo>> {
    public final AudioListPresenter this$0;

    public AudioListLoadConsumer(AudioListPresenter audioListPresenter) {
        this.this$0 = audioListPresenter;
    }

    @Override
    public final void accept(List<AudioInfo> list) {
        // With zero entries, showAudios is not called; with any entries, hideLoading is not called
        // here, so each case has exactly one effect.
        if (list.size() == 0) {
            ContentView contentView = this.this$0.view;
            if (contentView !=null) {
                contentView.hideLoading();
            }
        } else {
            PlaylistAudioView playlistAudioView2 = this.this$0.view;
            if (playlistAudioView2 !=null) {
                Intrinsics.checkExpressionValueIsNotNull(list, "audioList");
                playlistAudioView2.showAudios(list);
            }
        }
    }
}
