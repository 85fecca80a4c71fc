/*
 * Room join entity linking playlists to audio tracks. The pair (playlistId, audioId) is the
 * primary key, so a track appears at most once per playlist. onDelete=5 is Room's
 * ForeignKey.CASCADE, so deleting a Playlist or AudioInfo row also deletes its join rows.
 */
package com.galrifen.player.music.data.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;

@Entity(primaryKeys={"playlistId", "audioId"}, foreignKeys={@ForeignKey(entity=Playlist.class, parentColumns={"id"}, childColumns={"playlistId"}, onDelete=5), @ForeignKey(entity=AudioInfo.class, parentColumns={"id"}, childColumns={"audioId"}, onDelete=5)})
public final class PlaylistAudioJoin {
    public final long audioId;
    // Not part of the key and starts at 0; in this class only setPlayOrder changes it.
    public int playOrder;
    public final long playlistId;

    public PlaylistAudioJoin(long playlistId, long audioId) {
        this.playlistId = playlistId;
        this.audioId = audioId;
    }

    public final long getAudioId() {
        return this.audioId;
    }

    public final int getPlayOrder() {
        return this.playOrder;
    }

    public final long getPlaylistId() {
        return this.playlistId;
    }

    public final void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }
}
