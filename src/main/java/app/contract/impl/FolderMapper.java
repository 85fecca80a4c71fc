package app.contract.impl;

import app.model.FolderGroup;

import com.galrifen.player.bean.ui.UIFolder;

import e.c.c_2;
import e.c.d.e_2;

public final class FolderMapper<T, R> implements e_2 {
    /**
     * Decides which of two matching folders is used; see FolderSubscriber.
     */
    public final boolean preferFirst;

    public FolderMapper(boolean preferFirst) {
        this.preferFirst = preferFirst;
    }

    @Override
    public Object apply(Object o) {
        // Any argument other than a FolderGroup throws ClassCastException.
        return apply((FolderGroup) o);
    }

    public final c_2<UIFolder> apply(FolderGroup it) {
        return c_2.a(new FolderSubscriber(this, it));
    }
}
