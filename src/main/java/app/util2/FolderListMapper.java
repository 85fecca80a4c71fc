/*
 * Maps a list of folder groups to an Observable of their UI form. The typed apply wraps the list
 * in a FolderListSource, and the untyped apply casts its argument to List so the class works as a
 * plain RxJava Function.
 */
package app.util2;

import com.galrifen.player.bean.ui.UIFolder;

import app.model.FolderGroup;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FolderListMapper<T, R> implements Function {
    public static final FolderListMapper INSTANCE = new FolderListMapper();

    public final io.reactivex.Observable<List<UIFolder>> apply(List<? extends FolderGroup> folderList) {
        Intrinsics.checkParameterIsNotNull(folderList, "folderList");
        return io.reactivex.Observable.create(new FolderListSource(folderList));
    }

    @Override
    public Object apply(Object value) {
        return apply((List) value);
    }
}
