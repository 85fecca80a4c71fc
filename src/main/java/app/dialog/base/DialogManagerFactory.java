/*
 * Zero-argument function, shared as one INSTANCE, that DialogManager's lazy singleton calls to
 * build the manager; each invoke returns a new DialogManager.
 */
package app.dialog.base;

import kotlin.jvm.internal.Lambda;

public final class DialogManagerFactory extends Lambda<DialogManager> implements kotlin.jvm.functions.Function0<DialogManager> {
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
