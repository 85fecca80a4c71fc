/*
 * Sorts AudioInfo lists with TitleComparator and compares the resulting titles, covering Latin
 * against Chinese titles and null entries.
 */
package app.music.audio.sort;

import static org.junit.Assert.assertEquals;

import com.galrifen.player.music.data.entity.AudioInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The order of the all-songs list (M1): titles by character, Chinese titles last, nulls at the end. */
public class TitleComparatorTest {

    private static AudioInfo song(String title) {
        AudioInfo info = new AudioInfo();
        info.setTitle(title);
        return info;
    }

    private static List<String> sorted(AudioInfo... songs) {
        List<AudioInfo> list = new ArrayList<>(Arrays.asList(songs));
        Collections.sort(list, new TitleComparator());
        List<String> titles = new ArrayList<>();
        for (AudioInfo info : list) {
            // Null entries map to a null title, so their place in the sorted list can be asserted.
            titles.add(info == null ? null : info.getTitle());
        }
        return titles;
    }

    @Test
    public void chineseTitlesComeAfterTheOthers() {
        // Zebra precedes apple because 'Z' has a lower char value than 'a', and the Chinese title
        // comes after both.
        assertEquals(Arrays.asList("Zebra.mp3", "apple.mp3", "中国.mp3"),
                sorted(song("中国.mp3"), song("apple.mp3"), song("Zebra.mp3")));
    }

    @Test
    public void chineseTitlesFollowTheCollatorAndNullEntriesGoLast() {
        // The expected order puts 啊 before 中 although 中 has the lower code point, so Chinese
        // titles are not ordered by char value.
        assertEquals(Arrays.asList("b.mp3", "啊.mp3", "中.mp3", null),
                sorted(null, song("中.mp3"), song("啊.mp3"), song("b.mp3")));
    }
}
