/*
 * Observable body that deletes the given playlist-audio joins through the join DAO and then emits
 * true. Every join is taken to share the first join's playlist id. When that id is 2, the player
 * view is first told to drop the listed audio ids.
 */
package app.music.audio.sort;

import app.audio.player.PlayerView2;
import app.service.ServiceLocator;

import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistJoinAddTask implements ObservableOnSubscribe<Boolean> {
    public final PlaylistModel model;
    public final List<PlaylistAudioJoin> joins;

    public PlaylistJoinAddTask(PlaylistModel model, List<PlaylistAudioJoin> joins) {
        this.model = model;
        this.joins = joins;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        // Only the first join is read, so an empty list throws IndexOutOfBoundsException before
        // anything is deleted.
        long playlistId = this.joins.get(0).getPlaylistId();
        if (playlistId == 2L && playlistId == 2L) {
            // the player also drops the audios of playlist 2
            PlayerView2 playerView = ServiceLocator.get(PlayerView2.class);
            ArrayList<Long> audioIds = new ArrayList<>(this.joins.size());
            for (PlaylistAudioJoin join : this.joins) {
                audioIds.add(join.getAudioId());
            }
            // Player removal runs before the database deletion, so a failure here leaves the joins
            // stored.
            playerView.removeIds(audioIds);
        }

        this.model.playlistDao.deleteJoins(this.joins);
        it.onNext(true);
    }
}
