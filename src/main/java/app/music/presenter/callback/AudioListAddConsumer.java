/*
 * Handles the result of adding audio entries to a playlist. It first calls showEmpty on the
 * presenter's view. Then, depending on whether the playlist id is 3, it passes the list to
 * showSearchResult or showQueue and shows the matching tip. Last, it posts
 * add_audio_to_playlist_success with the id and the list on the default EventBus. The emitted
 * Boolean is never read, so the same path runs whatever value it holds.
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

public final class AudioListAddConsumer<T> implements Consumer<Boolean> {
    public final AudioListEditPresenter this$0;
    /**
     * Selects the branch in accept and is carried in the posted event.
     */
    public final long playlistId;
    /**
     * The added entries; passed unchanged to the view and to the event.
     */
    public final List audioList;

    public AudioListAddConsumer(
            AudioListEditPresenter audioListEditPresenter, long playlistId, List list) {
        this.this$0 = audioListEditPresenter;
        this.playlistId = playlistId;
        this.audioList = list;
    }

    /**
     * showEmpty runs before the branch, ahead of any list update or message.
     */
    @Override
    public final void accept(Boolean bool) {
        ContentView contentView = this.this$0.view;
        if (contentView !=null) {
            contentView.showEmpty();
        }
        // playlist id 3 is the favorites list
        if (this.playlistId == 3) {
            AudioListView audioListView2 = this.this$0.view;
            if (audioListView2 !=null) {
                audioListView2.showSearchResult(this.audioList);
            }
            MessageView messageView = this.this$0.view;
            if (messageView !=null) {
                BasePresenter audioListEditPresenter = this.this$0;
                Context context = audioListEditPresenter.getContext();
                if (context != null) {
                    String string = context.getString(R.string.tip_add_song_to_favorites);
                    Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.st…ip_add_song_to_favorites)");
                    messageView.showMessage(string);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            AudioListView audioListView3 = this.this$0.view;
            if (audioListView3 !=null) {
                audioListView3.showQueue(this.audioList);
            }
            MessageView messageView2 = this.this$0.view;
            if (messageView2 !=null) {
                BasePresenter audioListEditPresenter2 = this.this$0;
                Context context2 = audioListEditPresenter2.getContext();
                if (context2 != null) {
                    String string2 = context2.getString(R.string.tip_add_song_to_playlist_success);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "context!!.getString(R.st…song_to_playlist_success)");
                    messageView2.showMessage(string2);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Reached only if nothing above threw.
        EventBus.getDefault().post(new Event("add_audio_to_playlist_success", this.playlistId, this.audioList));
    }
}
