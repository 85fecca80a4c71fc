/*
 * Confirmation dialog with a title, a message and positive and negative buttons. Their texts and
 * visibility come from constructor arguments, and initViews copies them onto the dialog_normal_tip
 * layout. It also wires both buttons to NormalTipPositiveClickListener and
 * NormalTipNegativeClickListener. Those listeners read the Listener through access$getListener$p,
 * call onConfirm or onCancel, then dismiss. The fields are read only in initViews, so changes
 * after it has run do not reach the views.
 */
package app.network.dialog;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.dialog.base.BaseDialog;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NormalTipDialog extends BaseDialog {
    /**
     * When true the negative button is made INVISIBLE, which keeps its space in the layout, unlike
     * GONE.
     */
    public boolean hideNegative;
    public boolean hideTitle;
    /**
     * Optional. Both click listeners skip it when it is null and still dismiss.
     */
    public Listener listener;
    /**
     * A null or empty message leaves tvContent with the text from the layout.
     */
    public String msg;
    /**
     * A null or empty value keeps the layout's own button label.
     */
    public String negativeText;
    public String positiveText;
    /**
     * Empty by default, so the message-only constructor leaves the title view GONE.
     */
    public String title = "";

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public NormalTipDialog(Context context) {
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Full constructor. Title, msg and listener must be non-null, while the button texts may be
     * null to keep the layout defaults.
     */
    public NormalTipDialog(Context context, String title, String msg, Listener normalClickListener, String positiveText, String negativeText, boolean hideNegative, boolean hideTitle) {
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

    public NormalTipDialog(Context context, String title, String msg, Listener normalClickListener, String positiveText, String negativeText, boolean hideNegative, boolean hideTitle, int mask, DefaultConstructorMarker marker) {
        // Each mask bit resets one argument to its default. 16 clears positiveText, 32 clears
        // negativeText, and 64 and 128 force hideNegative and hideTitle to false. For example,
        // mask 48 keeps both layout button texts.
        this(context, title, msg, normalClickListener, (mask & 16) != 0 ? null : positiveText, (mask & 32) != 0 ? null : negativeText, (mask & 64) != 0 ? false : hideNegative, (mask & 128) != 0 ? false : hideTitle);
    }

    /**
     * Message-only form: the title stays empty, so it is hidden, and both buttons keep their
     * layout text.
     */
    public NormalTipDialog(Context context, String msg, Listener normalClickListener) {
        this(context);
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(normalClickListener, "normalClickListener");
        this.msg = msg;
        this.listener = normalClickListener;
    }

    public static final Listener access$getListener$p(NormalTipDialog normalTipDialog) {
        return normalTipDialog.listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_normal_tip;
    }

    @Override
    public void initViews() {
        // TextUtils.isEmpty treats null and an empty string alike.
        if (!TextUtils.isEmpty(this.title)) {
            TextView titleView = (TextView) findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setText(this.title);
        } else {
            TextView titleView = (TextView) findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.msg)) {
            TextView contentView = (TextView) findViewById(R.id.tvContent);
            if (contentView != null) {
                contentView.setText(this.msg);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        if (!TextUtils.isEmpty(this.positiveText)) {
            TextView positiveView = (TextView) findViewById(R.id.tvPositive);
            Intrinsics.checkExpressionValueIsNotNull(positiveView, "tvPositive");
            positiveView.setText(this.positiveText);
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            ((TextView) findViewById(R.id.tvNegative)).setText(this.negativeText);
        }
        // Applied after any custom negative text, so a hidden button still carries that text.
        if (this.hideNegative) {
            TextView negativeView = (TextView) findViewById(R.id.tvNegative);
            Intrinsics.checkExpressionValueIsNotNull(negativeView, "tvNegative");
            negativeView.setVisibility(View.INVISIBLE);
        }
        // This runs after the empty-title check. An empty title with hideTitle true therefore ends
        // up INVISIBLE rather than GONE and still takes up space.
        if (this.hideTitle) {
            TextView titleView = (TextView) findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setVisibility(View.INVISIBLE);
        }
        ((TextView) findViewById(R.id.tvPositive)).setOnClickListener(new NormalTipPositiveClickListener(this));
        ((TextView) findViewById(R.id.tvNegative)).setOnClickListener(new NormalTipNegativeClickListener(this));
    }
}
