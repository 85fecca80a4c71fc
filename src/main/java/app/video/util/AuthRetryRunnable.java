/*
 * Follow-up checker that AuthPollRunnable posts once its own limit is reached. It rechecks overlay
 * permission every 100 ms without showing or reporting anything to the user, and stops once the
 * shared counter exceeds 50 or the manager is authorized.
 */
package app.video.util;

import android.app.Activity;

import app.media.base.thread.task.delay.DelayedTaskHelper;

import kotlin.jvm.internal.Ref;

public final class AuthRetryRunnable implements Runnable {
    public final FloatAuthManager manager;
    public final Ref.IntRef $attempts;
    public final Activity $activity;
    public final String $from;

    public AuthRetryRunnable(FloatAuthManager floatAuthManager, Ref.IntRef intRef, Activity activity, String str) {
        this.manager = floatAuthManager;
        this.$attempts = intRef;
        this.$activity = activity;
        this.$from = str;
    }

    @Override
    public final void run() {
        if (!FloatAuthManager.isAuthorized(this.manager)) {
            this.$attempts.element++;
            // The counter arrives at 11 from polling. That allows 39 checking runs (counts 12 to
            // 50) before the run that reaches 51 removes the retry.
            if (this.$attempts.element > 50) {
                DelayedTaskHelper.remove(FloatAuthManager.getRetryRunnable(this.manager));
                return;
            }
            // With no listener and Boolean true, a grant only sets authorized and logs the success
            // event, with no toast or callback; z=false keeps denials silent.
            FloatAuthManager.checkAuthorizationFor(this.manager, this.$activity, this.$from, null, false, Boolean.valueOf(true));
            DelayedTaskHelper.postDelayed(2, FloatAuthManager.getRetryRunnable(this.manager), (long) 100);
            return;
        }
        DelayedTaskHelper.remove(FloatAuthManager.getRetryRunnable(this.manager));
    }
}
