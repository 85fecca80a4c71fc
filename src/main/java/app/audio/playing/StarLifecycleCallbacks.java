/*
 * Ties a StarView's delayed refresh to the activity that owns the context. When that activity
 * resumes, the view's refresh action is wrapped in a FunctionRunnable and posted with a 2 second
 * delay; when it stops, that runnable is removed and the view is reset. Events from any other
 * activity are ignored, since each callback first compares the activity with
 * PlayerUtils.getActivity(context).
 */
package app.audio.playing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.playback.util.PlayerUtils;

import com.ixnobex.feature.audio.player.views.StarView;

public final class StarLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final StarView starView;
    public final Context context;
    // The runnable posted on resume, so that the same instance is removed on stop
    private Runnable pendingRefresh;

    public void onActivityResumed(Activity activity) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(PlayerUtils.getActivity(this.context), activity)) {
            StarView view = this.starView;
            kotlin.jvm.functions.Function0 refreshAction = StarView.getRefreshAction(this.starView);
            Object runnable = refreshAction;
            if (refreshAction != null) {
                // StarView.getRefreshAction returns a Kotlin function, which View.postDelayed
                // cannot take directly, so it is wrapped first.
                Runnable wrapper = new FunctionRunnable(refreshAction);
                runnable = (Runnable) wrapper;
            }

            pendingRefresh = (Runnable) runnable;
            view.postDelayed(pendingRefresh, 2000L);
        }

    }

    public void onActivityStopped(Activity activity) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(PlayerUtils.getActivity(this.context), activity)) {
            StarView view = this.starView;
            view.removeCallbacks(pendingRefresh);
            pendingRefresh = null;
            StarView.reset(this.starView);
        }

    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public StarLifecycleCallbacks(StarView starView, Context context) {
        this.starView = starView;
        this.context = context;
    }
}
