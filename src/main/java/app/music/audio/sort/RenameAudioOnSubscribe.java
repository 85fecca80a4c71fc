/*
 * On subscription, renames the file at the original path using the new entry's title and emits
 * whether that worked; the database row is updated only after a successful rename.
 */
package app.music.audio.sort;

import app.playback.util.FileUtils;

import com.galrifen.player.music.data.entity.AudioInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class RenameAudioOnSubscribe<T> implements ObservableOnSubscribe<Boolean> {
    public final AudioListModel this$0;

    public final String $originalPath;

    public final AudioInfo $newInfo;

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        if (FileUtils.renameFile(this.$originalPath, this.$newInfo.getTitle())) {
            // Skipping the update on failure keeps the stored entry matching the file that still
            // exists.
            AudioListModel.access$getAudioDao$p(this.this$0).update(this.$newInfo);
            it.onNext(true);
        } else {
            it.onNext(false);
        }

    }

    public RenameAudioOnSubscribe(AudioListModel model, String originalPath, AudioInfo newInfo) {
        this.this$0 = model;
        this.$originalPath = originalPath;
        this.$newInfo = newInfo;
    }
}
