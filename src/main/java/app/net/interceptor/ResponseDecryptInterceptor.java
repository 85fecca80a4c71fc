/*
 * Rewrites successful JSON responses so that the encrypted data field is replaced by its decrypted
 * JSON value. It also tells the event listener whether the body's status field signalled success.
 * Without a DataCrypto it returns responses untouched. When parsing or decoding fails, it returns
 * the original text as the body.
 */
package app.net.interceptor;

import android.text.TextUtils;

import app.util.Logger;
import app.core.feature.crypto.data.DataCrypto;
import app.net.http.NetEventListener;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ResponseDecryptInterceptor implements Interceptor {
    public DataCrypto dataCrypto;
    /**
     * This listener is called for every processed response without a null check, so it has to be
     * non-null whenever dataCrypto is set.
     */
    public NetEventListener monitor;

    public ResponseDecryptInterceptor(/*Nullable*/DataCrypto dataCrypto, NetEventListener monitor) {
        this.dataCrypto = dataCrypto;
        this.monitor = monitor;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        if (originalResponse == null || !originalResponse.isSuccessful() || dataCrypto == null) {
            return originalResponse;
        }

        Response wrapResponse = null;
        String srcData = null;
        try {
            // string() consumes the body, so every path after this point must create a new
            // response body.
            srcData = originalResponse.body().string();
            JSONObject srcObj = new JSONObject(srcData);
            // A missing status counts as 1, which means success. For example, {"status":0} reports
            // false to the monitor.
            int status = srcObj.optInt("status", 1);
            boolean requestSuccess = status == 1;
            monitor.onSuccessCall(chain.call(), requestSuccess);

            String dataStr = srcObj.optString("data", "");
            if (!TextUtils.isEmpty(dataStr)) {
                String rawJsonStr = dataCrypto.decode(dataStr);
                // nextValue turns the decoded text into a JSONObject, JSONArray, string or number,
                // so data is nested as real JSON rather than as a quoted string. Empty decoded
                // text becomes an empty string.
                Object dataObj = TextUtils.isEmpty(rawJsonStr) ? "" : new JSONTokener(rawJsonStr).nextValue();
                srcObj.putOpt("data", dataObj);
            }
            String targetData = srcObj.toString();
            Logger.log("INemoService", "receive raw data: %s", targetData);
            ResponseBody body = ResponseBody.create(originalResponse.body().contentType(), targetData);
            wrapResponse = originalResponse.newBuilder().body(body).build();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("INemoService", "phase raw data: failed", e.getMessage());
            // If reading the body failed, there is no text to fall back on, so the IOException is
            // rethrown. Any other failure returns the original text unchanged.
            if (srcData == null && e instanceof IOException) {
                throw (IOException) e;
            }
            ResponseBody body = ResponseBody.create(originalResponse.body().contentType(), srcData);
            wrapResponse = originalResponse.newBuilder().body(body).build();
        }
        return wrapResponse;
    }
}
