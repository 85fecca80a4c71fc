/*
 * Response listener for a net-log upload that only logs success or failure, and only when the
 * network config has debug enabled. The response data, tag and helper are not used.
 */
package app.network.netlog;

import android.util.Log;

import app.network.NetworkManager;
import app.net.http.HttpRequest2;

import com.ixnobex.feature.network.publish.config.NetLogHelper;

public class NetLogUploadCallback implements HttpRequest2.ResponseListener<Void> {

    public final NetLogHelper netLogHelper;

    public NetLogUploadCallback(NetLogHelper helper) {
        this.netLogHelper = helper;
    }

    @Override
    public void onResponseSuccess(Void aVoid, Object obj, boolean fromCache) {
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("NetLogHelper1", "onResponseSuccess: upload success");
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object obj) {
        // Only the fact of failure is logged, not the exception.
        if (NetworkManager.getConfig().isEnableDebug()) {
            Log.e("NetLogHelper1", "onResponseFailure: upload fail");
        }
    }
}
