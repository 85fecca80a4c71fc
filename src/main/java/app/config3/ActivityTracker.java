/*
 * Mirrors each activity's creation and destruction into AppManager's activity list. When a
 * destruction leaves that list empty, it marks the application as initialized.
 */
package app.config3;

import android.app.Activity;
import android.os.Bundle;

import app.ui.ActivityLifecycleAdapter;
import app.ui.AppManager;

import com.galrifen.player.common.QuantumApplication;

import java.util.LinkedList;

public class ActivityTracker extends ActivityLifecycleAdapter {

    public final QuantumApplication application;

    public ActivityTracker(QuantumApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Added here and removed in onActivityDestroyed, keeping the list in step with live
        // activities.
        AppManager.getInstance().addActivity(activity);


    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getInstance().removeActivity(activity);

        LinkedList<Activity> activities = AppManager.getInstance().getActivityList();
        // A null list is treated like an empty one, so either case sets the initialized flag.
        if (activities == null || activities.size() == 0) {

            application.setInitialized(true);
        }
    }

}
