/*
 * Routes a loaded list of playlists to the presenter's view: zero playlists only hide the loading
 * indicator, and any other count goes to showPlaylists.
 */
package app.music.presenter.callback;

import app.contract.ContentView;
import app.music.audio.check.PlaylistListView;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.mvp.presenter.PlayListPresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PlayListLoadConsumer<T> implements Consumer<List<Playlist>> {
    public final PlayListPresenter this$0;

    public PlayListLoadConsumer(PlayListPresenter playListPresenter) {
        this.this$0 = playListPresenter;
    }

    @Override
    public final void accept(List<Playlist> list) {
        // With an empty list showPlaylists is not called, and with a non-empty one hideLoading is
        // not called here.
        if (list.size() == 0) {
            ContentView contentView = this.this$0.view;
            if (contentView !=null) {
                contentView.hideLoading();
            }
        } else {
            PlaylistListView playlistListView2 = this.this$0.view;
            if (playlistListView2 !=null) {
                // This check runs only when a view is attached; a null list would already have
                // failed at size() above.
                Intrinsics.checkExpressionValueIsNotNull(list, "playlist");
                playlistListView2.showPlaylists(list);
            }
        }
    }
}
