/*
 * Emits one converted folder list per subscription: on subscribe, the stored folders are turned
 * into UI folders, sent with onNext, and the emitter is completed, so each subscriber triggers its
 * own conversion.
 */
package app.util2;

import com.galrifen.player.bean.ui.UIFolder;

import app.convert.VideoInfoMapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FolderListSource<T> implements io.reactivex.ObservableOnSubscribe<List<UIFolder>> {
    public final List folders;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<List<UIFolder>> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        emitter.onNext(VideoInfoMapper.toUIFolders(this.folders));
        emitter.onComplete();

    }

    public FolderListSource(List folders) {
        this.folders = folders;
    }
}
