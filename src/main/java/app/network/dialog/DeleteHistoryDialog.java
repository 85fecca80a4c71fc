/*
 * Two-button dialog with a check box. OK passes the box's checked state to checkCallback, cancel
 * runs cancelAction, and both then close the dialog. The three listeners hold this dialog and
 * reach its callbacks and views through the getters and findViewById when clicked.
 */
package app.network.dialog;

import android.content.Context;
import android.widget.TextView;

import com.galrifen.player.R;

import app.dialog.base.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DeleteHistoryDialog extends BaseDialog {
    public Function1<? super Boolean, Unit> checkCallback;
    public Function0<Unit> cancelAction;

    public final Function0<Unit> getCancelAction() {
        return this.cancelAction;
    }

    /**
     * Narrows the stored Function1<? super Boolean, Unit> with an unchecked cast. A function that
     * accepts a supertype of Boolean also accepts a Boolean.
     */
    public final Function1<Boolean, Unit> getCheckCallback() {
        return (Function1<Boolean, Unit>)this.checkCallback;
    }

    /**
     * Clicks on tvCheckBox toggle the check box through CheckBoxToggleListener, so that view and
     * the box change the same state.
     */
    @Override
    public void initViews() {
        ((TextView)this.findViewById(R.id.tvCancel)).setOnClickListener(new CheckDialogCancelListener(this));
        ((TextView)this.findViewById(R.id.tvOK)).setOnClickListener(new CheckDialogOkListener(this));
        ((TextView)this.findViewById(R.id.tvCheckBox)).setOnClickListener(new CheckBoxToggleListener(this));
    }

    @Override
    public int getLayoutId() {
        return com.galrifen.videoplayer.R.layout.dialog_delete_history;
    }

    /**
     * Both callbacks may be null; each listener skips a null callback and still dismisses.
     */
    public DeleteHistoryDialog(@NotNull Context context, Function1<? super Boolean, Unit> checkCallback, Function0<Unit> cancelAction) {
        super(context, 0, 0, 6, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.checkCallback = checkCallback;
        this.cancelAction = cancelAction;
    }
}
