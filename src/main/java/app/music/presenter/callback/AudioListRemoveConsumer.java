/*
 * Handles the result of removing audio entries from a playlist. For playlist id 3 it passes the
 * list to showAudioList and shows the favorites tip; otherwise it passes the list to showFavorites
 * and shows the playlist tip. It then calls showEmpty and posts remove_audio_from_playlist_success
 * with the id and the list on the default EventBus. The received Boolean is ignored, so a false
 * result follows the same path.
 */
package app.music.presenter.callback;

import android.content.Context;

import app.ui.event.Event;
import app.contract.ContentView;
import app.contract.MessageView;
import app.music.audio.check.AudioListView;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.videoplayer.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class AudioListRemoveConsumer<T> implements Consumer<Boolean> {
    public final AudioListEditPresenter this$0;
    /**
     * Chooses the branch in accept and is sent with the event.
     */
    public final long playlistId;
    /**
     * The removed entries; handed unchanged to the view and to the event.
     */
    public final List audioList;

    public AudioListRemoveConsumer(
            AudioListEditPresenter audioListEditPresenter, long playlistId, List list) {
        this.this$0 = audioListEditPresenter;
        this.playlistId = playlistId;
        this.audioList = list;
    }

    /**
     * The order differs from the add handler: here the list update and the message come first, and
     * showEmpty runs after them.
     */
    @Override
    public final void accept(Boolean bool) {
        MessageView messageView;
        // playlist id 3 is the favorites list
        if (this.playlistId == 3) {
            AudioListView audioListView = this.this$0.view;
            if (audioListView !=null) {
                audioListView.showAudioList(this.audioList);
            }
            messageView = this.this$0.view;
            if (messageView !=null) {
                BasePresenter audioListEditPresenter = this.this$0;
                Context context = audioListEditPresenter.getContext();
                if (context != null) {
                    String string = context.getString(R.string.tip_remove_song_from_favorites);
                    Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.st…move_song_from_favorites)");
                    messageView.showMessage(string);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            AudioListView audioListView2 = this.this$0.view;
            if (audioListView2 !=null) {
                audioListView2.showFavorites(this.audioList);
            }
            messageView = this.this$0.view;
            if (messageView !=null) {
                BasePresenter audioListEditPresenter2 = this.this$0;
                Context context2 = audioListEditPresenter2.getContext();
                if (context2 != null) {
                    String string2 = context2.getString(R.string.remove_song_from_playlist_success);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "context!!.getString(R.st…ng_from_playlist_success)");
                    messageView.showMessage(string2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Runs only after a branch has finished without throwing.
        ContentView contentView = this.this$0.view;
        if (contentView !=null) {
            contentView.showEmpty();
        }
        EventBus.getDefault().post(new Event("remove_audio_from_playlist_success", this.playlistId, this.audioList));
    }
}
