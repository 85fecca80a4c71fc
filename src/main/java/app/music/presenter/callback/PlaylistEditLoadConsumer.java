/*
 * Hands each emitted playlist to updatePlaylist on the edit presenter's view when a view is
 * attached; otherwise the playlist is dropped.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistUpdateView;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlaylistEditPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistEditLoadConsumer<T> implements Consumer<Playlist> {
    public final PlaylistEditPresenter this$0;

    public PlaylistEditLoadConsumer(PlaylistEditPresenter playlistEditPresenter) {
        this.this$0 = playlistEditPresenter;
    }

    @Override
    public final void accept(Playlist playlist) {
        PlaylistUpdateView playlistUpdateView = this.this$0.view;
        if (playlistUpdateView !=null) {
            // The null check on the playlist runs only once a view is present.
            Intrinsics.checkExpressionValueIsNotNull(playlist, "it");
            playlistUpdateView.updatePlaylist(playlist);
        }
    }
}
