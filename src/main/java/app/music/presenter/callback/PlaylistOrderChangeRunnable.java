/*
 * Deletes the given playlist-audio joins through the presenter's model, then posts
 * audio_list_order_change on the default EventBus with the playlist id read from the first join.
 */
package app.music.presenter.callback;

import app.ui.event.Event;
import app.music.audio.sort.PlaylistModel;
import com.galrifen.player.music.data.entity.PlaylistAudioJoin;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class PlaylistOrderChangeRunnable implements Runnable {
    public final AudioListEditPresenter this$0;
    public final List joinList;

    public PlaylistOrderChangeRunnable(AudioListEditPresenter audioListEditPresenter, List list) {
        this.this$0 = audioListEditPresenter;
        this.joinList = list;
    }

    @Override
    public final void run() {
        PlaylistModel audioListEditPresenter = this.this$0.getModel();
        if (audioListEditPresenter != null) {
            audioListEditPresenter.deletePlaylistJoins(this.joinList);
        }
        // Needs a non-empty list: on an empty one, get(0) throws after the delete step has already
        // run. Only the first join's playlist id is sent.
        EventBus.getDefault().post(new Event("audio_list_order_change", ((PlaylistAudioJoin) this.joinList.get(0)).getPlaylistId()));
    }
}
