/*
 * Reports a rename result on the presenter's view using fixed English texts; on success it also
 * calls showLoading2, and on failure it shows only the message.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistAudioView;
import com.galrifen.player.music.mvp.presenter.AudioListPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class AudioListRenameConsumer<T> implements Consumer<Boolean> {
    public final AudioListPresenter this$0;

    public AudioListRenameConsumer(AudioListPresenter audioListPresenter) {
        this.this$0 = audioListPresenter;
    }

    @Override
    public final void accept(Boolean bool) {
        // A null result throws here, before any view call.
        Intrinsics.checkExpressionValueIsNotNull(bool, "it");
        PlaylistAudioView playlistAudioView;
        if (bool.booleanValue()) {
            playlistAudioView = this.this$0.view;
            if (playlistAudioView !=null) {
                playlistAudioView.showMessage("Rename success");
            }
            // The view is read again for the second call, so each call is skipped on its own when
            // view is null.
            playlistAudioView = this.this$0.view;
            if (playlistAudioView !=null) {
                playlistAudioView.showLoading2();
            }
        } else {
            playlistAudioView = this.this$0.view;
            if (playlistAudioView !=null) {
                playlistAudioView.showMessage("Rename fail");
            }
        }
    }
}
