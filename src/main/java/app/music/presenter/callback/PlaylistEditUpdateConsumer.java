/*
 * After a playlist update emits, calls showError on the presenter's view and posts
 * update_playlist_success on the default EventBus, with the playlist as its only argument.
 */
package app.music.presenter.callback;

import app.ui.event.Event;
import app.music.audio.check.PlaylistUpdateView;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlaylistEditPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class PlaylistEditUpdateConsumer<T> implements Consumer<Playlist> {
    public final PlaylistEditPresenter this$0;

    public PlaylistEditUpdateConsumer(PlaylistEditPresenter playlistEditPresenter) {
        this.this$0 = playlistEditPresenter;
    }

    @Override
    public final void accept(Playlist playlist) {
        PlaylistUpdateView playlistUpdateView = this.this$0.view;
        if (playlistUpdateView !=null) {
            playlistUpdateView.showError();
        }
        // The event is posted whether or not a view is attached.
        EventBus eventBus = EventBus.getDefault();
        Object[] args = new Object[1];
        // A null playlist throws here, after showError has already been called, so no event is
        // posted.
        Intrinsics.checkExpressionValueIsNotNull(playlist, "it");
        args[0] = playlist;
        eventBus.post(new Event("update_playlist_success", args));
    }
}
