/*
 * Builds a request that carries one log payload, with zipping enabled, to the host and path from
 * StatsEnvironment's LogConfig. One HTTP client is reused across all requests.
 */
package app.log.request;

import app.core.StatsEnvironment;
import app.net.http.BaseRequest;
import app.net.http.CacheControl;
import app.net.http.HttpClientManager;
import app.net.http.HttpClientWrapper;
import app.net.http.HttpRequest2;
import app.net.request.BaseNemoRequest;

import java.util.Map;

public class LogRequest extends BaseNemoRequest<String> {

    /**
     * Created by the first send call from that call's builder, then reused for every later
     * request.
     */
    public static HttpClientWrapper requestQueue = null;

    public LogRequest(BaseRequest.Builder<String> builder) {
        super(builder);
    }

    public static LogRequest send(String data, HttpRequest2.ResponseListener<String> listener) {
        BaseRequest.Builder<String> builder = new BaseRequest.Builder<>();
        builder.setPostNeedZip(true);

        if (requestQueue == null) {
            requestQueue = HttpClientManager.getInstance().createHttpClientWrapper(builder);
        }

        builder.setHttpClient(requestQueue);
        // StatsEnvironment must already hold a config here, or reading its host throws.
        builder.setBaseUrl(StatsEnvironment.getConfig().getHost());
        builder.setSuffixUrl(StatsEnvironment.getConfig().getPath());
        builder.setMethod(2);
        builder.setListener(listener);
        builder.setNeedSign(false);

        // The payload is added under the logdata key beside the common public parameters.
        Map<String, String> params = BaseNemoRequest.getPublicParams();
        params.put("logdata", data);
        builder.setParams(params);
        builder.setCacheConfig(CacheControl.noCacheBuilder());

        LogRequest request = new LogRequest(builder);
        return request;
    }

    @Override
    public String parseData(String response) {
        return response;
    }
}
