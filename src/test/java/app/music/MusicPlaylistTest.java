/*
 * Builds a playlist named Road from the song menu's create dialog, asks a second dialog to create
 * the same name, and checks that one Road playlist exists holding both songs. The songs come from
 * two files added through MusicHost, which are loaded and then queried as AudioInfo before the
 * dialog is built.
 */
package app.music;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import app.database.LocalDatabaseManager;
import app.music.audio.sort.AudioListModel;
import app.music.audio.sort.PlaylistAudioSource;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.dialog.CreatePlaylistDialog;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A playlist made from songs in the song menu (M6): stored once by name, with its songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlaylistTest {

    @Test
    public void aNewPlaylistWithSongsIsStoredOnceByName() throws Exception {
        MusicHost music = new MusicHost();
        music.addSong("Zulu.mp3", 200_000);
        music.addSong("Bravo.mp3", 240_000);
        // blockingFirst waits for the first emission, so loading has finished before the query on
        // the next line reads the songs.
        new PlaylistAudioSource().loadAudios().subscribeOn(Schedulers.io()).blockingFirst();
        List<AudioInfo> songs = new AudioListModel().queryAllAudio().subscribeOn(Schedulers.io()).blockingFirst();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreatePlaylistDialog dialog = new CreatePlaylistDialog(activity, "song_menu", songs);
        dialog.show(activity.getSupportFragmentManager(), "");
        music.run(500);
        dialog.createPlaylist("Road");
        music.run(1500);
        // A second dialog, never shown, repeats the name, and the count below expects no second
        // row.
        new CreatePlaylistDialog(activity, "song_menu", songs).createPlaylist("Road");
        music.run(1500);
        List<Playlist> named = new ArrayList<>();
        // Playlist rows are read here through getHistoryDao().getAll() inside MusicHost.onIo, then
        // filtered by name.
        for (Playlist playlist : MusicHost.onIo(() -> LocalDatabaseManager.getInstance().getHistoryDao().getAll())) {
            if ("Road".equals(playlist.getName())) {
                named.add(playlist);
            }
        }
        assertEquals(1, named.size());
        long id = named.get(0).getId();
        assertEquals(2, MusicHost.onIo(() -> new AudioListModel().queryPlaylistAudio(id)).size());
    }
}
