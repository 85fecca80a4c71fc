package app.dialog.base;

import g.f.b.k_2;
import g.f.b.s;
import g.f.b.y;
import g.i.i_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks shown BaseDialogs so all can be dismissed at once; one shared instance is reached through
 * getInstance().
 */
public final class DialogManager {

    public static final class Companion {
        public static final i_2[] $$delegatedProperties;

        static {
            i_2[] properties = new i_2[1];
            s instanceProperty = new s(y.da(Companion.class), "instance", "getInstance()Lcom/ixnobex/feature/player/base/dialog/DialogManager;");
            y.a(instanceProperty);
            properties[0] = instanceProperty;
            $$delegatedProperties = properties;
        }

        public final DialogManager getInstance() {
            g.d_2 lazy = DialogManager.getInstanceLazy();
            Companion companion = DialogManager.Companion;
            i_2 property = $$delegatedProperties[0];
            return (DialogManager) lazy.getValue();
        }

        public Companion() {
        }

        public Companion(g.f.b.i_2 marker) {
            this();
        }
    }

    /**
     * ArrayList is not synchronized; add, remove and dismissAll must run on one thread.
     */
    public List<BaseDialog> dialogs = new ArrayList<>();
    /**
     * Initialised in SYNCHRONIZED mode with DialogManagerFactory as the supplier.
     */
    public static final g.d_2 instanceLazy = g.f_2.a(g.g_2.SYNCHRONIZED, DialogManagerFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);


    public final void dismissAll() {
        Iterator<BaseDialog> iterator = this.dialogs.iterator();

        while (iterator.hasNext()) {
            BaseDialog dialog = iterator.next();

            try {
                // dismissQuietly keeps dismiss() from calling removeDialog, which would modify the
                // list during iteration.
                dialog.dismissQuietly();
            } catch (Exception e) {
            }
        }

        // Quiet dismissals removed nothing, so the list is cleared here.
        this.dialogs.clear();
    }

    public final void addDialog(BaseDialog dialog) {
        k_2.j(dialog, "dialog");
        this.dialogs.add(dialog);
    }

    public final void removeDialog(BaseDialog dialog) {
        k_2.j(dialog, "dialog");
        // Dismisses only if still showing; the entry is removed either way.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        this.dialogs.remove(dialog);
    }

    public static final g.d_2 getInstanceLazy() {
        return instanceLazy;
    }

    public static final DialogManager getInstance() {
        return Companion.getInstance();
    }
}
