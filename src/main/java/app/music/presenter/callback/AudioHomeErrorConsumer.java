/*
 * On an error from the home presenter's stream, calls hideLoading2 if a view is attached, then
 * logs the throwable's message as a warning under the AudioHomePresenter tag; the log runs even
 * when there is no view.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistView;
import app.util2.Logger;
import com.galrifen.player.music.mvp.presenter.AudioHomePresenter;
import io.reactivex.functions.Consumer;

public final class AudioHomeErrorConsumer<T> implements Consumer<Throwable> {
    public final AudioHomePresenter this$0;

    public AudioHomeErrorConsumer(AudioHomePresenter audioHomePresenter) {
        this.this$0 = audioHomePresenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        PlaylistView playlistView = this.this$0.view;
        if (playlistView !=null) {
            playlistView.hideLoading2();
        }
        Logger.warn("AudioHomePresenter", throwable.getMessage());
    }
}
