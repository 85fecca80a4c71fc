/*
 * Tip dialog with a title, a message and positive and negative buttons. Their texts and visibility
 * come from fields set by the full constructor. initViews copies those fields into the layout and
 * attaches NormalTipPositiveListener and NormalTipNegativeListener. These call onConfirm or
 * onCancel on the ButtonClickListener read through getCallback, then dismiss. A dialog built with
 * only a context has an empty title, null texts and no listener, so its title is hidden and its
 * buttons only dismiss.
 */
package app.network.dialog;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrifen.player.R;

import app.dialog.base.BaseDialog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class NormalTipDialog2 extends BaseDialog {
    @NotNull
    public String title = "";
    public String msg;
    public String positiveText;
    public String negativeText;
    public boolean hideNegative;
    public boolean hideTitle;
    public NormalTipDialog2.ButtonClickListener listener;

    @Override
    public void initViews() {
        // An empty title uses GONE, which frees its space. If hideTitle is also set, the later
        // INVISIBLE replaces that GONE, and the empty title then keeps its space.
        if(!TextUtils.isEmpty((CharSequence)this.title)) {
            TextView titleView = (TextView)this.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setText((CharSequence)this.title);
        } else {
            TextView titleView = (TextView)this.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty((CharSequence)this.msg)) {
            TextView contentView = (TextView)this.findViewById(R.id.tvContent);
            // A missing tvContent view throws a NullPointerException through Intrinsics.throwNpe.
            if(contentView == null) {
                Intrinsics.throwNpe();
            }

            contentView.setText((CharSequence)this.msg);
        }

        if(!TextUtils.isEmpty((CharSequence)this.positiveText)) {
            TextView positiveView = (TextView)this.findViewById(R.id.tvPositive);
            Intrinsics.checkExpressionValueIsNotNull(positiveView, "tvPositive");
            positiveView.setText((CharSequence)this.positiveText);
        }

        // A null or empty negativeText keeps the label defined in the layout.
        if(!TextUtils.isEmpty((CharSequence)this.negativeText)) {
            TextView negativeView = (TextView)this.findViewById(R.id.tvNegative);
            negativeView.setText((CharSequence)this.negativeText);
        }

        // INVISIBLE hides the negative button but keeps its space in the layout.
        if(this.hideNegative) {
            TextView negativeView = (TextView)this.findViewById(R.id.tvNegative);
            Intrinsics.checkExpressionValueIsNotNull(negativeView, "tvNegative");
            negativeView.setVisibility(View.INVISIBLE);
        }

        if(this.hideTitle) {
            TextView titleView = (TextView)this.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setVisibility(View.INVISIBLE);
        }

        ((TextView)this.findViewById(R.id.tvPositive)).setOnClickListener(new NormalTipPositiveListener(this));
        ((TextView)this.findViewById(R.id.tvNegative)).setOnClickListener(new NormalTipNegativeListener(this));
    }

    @Override
    public int getLayoutId() {
        return com.galrifen.videoplayer.R.layout.dialog_normal_tip_gray;
    }

    /**
     * Leaves every field at its default: title empty, message, texts and listener null, and both
     * hide flags false.
     */
    public NormalTipDialog2(@NotNull Context context) {
        super(context, 0, 0, 6, (DefaultConstructorMarker)null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Runs the one-argument constructor first, then copies the arguments. title, msg and the
     * listener must be non-null, while positiveText and negativeText may be null to keep the
     * layout labels.
     */
    public NormalTipDialog2(@NotNull Context context, @NotNull String title, @NotNull String msg, @NotNull NormalTipDialog2.ButtonClickListener normalClickListener, String positiveText, String negativeText, boolean hideNegative, boolean hideTitle) {
        this(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(normalClickListener, "normalClickListener");
        this.title = title;
        this.msg = msg;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.hideNegative = hideNegative;
        this.hideTitle = hideTitle;
        this.listener = normalClickListener;
    }

    /**
     * Static accessor the two button listeners use to read listener; it returns null for a dialog
     * built without one.
     */
    public static final NormalTipDialog2.ButtonClickListener getCallback(NormalTipDialog2 dialog) {
        return dialog.listener;
    }

    /**
     * Receives the button choice: onConfirm for the positive button and onCancel for the negative
     * one, each called before the dialog is dismissed.
     */
    public interface ButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
