/*
 * Relays each skin load callback from SkinCompatManager to the manager's listener list, in
 * registration order; SkinManager.loadSkin creates a new instance for every load.
 */
package c.g.a.skin;

import java.util.Iterator;

/** Forwards skin load events to every registered listener of the manager. */
public final class SkinLoadCallback implements skin.support.SkinCompatManager.SkinLoaderListener {
    public final SkinManager manager;

    public SkinLoadCallback(SkinManager skinManager) {
        this.manager = skinManager;
    }

    @Override
    public void onFailed(String str) {
        // A manager that never had a listener added has a null list, so the event is dropped. A
        // listener must not add or remove listeners through the manager while it is being called,
        // because the ArrayList iterator would then throw ConcurrentModificationException.
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((skin.support.SkinCompatManager.SkinLoaderListener) it.next()).onFailed(str);
            }
        }
    }

    @Override
    public void onStart() {
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((skin.support.SkinCompatManager.SkinLoaderListener) it.next()).onStart();
            }
        }
    }

    @Override
    public void onSuccess() {
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((skin.support.SkinCompatManager.SkinLoaderListener) it.next()).onSuccess();
            }
        }
    }
}
