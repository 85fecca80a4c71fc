package app.player.ui;

import android.app.Dialog;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback for the dialog's positive button; g casts its argument to Dialog and
 * returns Unit.
 */
public final class DismissDialogAction extends Lambda implements Function1 {
    public final AudioPlayerDetailActivity activity;
    public DismissDialogAction(AudioPlayerDetailActivity audioPlayerDetailActivity) {
        super(1);
        this.activity = audioPlayerDetailActivity;
    }

    public final void onPositiveClick(Dialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "it");
        // The permission request starts before the dialog is dismissed.
        AudioPlayerDetailActivity.invokeRequestPermission(this.activity);
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object obj) {
        onPositiveClick((Dialog) obj);
        return Unit.INSTANCE;
    }
}
