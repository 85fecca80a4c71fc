package app.ui;

import android.app.Application;
import android.content.Context;

import app.base.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Tells whether the app is in the background: no activity of it is started. It follows the
 * activities through ForegroundCallback from the moment it is created.
 */
public class AppFrontBackHelper {
    public static final Lazy<AppFrontBackHelper> instance = LazyKt.lazy(ForegroundWatcherFactory.INSTANCE);

    public interface FrontBackListener {
        void onAppForeground();

        void onAppBackground();
    }

    public FrontBackListener listener;
    public boolean inBackground;

    public AppFrontBackHelper(FrontBackListener listener) {
        this.listener = listener;
        Context context = AppContext.getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ForegroundCallback(this));
        }
    }

    public static AppFrontBackHelper getInstance() {
        return instance.getValue();
    }

    public static FrontBackListener getListener(AppFrontBackHelper helper) {
        return helper.listener;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }
}
