/*
 * Converts a music-library audio entity to the player's audio bean: the static method rejects a
 * null argument with an exception and hands the conversion to MediaUiUtils.
 */
package app.util2;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.galrifen.player.music.data.entity.AudioInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AudioInfoMapper {

    public static final AudioInfoMapper INSTANCE = new AudioInfoMapper();

    public static final AudioInfoBean toAudioInfoBean(AudioInfo audioInfo) {
        Intrinsics.checkParameterIsNotNull(audioInfo, "audioInfo");
        return MediaUiUtils.toAudioInfoBean(audioInfo);
    }
}
