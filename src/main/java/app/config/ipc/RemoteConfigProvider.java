package app.config.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.config.PeriodicFetchTask;
import app.config2.ConfigSetting;

/**
 * The remote config's process-wide fetch point (authority &lt;package&gt;.RemoteConfigProvider), in
 * the main process: an insert (or delete) on fetch_update fetches the config and keeps it fetched
 * every fetch interval. The result reaches the other processes through the update_succ /
 * update_fail notifications their ConfigUriObserver listens to.
 */
public class RemoteConfigProvider extends ContentProvider {

    public PeriodicFetchTask updater;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (UriConstants.PATH_FETCH_UPDATE.equals(uri.getLastPathSegment())) {
            fetch();
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (UriConstants.PATH_FETCH_UPDATE.equals(uri.getLastPathSegment())) {
            fetch();
            return 1;
        }
        return 0;
    }

    private synchronized void fetch() {
        app.config.RemoteConfigManager.INSTANCE.requestRemoteConfig();
        ConfigSetting setting = app.config.RemoteConfigManager.INSTANCE.getSetting();
        if (updater == null && setting != null) {
            updater = new PeriodicFetchTask();
            updater.setInterval(setting.getFetchInterval());
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
