/*
 * Request with no typed result for uploading net logs; parseResponse always returns null, so
 * callers learn only whether the call succeeded.
 */
package app.network.netlog;

import app.net.http.BaseRequest;

import com.ixnobex.feature.network.publish.config.NetLogHelper;

public class NetLogUploadRequest extends BaseRequest<Void> {

    public final NetLogHelper netLogHelper;

    public NetLogUploadRequest(NetLogHelper helper, BaseRequest.Builder builder) {
        super(builder);
        netLogHelper = helper;
    }

    @Override
    public Void parseResponse(okhttp3.Response response, String resp) {
        return null;
    }
}
