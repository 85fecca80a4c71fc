package c.g.a.skin;

import java.util.Iterator;

/** Forwards skin load events to every registered listener of the manager. */
public final class SkinLoadCallback implements n.a.a_2.b_2 {
    public final SkinManager manager;

    public SkinLoadCallback(SkinManager skinManager) {
        this.manager = skinManager;
    }

    @Override
    public void C(String str) {
        // A null list means no listener was ever added, so the event is dropped. Listeners run in
        // registration order. Adding or removing one during dispatch breaks the iterator.
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((n.a.a_2.b_2) it.next()).C(str);
            }
        }
    }

    @Override
    public void onStart() {
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((n.a.a_2.b_2) it.next()).onStart();
            }
        }
    }

    @Override
    public void onSuccess() {
        Iterable listeners = SkinManager.access$getListeners$p(this.manager);
        if (listeners != null) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((n.a.a_2.b_2) it.next()).onSuccess();
            }
        }
    }
}
