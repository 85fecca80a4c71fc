// Stand-in for skin-support (skin.support), which no registry serves: loads a skin and applies it
// to the open screens. Only the build-in strategy (1) is served: while skin S is on, a colour or
// drawable X is read as the app's own resource X_S when it exists (SkinCompatResources); the skin
// name "" is the default skin. The loaded skin is kept in SkinPreference. Set up with
// withoutActivity(application), it puts a layout inflater factory on every activity (before
// AppCompat's, which it then asks in turn): each view tag goes to the added SkinLayoutInflaters in
// order, so skin-aware views are made there, and views that are SkinCompatSupportable are
// remembered (weakly). Loading a skin calls applySkin() on every such view still alive and on
// every SkinCompatSupportable view in the open activities' windows, then tells the listener.
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    private static final int SKIN_LOADER_STRATEGY_NONE = -1;
    private static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static SkinCompatManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final Map<Activity, Boolean> activities = new WeakHashMap<>();
    private final Map<View, Boolean> skinViews = new WeakHashMap<>();
    private boolean skinAllActivityEnable = true;
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;

    public static synchronized SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    private SkinCompatManager(Application application) {
        SkinPreference.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                if (skinAllActivityEnable) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    if (inflater.getFactory2() == null) {
                        inflater.setFactory2(new SkinFactory(activity));
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activities) {
                    activities.put(activity, Boolean.TRUE);
                }
                if (SkinCompatResources.isSkinned()) {
                    applyWindow(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /**
     * Loads skinName ("" for the default skin) with the given strategy. The listener hears
     * onStart at once, then onSuccess on the main thread once the skin is applied, or onFailed.
     */
    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        String name = skinName == null ? "" : skinName;
        if (listener != null) {
            listener.onStart();
        }
        if (!name.isEmpty() && strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            if (listener != null) {
                listener.onFailed("skin strategy " + strategy + " is not supported");
            }
            return;
        }
        Runnable apply = () -> {
            SkinCompatResources.setSkin(name);
            SkinPreference.getInstance().setSkin(name, name.isEmpty() ? SKIN_LOADER_STRATEGY_NONE : strategy);
            applySkinToAll();
            if (listener != null) {
                listener.onSuccess();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            mainHandler.post(apply);
        }
    }

    private void applySkinToAll() {
        Set<View> views = new LinkedHashSet<>();
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities.keySet());
        }
        for (Activity activity : open) {
            applyWindow(activity);
            collect(activity.getWindow().getDecorView(), views);
        }
        synchronized (skinViews) {
            views.addAll(skinViews.keySet());
        }
        for (View view : views) {
            if (view instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) view).applySkin();
            }
        }
    }

    private static void collect(View view, Set<View> out) {
        if (view instanceof SkinCompatSupportable) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The window background and status bar colour of the activity's theme, through the skin. */
    private void applyWindow(Activity activity) {
        if (!skinWindowBackgroundEnable && !skinStatusBarColorEnable) {
            return;
        }
        Window window = activity.getWindow();
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.windowBackground,
                androidx.appcompat.R.attr.colorPrimaryDark});
        try {
            int backgroundResId = a.getResourceId(0, 0);
            int statusBarResId = a.getResourceId(1, 0);
            if (skinWindowBackgroundEnable && backgroundResId != 0) {
                window.setBackgroundDrawable(SkinCompatResources.getDrawable(activity, backgroundResId));
            }
            if (skinStatusBarColorEnable && statusBarResId != 0) {
                window.setStatusBarColor(SkinCompatResources.getColor(activity, statusBarResId));
            }
        } finally {
            a.recycle();
        }
    }

    /** The layout inflater factory of one activity. */
    private final class SkinFactory implements LayoutInflater.Factory2 {
        private final Activity activity;

        SkinFactory(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            for (SkinLayoutInflater inflater : inflaters) {
                view = inflater.createView(context, name, attrs);
                if (view != null) {
                    break;
                }
            }
            if (view == null && activity instanceof AppCompatActivity) {
                view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            if (view instanceof SkinCompatSupportable) {
                synchronized (skinViews) {
                    skinViews.put(view, Boolean.TRUE);
                }
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
