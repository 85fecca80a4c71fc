/*
 * Observable body that gives each join a play order, inserts all of them through the join DAO, and
 * then emits true. Play orders follow on from the joins already stored for each join's own
 * playlist.
 */
package app.music.audio.sort;

import com.galrifen.player.music.data.entity.PlaylistAudioJoin;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistReorderTask implements ObservableOnSubscribe<Boolean> {
    public final PlaylistModel model;
    public final List<PlaylistAudioJoin> joins;

    public PlaylistReorderTask(PlaylistModel model, List<PlaylistAudioJoin> joins) {
        this.model = model;
        this.joins = joins;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        int index = 0;

        for (int size = this.joins.size(); index < size; ++index) {
            // Order used when the playlist has no stored joins yet; in that case every join in the
            // batch gets 1.
            int playOrder = 1;
            PlaylistAudioJoin join = this.joins.get(index);
            // Stored joins are queried twice per item. Nothing from this batch is inserted until
            // after the loop, so only the index separates entries of the same batch.
            if (this.model.playlistDao.getJoinsByPlaylist(join.getPlaylistId()).size() > 0) {
                List<PlaylistAudioJoin> playlistJoins = this.model.playlistDao.getJoinsByPlaylist(join.getPlaylistId());
                List<Integer> playOrders = new ArrayList<>(playlistJoins.size());
                for (PlaylistAudioJoin playlistJoin : playlistJoins) {
                    playOrders.add(playlistJoin.getPlayOrder());
                }

                // place the new entries after the highest play order of the playlist
                Integer maxOrder = Collections.max(playOrders);
                // Adding the batch index keeps batch entries apart: with a stored maximum of 4,
                // indices 0, 1 and 2 get 5, 6 and 7.
                playOrder = 1 + (maxOrder.intValue() + index);
            }

            join.setPlayOrder(playOrder);
        }

        // All joins are inserted in one DAO call, after every one has been numbered.
        this.model.playlistDao.insertJoins(this.joins);
        it.onNext(true);
    }
}
