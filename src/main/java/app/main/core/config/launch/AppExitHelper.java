package app.main.core.config.launch;

import android.app.Activity;
import android.app.Application;

import app.base.AppContext;
import app.ui.ActivityLifecycleAdapter;
import app.util.Logger;
import core.player.app.init.startup.shutdown.ShutdownTask;

/**
 * Notices when the user leaves the app: register hooks into the activity lifecycle (once), and
 * onAppExit runs when the last open activity is finished for good, or when the exit is made
 * explicitly (the second back press on the main screen).
 */
public final class AppExitHelper {

    public static boolean registered;
    public static int openActivities;

    private AppExitHelper() {
    }

    public static synchronized void register() {
        if (registered || !(AppContext.getContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
                openActivities++;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                openActivities--;
                if (openActivities <= 0 && activity.isFinishing() && !activity.isChangingConfigurations()) {
                    onAppExit();
                }
            }
        });
    }

    public static void registerExit() {
        register();
    }

    /**
     * Stops the startup worker and flushes the log.
     */
    public static void onAppExit() {
        ShutdownTask.shutdown();
        Logger.flush();
    }
}
