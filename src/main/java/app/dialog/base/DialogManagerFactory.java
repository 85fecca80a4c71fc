package app.dialog.base;

import g.f.b.l_2;

/**
 * Shared supplier for the lazy instance; each invoke() builds a new DialogManager.
 */
public final class DialogManagerFactory extends l_2<DialogManager> implements g.f.a.a_2<DialogManager> {
    public static final DialogManagerFactory INSTANCE;

    @Override
    public final DialogManager invoke() {
        return new DialogManager();
    }

    public DialogManagerFactory() {
        super(0);
    }

    static {
        DialogManagerFactory factory = new DialogManagerFactory();
        INSTANCE = factory;
    }
}
