/*
 * Measures how long the app stays in the foreground by counting started and stopped activities,
 * and reports each foreground stretch as an on_time event when the count drops back to zero.
 * register must be called once to hook the tracker into the context's component callbacks and the
 * application's activity lifecycle callbacks; after that the platform drives every method. Memory
 * pressure and a session with no measurable length both end in StatisticsManager.flushNow, which
 * pushes out the batch that is still pending.
 */
package app.statistics.log;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public class ActivityTracker implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {

    /**
     * Wall-clock time at which the current foreground stretch began; reset to 0 once the app is in
     * the background.
     */
    public long sessionStartTime = 0;
    /**
     * Number of started activities that have not been stopped yet; the step from 0 to 1 marks
     * entry to the foreground.
     */
    public int activeCount = 0;
    public Context context;

    public ActivityTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
        if (activeCount == 1) {
            // 从后台返回前台
            sessionStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        if (activeCount == 0) {
            // APP已切换到后台
            long timeDiff = System.currentTimeMillis() - sessionStartTime;
            if (timeDiff > 0) {
                LogEvent event = new LogEvent("on_time");
                // The duration is sent in whole seconds, truncated: 95,400 ms becomes "95".
                event.putParam("on_time", String.valueOf(timeDiff / 1000));
                // A priority above 0 makes StatisticsManager.handleLog save and send the pending
                // batch at once instead of waiting for the batch size or the timeout.
                event.setPriority(1);
                event.send();
            } else {
                //时长无效时，只上传缓存的日志
                StatisticsManager.getInstance().flushNow();
            }

            sessionStartTime = 0;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_RUNNING_LOW and every larger level (running critical, UI hidden, background,
        // moderate, complete) flush; TRIM_MEMORY_RUNNING_MODERATE does not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            //内存紧张时，立即上传缓存的日志
            StatisticsManager.getInstance().flushNow();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void register() {
        context.registerComponentCallbacks(this);
        // If the application context is not an Application, no lifecycle callbacks are registered
        // and only the memory callbacks fire.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }


}
