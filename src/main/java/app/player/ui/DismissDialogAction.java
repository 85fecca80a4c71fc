/*
 * Kotlin one-argument function for a dialog's positive button: invoke passes the dialog to
 * onPositiveClick, which asks the activity to request permission and then dismisses the dialog.
 */
package app.player.ui;

import android.app.Dialog;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda<Unit> implements Function1<Dialog, Unit> {
    public final AudioPlayerDetailActivity activity;
    public DismissDialogAction(AudioPlayerDetailActivity audioPlayerDetailActivity) {
        // Arity 1 tells the Kotlin Lambda base class that this function takes one argument, the
        // dialog.
        super(1);
        this.activity = audioPlayerDetailActivity;
    }

    public final void onPositiveClick(Dialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        this.activity.requestPermission();
        dialog.dismiss();
    }

    @Override
    public Unit invoke(Dialog obj) {
        onPositiveClick(obj);
        return Unit.INSTANCE;
    }
}
