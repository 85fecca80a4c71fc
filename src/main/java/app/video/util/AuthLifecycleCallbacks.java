/*
 * Application-wide activity lifecycle listener that FloatAuthManager.registerLifecycle installs
 * with the request's source string, listener and activity. When any activity in the application
 * resumes, it asks the manager to start permission polling, which happens only if an overlay
 * request is flagged as pending. When any activity is destroyed, it unregisters the manager's
 * current callbacks and cancels the manager's poll runnable. The remaining callbacks only run the
 * Kotlin non-null parameter check.
 */
package app.video.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.media.base.thread.task.delay.DelayedTaskHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AuthLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final FloatAuthManager manager;
    public final String $from;
    public final AuthResultListener $listener;
    public final Activity $activity;

    public AuthLifecycleCallbacks(FloatAuthManager floatAuthManager, String str, AuthResultListener authResultListener, Activity activity) {
        this.manager = floatAuthManager;
        this.$from = str;
        this.$listener = authResultListener;
        this.$activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Unregisters whatever callbacks the manager holds at this moment, which may be a newer
        // instance than this one. Because registration is on the Application, this fires for the
        // destruction of any activity, not only the one captured here.
        this.$activity.getApplication().unregisterActivityLifecycleCallbacks(FloatAuthManager.getLifecycleCallbacks(this.manager));
        // Only the poll runnable is cancelled here; the retry runnable is not removed.
        DelayedTaskHelper.remove(FloatAuthManager.getPollRunnable(this.manager));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Passes the source and listener captured at registration, not anything taken from the
        // resumed activity.
        this.manager.checkOnResume(activity, this.$from, this.$listener);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }
}
