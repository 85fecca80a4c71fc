/*
 * Wraps a presenter and an activity as a one-argument function. When called with the update
 * dialog, it passes the activity to the presenter's click callback onDownload and returns that
 * result.
 */
package app.update.dialog;

import android.app.Activity;

import com.ixnobex.feature.update.ui.UpdateDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogCancelAction extends Lambda implements Function1 {
    public final Activity $activity;
    public final UpdateDialogPresenter presenter;

    public DialogCancelAction(UpdateDialogPresenter updateDialogPresenter, Activity activity) {
        super(1);
        this.presenter = updateDialogPresenter;
        this.$activity = activity;
    }

    public final boolean invoke(UpdateDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Throws if the presenter's click callback was never set through setConfig.
        return UpdateDialogPresenter.requireClickCallback(presenter).onDownload(this.$activity);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((UpdateDialog) o);
    }
}
