/*
 * Counts started activities to tell when the whole app enters or leaves the foreground, and
 * reports each change to the AppFrontBackHelper and its listener. Only the edges trigger a report:
 * the first start and the last stop.
 */
package app.ui;

import android.app.Activity;

public final class ForegroundCallback extends ActivityLifecycleAdapter {
    public final AppFrontBackHelper helper;
    public int startedCount;
    public ForegroundCallback(AppFrontBackHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (count 1, foreground reported), then B starts (2), then A stops (1).
        // No event fires, because B is still started.
        this.startedCount++;
        if (this.startedCount == 1) {
            this.helper.setInBackground(false);
            AppFrontBackHelper.FrontBackListener listener = AppFrontBackHelper.getListener(this.helper);
            if (listener != null) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.startedCount--;
        if (this.startedCount == 0) {
            this.helper.setInBackground(true);
            AppFrontBackHelper.FrontBackListener listener = AppFrontBackHelper.getListener(this.helper);
            if (listener != null) {
                listener.onAppBackground();
            }
        }
    }
}
