/*
 * RxJava flatMap function turning each FolderGroup into a one-item UIFolder Observable;
 * FolderSubscriber reads preferFirst when the group yields two folders.
 */
package app.contract.impl;

import app.model.FolderGroup;

import com.galrifen.player.bean.ui.UIFolder;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class FolderMapper<T, R> implements Function {
    public final boolean preferFirst;

    public FolderMapper(boolean preferFirst) {
        this.preferFirst = preferFirst;
    }

    @Override
    public Object apply(Object o) {
        return apply((FolderGroup) o);
    }

    public final Observable<UIFolder> apply(FolderGroup it) {
        return Observable.create(new FolderSubscriber(this, it));
    }
}
