/*
 * Process-wide holder for the loaded audio list and the playlists, created lazily through
 * AudioDataCacheFactory on the first getInstance call. AudioLoadTask replaces the audio list and
 * PlaylistModel removes entries from it; the lists are plain ArrayLists with no locking of their
 * own. The playing playlist id is read back from preferences instead of from memory.
 */
package app.music.audio.sort;

import app.util2.PreferenceUtils;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.ArrayList;
import java.util.List;

public final class AudioDataCache {
    /**
     * SYNCHRONIZED mode makes concurrent first calls share one instance, built by a single factory
     * invocation.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AudioDataCacheFactory.INSTANCE);
    public long playingPlaylistId;
    public List<AudioInfo> audioList = new ArrayList<>();
    public List<AudioInfo> playAudios = new ArrayList<>();
    public List<Playlist> playlists = new ArrayList<>();


    public final List<AudioInfo> getAudioList() {
        return this.audioList;
    }

    public final void setAudioList(List<AudioInfo> list) {
        this.audioList = list;
    }

    public final List<Playlist> getPlaylists() {
        return this.playlists;
    }

    public final void setPlaylists(List<Playlist> list) {
        this.playlists = list;
    }

    public final long getPlayingPlaylistId() {
        // Reads preferences on every call so the value survives restarts; the in-memory field set
        // below is never consulted here.
        return PreferenceUtils.getLong("playing_playlist_id");
    }

    public final void setPlayingPlaylistId(long playlistId) {
        PreferenceUtils.putLong("playing_playlist_id", playlistId);
        // The field is kept alongside the stored preference, but only the preference is read back
        // by the getter.
        this.playingPlaylistId = playlistId;
    }

    public static final class AudioDataCacheCompanion {
        public AudioDataCacheCompanion() {
        }

        public final AudioDataCache getInstance() {
            Lazy lazy = AudioDataCache.lazyInstance;
            return (AudioDataCache) lazy.getValue();
        }
    }
    /**
     * Companion and the static getInstance below both resolve to the same lazy value.
     */
    public static final AudioDataCache.AudioDataCacheCompanion Companion = new AudioDataCache.AudioDataCacheCompanion();

    public static AudioDataCache getInstance() {
        return Companion.getInstance();
    }

}
