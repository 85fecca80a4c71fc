/*
 * Singleton three-argument callback for a BottomListDialog selection. It checks that the dialog
 * and the item are non-null and does nothing else, returning Unit.
 */
package app.network.dialog;

import com.galrifen.player.ui.dialog.BottomListDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BottomListDialogItemSelectHandler extends Lambda implements Function3 {
    public static final BottomListDialogItemSelectHandler INSTANCE = new BottomListDialogItemSelectHandler();

    public BottomListDialogItemSelectHandler() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The generic entry casts the dialog and item and unboxes the position from any Number
        // before delegating.
        invoke((BottomListDialog) obj, ((Number) obj2).intValue(), (BottomListDialog.Item) obj3);
        return Unit.INSTANCE;
    }

    public final void invoke(BottomListDialog bottomListDialog, int i, BottomListDialog.Item item) {
        // A null dialog or item fails at once with an exception naming the parameter. The position
        // i is not read.
        Intrinsics.checkParameterIsNotNull(bottomListDialog, "dialog");
        Intrinsics.checkParameterIsNotNull(item, "item");
    }
}
