/*
 * Self-rescheduling task that rechecks overlay permission every 100 ms after a request. It shares
 * its attempt counter, a Ref.IntRef, with the AuthRetryRunnable created in the same
 * startAuthPolling call. While the manager is not authorized, each run increments the counter and
 * does a silent check. Once the counter exceeds 10, it does a final check that reports the outcome
 * and hands the work to the retry runnable. A run that finds the manager authorized removes the
 * poll instead of reposting it.
 */
package app.video.util;

import android.app.Activity;

import app.media.base.thread.task.delay.DelayedTaskHelper;

import kotlin.jvm.internal.Ref;

public final class AuthPollRunnable implements Runnable {
    public final FloatAuthManager manager;
    /**
     * Shared with the retry runnable, so the retry continues counting from where polling stopped
     * rather than from zero.
     */
    public final Ref.IntRef $attempts;
    public final Activity $activity;
    public final String $from;
    public final AuthResultListener $listener;

    public AuthPollRunnable(FloatAuthManager floatAuthManager, Ref.IntRef intRef, Activity activity, String str, AuthResultListener authResultListener) {
        this.manager = floatAuthManager;
        this.$attempts = intRef;
        this.$activity = activity;
        this.$from = str;
        this.$listener = authResultListener;
    }

    @Override
    public final void run() {
        AuthResultListener authResultListener;
        if (!FloatAuthManager.isAuthorized(this.manager)) {
            // The eleventh unauthorized run raises the count to 11, the first value above 10.
            this.$attempts.element++;
            // after 10 polls report the failure and hand over to the retry runnable
            if (this.$attempts.element > 10) {
                // z=true makes a still-missing permission get reported as refused. Mask 16 turns
                // the null Boolean into false, so a grant found here is reported as success.
                FloatAuthManager.checkAuthorization$default(this.manager, this.$activity, this.$from, this.$listener, true, (Boolean) null, 16, (Object) null);
                DelayedTaskHelper.remove(FloatAuthManager.getPollRunnable(this.manager));
                // The retry is posted on the same target with the same 100 ms delay; it is looked
                // up on the manager, not held by this object.
                DelayedTaskHelper.postDelayed(2, FloatAuthManager.getRetryRunnable(this.manager), (long) 100);
                return;
            }
            FloatAuthManager floatAuthManager = this.manager;
            Activity activity = this.$activity;
            String str = this.$from;
            authResultListener = this.$listener;
            // Silent check: a denial reports nothing. A grant sets authorized and reports success,
            // because the defaulted Boolean is false, and the poll reposted below then removes
            // itself on its next run.
            FloatAuthManager.checkAuthorization$default(floatAuthManager, activity, str, authResultListener, false, (Boolean) null, 16, (Object) null);
            DelayedTaskHelper.postDelayed(2, FloatAuthManager.getPollRunnable(this.manager), (long) 100);
            return;
        }
        DelayedTaskHelper.remove(FloatAuthManager.getPollRunnable(this.manager));
    }
}
