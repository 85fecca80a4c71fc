/*
 * Coordinates the overlay-permission flow around a lazily created shared instance. That instance
 * holds the authorized flag, the polling start time, the lifecycle callbacks and the two polling
 * runnables. registerLifecycle installs an app-wide callback whose resume hook calls
 * checkOnResume, and checkOnResume starts polling only while FloatWindowPermission's awaiting flag
 * is set. startAuthPolling resets state, checks once and, if still denied, schedules the poll
 * runnable, which later hands over to the retry runnable. checkAuthorization reads the permission,
 * logs success with the elapsed time and routes outcomes to reportAuthResult. reportAuthResult
 * shows a toast, informs the listener and unregisters the callbacks.
 */
package app.video.util;

import android.app.Activity;
import android.app.Application;

import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.ui.ToastUtils;

import com.player.ui.R;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FloatAuthManager {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Created on the first getInstance call and otherwise accessed through peekInstance and
     * setInstance.
     */
    public static FloatAuthManager instance;
    /**
     * Cleared by startAuthPolling and set to true only by checkAuthorization; both runnables stop
     * rescheduling once they see it true.
     */
    public boolean authorized;
    /**
     * Holds the most recently registered callbacks; reportAuthResult and AuthLifecycleCallbacks
     * both unregister whatever this field holds when they run.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Both runnables post and remove whatever these fields hold at the time they run, not
     * themselves. Replacing a field in a later startAuthPolling therefore redirects any chain that
     * is already queued.
     */
    public Runnable pollRunnable;
    public Runnable retryRunnable;
    /**
     * Set by startAuthPolling; checkAuthorization subtracts it from the current time to log, in
     * milliseconds, how long the grant took.
     */
    public long startTime;

    public static final class Companion {
        public Companion() {
        }

        /**
         * A fast unsynchronized read returns an existing instance without locking; creation
         * happens only under the class lock below.
         */
        public final FloatAuthManager getInstance() {
            if (!(FloatAuthManager.peekInstance() == null)) {
                FloatAuthManager instance = FloatAuthManager.peekInstance();
                if (instance != null) {
                    return instance;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            // The recheck inside the lock means two threads that both saw null in getInstance
            // create only one instance.
            synchronized (FloatAuthManager.class) {
                if (FloatAuthManager.peekInstance() == null) {
                    FloatAuthManager.setInstance(new FloatAuthManager());
                }
                Unit unit = Unit.INSTANCE;
            }
            FloatAuthManager instance2 = FloatAuthManager.peekInstance();
            if (instance2 != null) {
                return instance2;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final void checkAuthorizationFor(FloatAuthManager floatAuthManager, Activity activity, String str, AuthResultListener authResultListener, boolean z, Boolean bool) {
        floatAuthManager.checkAuthorization(activity, str, authResultListener, z, bool);
    }

    public static final Runnable getPollRunnable(FloatAuthManager floatAuthManager) {
        return floatAuthManager.pollRunnable;
    }

    public static final Runnable getRetryRunnable(FloatAuthManager floatAuthManager) {
        return floatAuthManager.retryRunnable;
    }

    public static final Application.ActivityLifecycleCallbacks getLifecycleCallbacks(FloatAuthManager floatAuthManager) {
        return floatAuthManager.lifecycleCallbacks;
    }

    public static final void setInstance(FloatAuthManager floatAuthManager) {
        instance = floatAuthManager;
    }

    public static final FloatAuthManager peekInstance() {
        return instance;
    }

    public static final boolean isAuthorized(FloatAuthManager floatAuthManager) {
        return floatAuthManager.authorized;
    }

    /**
     * Kotlin default-argument bridge: mask bit 4 replaces the listener with null and bit 16
     * replaces the Boolean with false. Every caller shown passes 16 and not 4, so the listener is
     * kept and the Boolean is always false, which makes a grant get reported to the user.
     */
    public static void checkAuthorization$default(FloatAuthManager floatAuthManager, Activity activity, String str, AuthResultListener authResultListener, boolean z, Boolean bool, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            authResultListener = null;
        }
        if ((i2 & 16) != 0) {
            bool = false;
        }
        floatAuthManager.checkAuthorization(activity, str, authResultListener, z, bool);
    }

    /**
     * Registers on the Application, so resuming any activity in the app triggers checkOnResume
     * with this call's source and listener.
     */
    public final void registerLifecycle(Activity activity, String str, AuthResultListener authResultListener) {
        Intrinsics.checkParameterIsNotNull(activity, "context");
        Intrinsics.checkParameterIsNotNull(str, "from");
        // Each call replaces any earlier callbacks, so the current from, listener and activity
        // are used.
        if (this.lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        this.lifecycleCallbacks = new AuthLifecycleCallbacks(this, str, authResultListener, activity);
        activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public final void startAuthPolling(Activity activity, String str, AuthResultListener authResultListener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(str, "from");
        // Cleared before the first check so that a grant left over from an earlier flow does not
        // count; startTime feeds the elapsed-time event.
        this.authorized = false;
        this.startTime = System.currentTimeMillis();
        // Immediate silent check: a denial reports nothing. A grant sets authorized and reports
        // success, so the polling below is skipped.
        checkAuthorization$default(this, activity, str, authResultListener, false, (Boolean) null, 16, (Object) null);
        if (!this.authorized) {
            // One counter is shared by both runnables. The retry runnable is only built here; the
            // poll runnable posts it after its own limit.
            Ref.IntRef attempts = new Ref.IntRef();
            attempts.element = 0;
            this.pollRunnable = new AuthPollRunnable(this, attempts, activity, str, authResultListener);
            DelayedTaskHelper.postDelayed(2, this.pollRunnable, 100L);
            this.retryRunnable = new AuthRetryRunnable(this, attempts, activity, str);
        }
    }

    public final void checkOnResume(Activity activity, String str, AuthResultListener authResultListener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(str, "from");
        // The flag is cleared before polling starts, so later resumes do not start another polling
        // chain unless the flag is set again.
        if (FloatWindowPermission.isAwaitingPermission()) {
            FloatWindowPermission.setAwaitingPermission(false);
            startAuthPolling(activity, str, authResultListener);
        }
    }

    public final void checkAuthorization(Activity activity, String str, AuthResultListener authResultListener, boolean z, Boolean bool) {
        // A granted permission sets authorized whatever the flags are. After that the Boolean
        // decides whether the grant is reported, and z matters only when permission is denied.
        boolean granted = FloatWindowPermission.hasOverlayPermission(activity);
        if (granted) {
            this.authorized = true;
            // A null Boolean on a grant ends in a NullPointerException. false reports the success
            // to the user and listener, and true, as the retry runnable passes, keeps it quiet.
            if (bool != null) {
                if (!bool.booleanValue()) {
                    reportAuthResult(true, str, activity, authResultListener);
                }
                // Elapsed time since startTime: for example, a start at 1000 ms and a grant at
                // 4500 ms logs "3500". The event is logged on every call that finds the permission
                // granted.
                long currentTimeMillis = System.currentTimeMillis() - this.startTime;
                EventBuilder builder = EventTracker.create("auth_float_success");
                builder.put("time", String.valueOf(currentTimeMillis));
                builder.report();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (z) {
            reportAuthResult(false, str, activity, authResultListener);
        }
    }

    /**
     * Logs an allow or refuse event with the source and shows the matching toast. It then passes
     * the result to the listener if one was given, and finally unregisters the current lifecycle
     * callbacks.
     */
    public final void reportAuthResult(boolean z, String str, Activity activity, AuthResultListener authResultListener) {
        Intrinsics.checkParameterIsNotNull(str, "from");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (z) {
            EventBuilder builder = EventTracker.create("auth_float");
            builder.put("from", str);
            builder.put("act", "allow");
            builder.report();
            String string = activity.getString(R.string.authorization_succ);
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(com.p…tring.authorization_succ)");
            ToastUtils.showToast(string);
            if (authResultListener != null) {
                authResultListener.onAuthResult(true);
            }
        } else {
            EventBuilder builder2 = EventTracker.create("auth_float");
            builder2.put("from", str);
            builder2.put("act", "refuse");
            builder2.report();
            String string2 = activity.getString(R.string.authorization_fail);
            Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(com.p…tring.authorization_fail)");
            ToastUtils.showToast(string2);
            if (authResultListener != null) {
                authResultListener.onAuthResult(false);
            }
        }
        // Runs for both outcomes; it does not cancel the poll or retry runnables.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
}
