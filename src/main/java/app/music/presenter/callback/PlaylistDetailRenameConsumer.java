/*
 * Passes each emitted playlist to addPlaylist on the detail presenter's view when a view is
 * attached; with no view, the playlist is dropped.
 */
package app.music.presenter.callback;

import app.music.audio.check.PlaylistEditView;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlaylistDetailPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistDetailRenameConsumer<T> implements Consumer<Playlist> {
    public final PlaylistDetailPresenter this$0;

    public PlaylistDetailRenameConsumer(PlaylistDetailPresenter playlistDetailPresenter) {
        this.this$0 = playlistDetailPresenter;
    }

    @Override
    public final void accept(Playlist playlist) {
        PlaylistEditView playlistEditView = this.this$0.view;
        if (playlistEditView !=null) {
            // Throws on a null playlist, but only after a view has been found.
            Intrinsics.checkExpressionValueIsNotNull(playlist, "it");
            playlistEditView.addPlaylist(playlist);
        }
    }
}
