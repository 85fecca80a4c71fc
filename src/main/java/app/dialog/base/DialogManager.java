/*
 * Keeps a process-wide list of shown BaseDialogs behind a lazily created singleton.
 * BaseDialog.show adds to the list and BaseDialog.dismiss removes from it. dismissAll closes every
 * listed dialog and then empties the list. The list has no locking of its own.
 */
package app.dialog.base;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DialogManager {

    public static final class Companion {
        public static final KProperty[] $$delegatedProperties;

        static {
            // Holds a reflection reference to the instance property; getInstance reads it but
            // returns only the lazy value.
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl instanceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/ixnobex/feature/player/base/dialog/DialogManager;");
            Reflection.property1(instanceProperty);
            properties[0] = instanceProperty;
            $$delegatedProperties = properties;
        }

        public final DialogManager getInstance() {
            kotlin.Lazy lazy = DialogManager.getInstanceLazy();
            Companion companion = DialogManager.Companion;
            KProperty property = $$delegatedProperties[0];
            return (DialogManager) lazy.getValue();
        }

        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public List<BaseDialog> dialogs = new ArrayList<>();
    /**
     * SYNCHRONIZED mode runs DialogManagerFactory at most once, even when several threads ask at
     * the same time.
     */
    public static final kotlin.Lazy instanceLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, DialogManagerFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);


    public final void dismissAll() {
        Iterator<BaseDialog> iterator = this.dialogs.iterator();

        while (iterator.hasNext()) {
            BaseDialog dialog = iterator.next();

            // A failure on one dialog is ignored, so the remaining dialogs are still dismissed.
            try {
                // dismissQuietly keeps dismiss from calling removeDialog, which would change the
                // list mid-iteration and make the iterator throw.
                dialog.dismissQuietly();
            } catch (Exception e) {
            }
        }

        this.dialogs.clear();
    }

    public final void addDialog(BaseDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        this.dialogs.add(dialog);
    }

    public final void removeDialog(BaseDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        // Only a showing dialog is dismissed, so a call coming from dismiss itself does not
        // recurse.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        this.dialogs.remove(dialog);
    }

    public static final kotlin.Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static final DialogManager getInstance() {
        return Companion.getInstance();
    }
}
