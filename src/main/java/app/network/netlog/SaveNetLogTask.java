/*
 * Runnable that updates one API's stored log entry. It loads the saved string for apiKey and
 * records either an error or a success with the cache flag and cost time. It then writes the
 * result back and asks the helper to check.
 */
package app.network.netlog;

import android.content.SharedPreferences;
import android.util.Log;

import app.network.NetworkManager;

import com.ixnobex.feature.network.publish.config.NetLogHelper;

public class SaveNetLogTask implements Runnable {

    public final NetLogHelper netLogHelper;
    public final String apiKey;
    public final boolean isError;
    public final boolean cacheFlag;
    public final long costTime;

    public SaveNetLogTask(NetLogHelper helper, String key, boolean error, boolean flag, long time) {
        this.netLogHelper = helper;
        apiKey = key;
        isError = error;
        cacheFlag = flag;
        costTime = time;
    }

    @Override
    public void run() {
        String str = null;

        if (netLogHelper.preference.contains(apiKey)) {
            // When the key is absent, str stays null and NetLog is built from null.
            str = netLogHelper.preference.getString(apiKey, null);
        }

        NetLogHelper.NetLog model = new NetLogHelper.NetLog(str);

        if (isError) {
            model.setError();
        } else {
            model.setSucc(cacheFlag, costTime);
        }

        SharedPreferences.Editor editor = netLogHelper.preference.edit();
        editor.putString(apiKey, model.toArrayString());
        // commit writes synchronously, blocking the thread running this task until the write
        // finishes.
        editor.commit();

        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("NetLogHelper1", model.toString() + " apiKey = " + apiKey);
        }

        netLogHelper.check();
    }
}
