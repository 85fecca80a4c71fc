/*
 * Starts playback of an emitted audio list through MediaUiUtils.startMusicPlaylist, using the
 * activity and playlist id captured at construction.
 */
package app.music.presenter.callback;

import android.app.Activity;

import app.util2.MediaUiUtils;
import com.galrifen.player.music.data.entity.AudioInfo;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioListPlayConsumer<T> implements Consumer<List<AudioInfo>> {
    public final Activity activity;
    public final long playlistId;

    public AudioListPlayConsumer(Activity activity, long playlistId) {
        this.activity = activity;
        this.playlistId = playlistId;
    }

    @Override
    public final void accept(List<AudioInfo> list) {
        Activity activity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        // The third argument is -1 for every list, whatever the list holds.
        MediaUiUtils.startMusicPlaylist(activity, list, -1, this.playlistId);
    }
}
