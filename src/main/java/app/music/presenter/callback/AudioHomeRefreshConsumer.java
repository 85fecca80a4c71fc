/*
 * When the home presenter's Boolean stream emits, calls showEmpty2 on the attached view and
 * ignores the emitted value; if no view is attached, nothing happens.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistView;
import com.galrifen.player.music.mvp.presenter.AudioHomePresenter;
import io.reactivex.functions.Consumer;

public final class AudioHomeRefreshConsumer<T> implements Consumer<Boolean> {
    public final AudioHomePresenter this$0;

    public AudioHomeRefreshConsumer(AudioHomePresenter audioHomePresenter) {
        this.this$0 = audioHomePresenter;
    }

    @Override
    public final void accept(Boolean bool) {
        PlaylistView playlistView = this.this$0.view;
        if (playlistView !=null) {
            playlistView.showEmpty2();
        }
    }
}
