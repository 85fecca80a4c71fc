/*
 * Dialog showing the dialog_purchase_success layout with one done view that closes it through
 * PurchaseSuccessDoneClickListener.
 */
package app.network.dialog;

import android.content.Context;
import android.widget.TextView;

import app.dialog.base.BaseDialog;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSuccessDialog extends BaseDialog {
    public PurchaseSuccessDialog(Context context) {
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_purchase_success;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_done)).setOnClickListener(new PurchaseSuccessDoneClickListener(this));
    }
}
