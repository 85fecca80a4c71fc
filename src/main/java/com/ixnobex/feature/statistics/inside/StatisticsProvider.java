package com.ixnobex.feature.statistics.inside;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.log.util.AnalyticsUtils;
import app.statistics.log.ProviderInsertTask;
import app.statistics.log.StatisticsManager;

import java.util.HashMap;

/**
 * Takes statistics from every process of the app into the main one (authority
 * &lt;package&gt;.StatisticsProvider): an insert on "addlog" records the values as one log, an
 * insert on "flush" uploads what is pending. The work runs on the statistics thread once the
 * statistics config is set.
 */
public class StatisticsProvider extends ContentProvider {

    public static final String KEY_LOG_PRIORITY = "KEY_LOG_PRIORITY";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        AnalyticsUtils.post(new ProviderInsertTask(this, uri, values));
        return uri;
    }

    public static void handleInsert(StatisticsProvider provider, Uri uri, ContentValues values) {
        String action = uri.getLastPathSegment();
        if ("addlog".equals(action)) {
            HashMap<String, String> params = new HashMap<>();
            if (values != null) {
                for (String key : values.keySet()) {
                    params.put(key, values.getAsString(key));
                }
            }
            String priority = params.remove(KEY_LOG_PRIORITY);
            StatisticsManager.getInstance().recordLog(params,
                    TextUtils.isEmpty(priority) ? 0 : Integer.parseInt(priority));
        } else if ("flush".equals(action)) {
            StatisticsManager.getInstance().flushNow();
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
