/*
 * Checks PlaylistManager's stepping over a fresh three-song queue per test. It covers wrap-around
 * in the loop modes, the order in which toggleMode cycles the modes, and that shuffle only picks
 * songs from the queue. It also checks the fallback to the first song for a song that is not in
 * the queue.
 */
package app.audio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The queue's next/previous and mode rules (M8): list and single loop wrap around, shuffle stays in the list. */
public class PlaylistManagerTest {
    private final PlaylistManager queue = new PlaylistManager();
    private final List<AudioInfoBean> songs = new ArrayList<>();

    @Before
    public void setUp() {
        // Ids 1 to 3 match list positions plus one, so expected ids read as positions.
        for (int id = 1; id <= 3; id++) {
            AudioInfoBean bean = new AudioInfoBean();
            bean.setId(id);
            songs.add(bean);
        }
        queue.setPlaylist(songs);
    }

    @Test
    public void listAndSingleLoopStepInOrderAndWrap() {
        assertEquals(2, queue.nextInMode(songs.get(0)).getId());
        // From the last song (id 3), next wraps to id 1; from the first, previous wraps to id 3.
        assertEquals(1, queue.nextInMode(songs.get(2)).getId());
        assertEquals(3, queue.getPreviousAudio(songs.get(0)).getId());
        // One toggle gives mode 2, where next from id 2 still steps on to id 3.
        queue.toggleMode();
        assertEquals(2, queue.getPlayMode());
        assertEquals(3, queue.nextInMode(songs.get(1)).getId());
    }

    @Test
    public void modesCycleAndShufflePicksFromTheList() {
        // Two toggles reach mode 3 (shuffle); a third goes back to 1, so modes cycle 1, 2, 3, 1.
        queue.toggleMode();
        queue.toggleMode();
        assertEquals(3, queue.getPlayMode());
        // Twenty draws check only membership, not randomness.
        for (int i = 0; i < 20; i++) {
            assertTrue(songs.contains(queue.nextInMode(songs.get(0))));
        }
        queue.toggleMode();
        assertEquals(1, queue.getPlayMode());
    }

    @Test
    public void aSongNotInTheQueueStartsFromTheFirst() {
        AudioInfoBean stranger = new AudioInfoBean();
        stranger.setId(42);
        // Id 42 is not queued, so both directions start from the first song.
        assertEquals(1, queue.nextInMode(stranger).getId());
        assertEquals(1, queue.getPreviousAudio(stranger).getId());
    }
}
