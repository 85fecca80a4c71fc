/*
 * Content observer that turns change notifications on the ipc manager's provider URIs into config
 * actions: the success URI reloads the config file on the main thread, the fail URI resets fetch
 * state, and the reset URI clears the cache.
 */
package app.config.ipc;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import app.base.util.thread.MainThreadRunner;
import app.config.RemoteConfigManager;
import app.util.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigUriObserver extends ContentObserver {
    public ConfigUriObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Self changes are ignored, and URIs matching none of the three fall through with no
        // action.
        if (!selfChange) {
            Logger.d("config", "uri = " + uri + " selfChange = " + selfChange);
            if (Intrinsics.areEqual(uri, app.config.ipc.RemoteConfigManager.INSTANCE.getUpdateSuccUri())) {
                MainThreadRunner.execute(ConfigFileLoadTask.INSTANCE);
            } else if (Intrinsics.areEqual(uri, app.config.ipc.RemoteConfigManager.INSTANCE.getUpdateFailUri())) {
                RemoteConfigManager.INSTANCE.resetFetchState();
            } else if (Intrinsics.areEqual(uri, app.config.ipc.RemoteConfigManager.INSTANCE.getResetConfigUri())) {
                RemoteConfigManager.INSTANCE.clearCache();
            }
        }

    }
}
