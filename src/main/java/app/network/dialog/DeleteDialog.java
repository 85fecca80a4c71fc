/*
 * Confirmation dialog with a message line, an OK button and a cancel button, and each button label
 * can be replaced. initViews copies the constructor fields into the layout and wires the buttons.
 * OK goes through DeleteOkClickListener to done(), which runs confirmAction and dismisses. Cancel
 * goes through DeleteCancelClickListener, which runs cancelAction and dismisses. The listeners
 * read the actions from this dialog when clicked, not when created.
 */
package app.network.dialog;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrifen.player.R;

import app.dialog.base.BaseDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DeleteDialog extends BaseDialog {
    public String title;
    public Function0<Unit> confirmAction;
    public Function0<Unit> cancelAction;
    public String cancelText;
    public String okText;
    public Boolean hideOk;

    /**
     * Static entry point used by DeleteOkClickListener; it forwards to done().
     */
    public static final void invokeDone(DeleteDialog dialog) {
        dialog.done();
    }

    public final Function0<Unit> getCancelAction() {
        return this.cancelAction;
    }

    /**
     * The confirm action, if any, runs before dismiss, so it runs while the dialog is still
     * showing; a null action just closes the dialog.
     */
    public final void done() {
        if(this.confirmAction != null) {
            Unit result = (Unit)this.confirmAction.invoke();
        }

        this.dismiss();
    }

    @Override
    public void initViews() {
        TextView tipView = (TextView)this.findViewById(R.id.tip);
        Intrinsics.checkExpressionValueIsNotNull(tipView, "tip");
        tipView.setText((CharSequence)this.title);
        // A null or empty text keeps the label defined in the layout, since TextUtils.isEmpty
        // treats null as empty.
        if(!TextUtils.isEmpty((CharSequence)this.cancelText)) {
            TextView cancelView = (TextView)this.findViewById(R.id.tvCancel);
            Intrinsics.checkExpressionValueIsNotNull(cancelView, "tvCancel");
            cancelView.setText((CharSequence)this.cancelText);
        }

        if(!TextUtils.isEmpty((CharSequence)this.okText)) {
            TextView okView = (TextView)this.findViewById(R.id.tvOK);
            Intrinsics.checkExpressionValueIsNotNull(okView, "tvOK");
            okView.setText((CharSequence)this.okText);
        }

        ((TextView)this.findViewById(R.id.tvOK)).setOnClickListener(new DeleteOkClickListener(this));
        ((TextView)this.findViewById(R.id.tvCancel)).setOnClickListener(new DeleteCancelClickListener(this));
        // OK is hidden only when hideOk equals Boolean false. True or null leave it visible, and
        // the defaults constructor supplies true when bit 64 of its mask is set.
        if(Intrinsics.areEqual(this.hideOk, Boolean.valueOf(false))) {
            TextView okView = (TextView)this.findViewById(R.id.tvOK);
            Intrinsics.checkExpressionValueIsNotNull(okView, "tvOK");
            okView.setVisibility(View.GONE);
        } else {
            TextView okView = (TextView)this.findViewById(R.id.tvOK);
            Intrinsics.checkExpressionValueIsNotNull(okView, "tvOK");
            okView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return com.galrifen.videoplayer.R.layout.dialog_delete;
    }

    /**
     * context and title must be non-null or the Intrinsics checks throw. The actions, texts and
     * hideOk may be null: null actions are skipped and null texts keep the layout labels.
     */
    public DeleteDialog(@NotNull Context context, @NotNull String title, Function0<Unit> confirmAction, Function0<Unit> cancelAction, String cancelText, String okText, Boolean hideOk) {
        super(context, 0, 0, 6, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
        this.cancelText = cancelText;
        this.okText = okText;
        this.hideOk = hideOk;
    }

    // Defaults constructor: bits of the mask select which arguments fall back to their default values
    public DeleteDialog(Context context, String title, Function0 confirmAction, Function0 cancelAction, String cancelText, String okText, Boolean hideOk, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument: 4 confirmAction, 8 cancelAction, 16 cancelText and
        // 32 okText with null, and 64 hideOk with true. For example, mask 96 (32 + 64) keeps both
        // actions and cancelText, drops okText, and leaves OK visible.
        this(context, title, (mask & 4) != 0 ? null : confirmAction, (mask & 8) != 0 ? null : cancelAction,
                (mask & 16) != 0 ? null : cancelText, (mask & 32) != 0 ? null : okText,
                (mask & 64) != 0 ? Boolean.valueOf(true) : hideOk);
    }
}
