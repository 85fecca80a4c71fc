/*
 * Removes each given audio entry's row from the external audio MediaStore table by file path,
 * drops the entry from the presenter's model, and then emits one Boolean summary to the
 * subscriber. The shown code calls only onNext on the emitter; it signals no onComplete or
 * onError.
 */
package app.music.presenter.callback;

import android.content.Context;
import android.provider.MediaStore;

import app.music.audio.sort.PlaylistModel;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AudioFileDeleteOnSubscribe<T> implements ObservableOnSubscribe<T> {
    public final AudioListEditPresenter this$0;
    public final List audioList;

    public AudioFileDeleteOnSubscribe(AudioListEditPresenter audioListEditPresenter, List list) {
        this.this$0 = audioListEditPresenter;
        this.audioList = list;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Throws if the emitter is null.
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        int size = this.audioList.size();
        boolean allDeleted = true;
        for (int i = 0; i < size; i++) {
            AudioInfo audioInfo = (AudioInfo) this.audioList.get(i);
            // Failures here, including the throw null on a null context, skip the repository
            // removal for this entry; later entries still run.
            try {
                Context context = this.this$0.getContext();
                if (context != null) {
                    // Matches rows whose _data column equals the entry's path; a delete that
                    // matches no row still counts as success, because only an exception clears
                    // allDeleted.
                    context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data= ?", new String[]{audioInfo.getPath()});
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception unused) {
                allDeleted = false;
                continue;
            }
            // Reached only when the delete did not throw, so the model keeps the entries whose
            // delete failed.
            PlaylistModel audioListEditPresenter = this.this$0.getModel();
            if (audioListEditPresenter != null) {
                audioListEditPresenter.removeAudio(audioInfo);
            }
        }
        // Passes true once after the loop only if every delete succeeded.
        emitter.onNext(Boolean.valueOf(allDeleted));
    }
}
