/*
 * Kotlin one-argument function, shared through INSTANCE, that offers the rating dialog on the
 * foreground activity when it receives the value 4 or 6. invoke unboxes any Number to long, passes
 * it to handleModeChange and returns Unit.
 */
package app.ui.animation;

import android.app.Activity;

import app.network.dialog.RateDialog;
import app.ui.AppManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityDismissLambda extends Lambda implements Function1 {
    public static final ActivityDismissLambda INSTANCE = new ActivityDismissLambda();

    public final void handleModeChange(long j) {
        // Narrowing to int drops the high 32 bits, so 4 and 4 + 2^32 both pass the check below.
        int i = (int) j;
        if (i == 4 || i == 6) {
            Activity topActivity = AppManager.Companion.getInstance().getTopActivity();
            if (topActivity != null) {
                RateDialog.Companion.showIfNeeded(topActivity);
            }
        }
    }

    public ActivityDismissLambda() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        handleModeChange(((Number) obj).longValue());
        return Unit.INSTANCE;
    }
}
