/*
 * Kotlin one-argument function for a dialog's negative button: invoke passes the dialog to
 * onNegativeClick, which shows the activity's cover view and dismisses the dialog.
 */
package app.player.ui;

import android.app.Dialog;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final AudioPlayerDetailActivity activity;

    public CancelDialogAction(AudioPlayerDetailActivity audioPlayerDetailActivity) {
        super(1);
        this.activity = audioPlayerDetailActivity;
    }

    public final void onNegativeClick(Dialog dialog) {
        // A null dialog throws here, with "it" as the reported parameter name, before the activity
        // is touched.
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        this.activity.showCoverView();
        dialog.dismiss();
    }

    @Override
    public Unit invoke(Dialog obj) {
        onNegativeClick(obj);
        return Unit.INSTANCE;
    }
}
