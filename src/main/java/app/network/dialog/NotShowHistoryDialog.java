/*
 * Dialog at 85% of screen width with cancel and OK actions and a checkbox; initViews binds one
 * listener class to each of three views. OK passes the checkbox state to okCallback, cancel runs
 * cancelCallback, and a tap on tvCheckBox flips the box. OK and cancel both dismiss the dialog
 * afterwards, and both callbacks may be null.
 */
package app.network.dialog;

import android.content.Context;
import android.widget.TextView;

import app.util.ScreenUtils;
import app.dialog.base.BaseDialog;

import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotShowHistoryDialog extends BaseDialog {
    public Function0<Unit> cancelCallback;
    /**
     * Receives the checkbox state when OK is pressed. If it is null, OK only dismisses.
     */
    public Function1<? super Boolean, Unit> okCallback;

    @Override
    public int getWidth() {
        double screenWidth = (double) ScreenUtils.getScreenWidth(getContext());
        Double.isNaN(screenWidth);
        // The cast truncates toward zero. For example, 1080 px gives 918, and 1081 px gives
        // 918.85, which becomes 918.
        return (int) (screenWidth * 0.85d);
    }

    public NotShowHistoryDialog(Context context, Function1<? super Boolean, Unit> okCallback, Function0<Unit> cancelCallback) {
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.okCallback = okCallback;
        this.cancelCallback = cancelCallback;
    }

    public final Function0<Unit> getCancelCallback() {
        return this.cancelCallback;
    }

    public final Function1<Boolean, Unit> getOkCallback() {
        return (Function1<Boolean, Unit>) this.okCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_not_show_history;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tvCancel)).setOnClickListener(new NotShowHistoryCancelClickListener(this));
        ((TextView) findViewById(R.id.tvOK)).setOnClickListener(new NotShowHistoryOkClickListener(this));
        ((TextView) findViewById(R.id.tvCheckBox)).setOnClickListener(new NotShowHistoryCheckBoxClickListener(this));
    }
}
