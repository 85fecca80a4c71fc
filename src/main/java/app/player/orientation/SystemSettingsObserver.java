/*
 * Registers ContentObservers on Settings.System entries and forwards their notifications to
 * per-setting listeners. Both maps are keyed by the setting's URI string from getUriFor, so
 * registration, lookup on change and unregistration all use the same text. The constructor calls
 * init to fetch the resolver, which registerObserver and unregisterObserver need. The maps hold at
 * most one observer and one listener per setting.
 */
package app.player.orientation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;

public class SystemSettingsObserver {

    /**
     * A Handler created without a Looper binds to the constructing thread's looper, so that thread
     * must have one, and observer callbacks are delivered on it.
     */
    public Handler handler = new Handler();

    class SettingContentObserver extends ContentObserver {

        /**
         * The setting's URI string, the same text used as the key in both maps.
         */
        public String key;

        public SettingContentObserver(String key, Handler handler) {
            super(handler);
            this.key = key;

        }

        @Override
        public boolean deliverSelfNotifications() {
            Log.d(TAG, "ContentObserver:deliverSelfNotifications");
            SettingChangeListener listener = settingListeners.get(key);
            // Self-change delivery needs both the listener's answer, which defaults to true when
            // no listener is registered, and the base class's answer.
            boolean deliver = listener != null ? listener.deliverSelfNotifications() : true;
            return deliver && super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d(TAG, "ContentObserver:onChange(" + selfChange + ")");
            SettingChangeListener listener = settingListeners.get(key);
            if (listener != null) {
                listener.onChange(selfChange);
            }
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d(TAG, "ContentObserver:onChange(" + selfChange + ", " + uri.toString() + ")");
            // This overload looks up by the changed URI instead of key. The two match because each
            // observer is registered for exactly its own URI, with descendants excluded.
            SettingChangeListener listener = settingListeners.get(uri.toString());
            if (listener != null) {
                listener.onChange(selfChange, uri);
            }
            super.onChange(selfChange, uri);
        }
    }

    private static final String TAG = "SystemSettingsObserver";

    /**
     * 用于操作系统设置项的监听器
     */
    public interface SettingChangeListener {
        /**
         * 是否接收由自身触发的变更通知。未注册监听时默认为true。
         *
         * @return true则接收
         */
        boolean deliverSelfNotifications();

        /**
         * 当SystemSettings改变时调用
         *
         * @param selfChange 是否由监听者自己触发的改变
         */
        void onChange(boolean selfChange);

        /**
         * 当SystemSettings改变时调用
         *
         * @param selfChange 是否由监听者自己触发的改变
         * @param uri        被改变的SystemSetting的URI
         */
        void onChange(boolean selfChange, Uri uri);
    }

    public ContentResolver resolver;

    public HashMap<String, SettingContentObserver> contentObservers;

    public HashMap<String, SettingChangeListener> settingListeners;

    public Context context;

    public SystemSettingsObserver(Context context) {
        this.context = context;

        contentObservers = new HashMap<>();
        settingListeners = new HashMap<>();
        init();
    }

    /**
     * 注册系统设置监听
     * <p>
     * 注意：注册后的ContentObserver不会在退出Activity或Fragment时自动清除，
     * 另请参阅{@link SystemSettingsObserver#unregisterObserver(String)}。
     *
     * @param settingsName 设置名称。系统设置中可以使用{@link Settings.System}。
     * @param listener     设置变更改变监听。
     */
    public void registerObserver(String settingsName, SettingChangeListener listener) {
        Uri rotationUri = Settings.System.getUriFor(settingsName);
        SettingContentObserver observer = new SettingContentObserver(rotationUri.toString(), handler);
        // The false flag means changes to descendant URIs do not notify this observer.
        resolver.registerContentObserver(rotationUri, false, observer);

        // Storing both entries under the URI string lets the observer's key lookups find the
        // listener.
        contentObservers.put(rotationUri.toString(), observer);
        settingListeners.put(rotationUri.toString(), listener);

        Log.d(TAG, "registerContentObserver:" + settingsName);
    }

    /**
     * 注销系统设置监听
     *
     * @param settingsName 设置名称。系统设置中可以使用{@link Settings.System}。
     */
    public void unregisterObserver(String settingsName) {
        Uri uri = Settings.System.getUriFor(settingsName);
        // For a name that was never registered, nothing is unregistered from the resolver and the
        // listener removal has no effect.
        SettingContentObserver observer = contentObservers.remove(uri.toString());
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
        }

        settingListeners.remove(uri.toString());
    }

    public final void init() {
        resolver = context.getContentResolver();
    }
}
