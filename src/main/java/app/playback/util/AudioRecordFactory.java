/*
 * Builds a fresh AudioHistory for a played item, setting only its audio id from the given bean.
 */
package app.playback.util;

import app.audio.history.AudioHistory;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public class AudioRecordFactory {
    public static AudioHistory createPlayRecord(AudioInfoBean audioInfoBean) {
        AudioHistory history = new AudioHistory();
        history.setAudioId(audioInfoBean.getId());
        return history;
    }
}
