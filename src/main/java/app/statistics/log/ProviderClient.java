/*
 * Sends logs and flush requests from any process to the app's StatisticsProvider by inserting into
 * two content URIs, and works out once whether the current process is the main one. initContext
 * must run before either URI is used and builds both from the application context; addLog and
 * flush call it themselves. LogEvent.send uses addLog in async mode and isMainProcess otherwise.
 */
package app.statistics.log;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.base.util.StringUtils;
import app.core.StatsEnvironment;
import app.log.util.AnalyticsUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * 通过ContentProvider跨进程添加和刷新日志
 */
public class ProviderClient {


    public static Context mContext;
    /**
     * Built once by initContext and reused for every insert.
     */
    public static Uri addLogUri, flushUri;
    /**
     * checked marks that isMainProcess has already been computed; the cached answer is then
     * returned without asking the system again.
     */
    public static boolean checked, isMainProcess;

    public static Uri buildUri(Context context, String path) {
        String uriStr = "content://" + context.getPackageName() + ".StatisticsProvider/" + path;
        return Uri.parse(uriStr);
    }

    public static void addLog(final HashMap<String, String> map, final int priority) {

        initContext();


        AnalyticsUtils.logDebug("--IPC--put--log");
        // The priority travels as an extra string entry and is added to the caller's own map.
        map.put("KEY_LOG_PRIORITY", String.valueOf(priority));
        try {
            // Any exception from the insert is swallowed, so the caller is not told when a log
            // could not be delivered.
            mContext.getContentResolver().insert(addLogUri, toContentValues(map));
        } catch (Exception ignore) {
        }

    }


    /**
     * Installs the given map as the ContentValues backing store through reflection. If the field
     * cannot be set, or the platform reads another field, the entries are copied in instead.
     */
    public static ContentValues toContentValues(HashMap<String, String> params) {
        ContentValues values = new ContentValues();
        try {
            Field field = ContentValues.class.getDeclaredField("mValues");
            field.setAccessible(true);
            field.set(values, params);
        } catch (Exception ignore) {

        }
        // Newer platforms read the values from another field: then they are copied in one by one.
        if (values.size() != params.size()) {
            for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        return values;
    }

    public static void flush() {

        initContext();
        AnalyticsUtils.logDebug("--IPC--flush--log");
        try {
            // The flush request carries no values; the URI alone identifies it.
            mContext.getContentResolver().insert(flushUri, new ContentValues());
        } catch (Exception ignore) {
        }

    }


    /**
     * Synchronized so that concurrent first calls build the context and URIs only once.
     */
    public synchronized static void initContext() {
        if (mContext == null) {

            mContext = StatsEnvironment.getApplicationContext();
            addLogUri = buildUri(mContext, "addlog");
            flushUri = buildUri(mContext, "flush");
        }

    }

    public static boolean isMainProcess(Context context){
        if(checked){
            return isMainProcess;
        }

        // checked is set before the lookup, so an exception leaves the answer cached as false for
        // the rest of the process.
        checked = true;

        try{
            isMainProcess = false;

            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // A process counts as main only if its pid is the current one and its name equals
                // the package name; secondary processes run under other names.
                if (info.pid == myPid && StringUtils.isEqual(mainProcessName, info.processName)) {
                    isMainProcess = true;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isMainProcess;

    }

}
