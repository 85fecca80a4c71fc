/*
 * After a playlist is deleted, posts delete_playlist_success on the default EventBus, clears the
 * playlists shown by the presenter's view and shows the delete success message. The Boolean it
 * receives is not read.
 */
package app.music.presenter.callback;

import android.content.Context;

import app.ui.event.Event;
import app.music.audio.check.PlaylistEditView;
import com.galrifen.player.music.mvp.presenter.PlaylistDetailPresenter;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.videoplayer.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class PlaylistDetailDeleteConsumer<T> implements Consumer<Boolean> {
    public final PlaylistDetailPresenter this$0;

    public PlaylistDetailDeleteConsumer(PlaylistDetailPresenter playlistDetailPresenter) {
        this.this$0 = playlistDetailPresenter;
    }

    @Override
    public final void accept(Boolean bool) {
        // Posted first, so the event goes out even when no view is attached or when the context
        // lookup below throws.
        EventBus.getDefault().post(new Event("delete_playlist_success"));
        PlaylistEditView playlistEditView = this.this$0.view;
        if (playlistEditView !=null) {
            playlistEditView.clearPlaylists();
        }
        PlaylistEditView playlistEditView2 = this.this$0.view;
        if (playlistEditView2 !=null) {
            BasePresenter playlistDetailPresenter = this.this$0;
            Context context = playlistDetailPresenter.getContext();
            if (context != null) {
                String string = context.getString(R.string.delete_success);
                Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.string.delete_success)");
                playlistEditView2.showMessage(string);
                return;
            }
            // A view with a null context ends in NullPointerException from throwNpe; by then the
            // event and clearPlaylists have already run.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
