package app.music;

import static org.junit.Assert.assertEquals;

import app.music.audio.sort.AudioListModel;
import app.music.audio.sort.PlaylistAudioSource;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The device's songs scanned into the library (M1). */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    private MusicHost music;

    @Before
    public void setUp() throws Exception {
        music = new MusicHost();
        music.addSong("Zulu.mp3", 200_000);
        music.addSong("alpha.mp3", 180_000);
        music.addSong("Bravo.mp3", 240_000);
        music.addSong("short.mp3", 10_000);
    }

    private static List<String> titles(List<AudioInfo> list) {
        List<String> titles = new ArrayList<>();
        for (AudioInfo info : list) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    @Test
    public void theScanKeepsTheSongsOverHalfAMinuteSortedByTitle() {
        // the music tab runs both on an io thread
        new PlaylistAudioSource().loadAudios().subscribeOn(Schedulers.io()).blockingFirst();
        List<AudioInfo> songs = new AudioListModel().queryAllAudio().subscribeOn(Schedulers.io()).blockingFirst();
        assertEquals(List.of("Bravo.mp3", "Zulu.mp3", "alpha.mp3"), titles(songs));
    }
}
