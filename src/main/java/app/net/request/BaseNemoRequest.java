/*
 * Request base that parses a JSON response into T. When response decoding is enabled, it first
 * replaces the encoded string values under the data and opdata keys with their decoded JSON. When
 * NetLogHelper logging is on, it records each call's outcome and duration. sendRequest stamps the
 * start time that the later success, HTTP-error and failure logs measure from. The target type is
 * read from the subclass's generic superclass, so the class has to be used through a subclass that
 * fixes T.
 */
package app.net.request;

import android.text.TextUtils;

import app.core.feature.crypto.data.DataCrypto;
import app.network.NetworkManager;
import app.net.http.BaseRequest;

import com.google.gson.JsonElement;
import com.ixnobex.feature.network.publish.config.NetLogHelper;

import okhttp3.Call;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BaseNemoRequest<T> extends BaseRequest<T> {
    public static final String TAG = "BaseNemoRequest";
    /**
     * These are the keys whose string values parseData decodes; subclasses can supply other keys
     * by overriding decodeKeys.
     */
    public static final String[] defaultDecodeKey = new String[]{"data", "opdata"};
    public static final int REQUEST_STATE_SUCCESS = 1;
    public Builder<T> builder;
    /**
     * Set in sendRequest and subtracted from the current time when a duration is logged.
     */
    public long startCallTime;
    public String api;

    public static Map<String, String> getPublicParams() {
        return NetworkManager.getAllPublicParams();
    }

    public BaseNemoRequest(Builder<T> builder) {
        super(builder);
        this.builder = builder;
        this.api = builder.suffixUrl;
    }

    public String[] decodeKeys() {
        return defaultDecodeKey;
    }

    public boolean dataNeedDecode() {
        return NetworkManager.getConfig().isDecodeRespEnable();
    }

    /**
     * Without a configured DataCrypto the text is returned as is, and parseData then parses it as
     * JSON.
     */
    public String decodeData(String dataText) {
        DataCrypto dataCrypto = NetworkManager.getConfig().getDataCrypto();
        if (dataCrypto != null) {
            return dataCrypto.decode(dataText);
        }
        return dataText;
    }

    @Override
    public String buildRequestUrl(Builder<T> builder) {
        return super.buildRequestUrl(builder);
    }

    /**
     * Reads T from the direct superclass; for example, FooRequest extends BaseNemoRequest<Foo>
     * yields Foo. A subclass declared without type arguments makes the ParameterizedType cast
     * throw.
     */
    public Type resovleClazzInfo() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) type;
        Type[] tArgs = pt.getActualTypeArguments();
        return tArgs[0];
    }

    public T parseData(String response) {
        JsonElement rootElem = mJsonParser.parse(response);
        if (dataNeedDecode()) {
            for (String key : decodeKeys()) {
                // Each listed key that is present must hold a string, which is decoded and
                // replaced by the parsed JSON. getAsJsonObject assumes the root is an object.
                if (!TextUtils.isEmpty(key) && rootElem.getAsJsonObject().has(key)) {
                    String spec = decodeData(rootElem.getAsJsonObject().get(key).getAsString());
                    JsonElement specData = mJsonParser.parse(spec);
                    rootElem.getAsJsonObject().add(key, specData);
                }
            }
        }
        return mGson.fromJson(rootElem, resovleClazzInfo());
    }

    @Override
    public final T parseResponse(okhttp3.Response response, String src) {
        // Parsing runs before logging, so an exception from parseData skips the log entry.
        T t = parseData(src);
        logNet(src);
        return t;
    }

    /**
     * A result counts as a success only when it parses as a JSON object with status 1. Empty text,
     * any other status, a missing status (read as 0) and invalid JSON all give false.
     */
    public static boolean isSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        boolean success = false;
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.optInt("status");
            if (status == REQUEST_STATE_SUCCESS) {
                success = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    private void logNet(String src) {
        if (!NetLogHelper.getInstance().isEnable()) {
            return;
        }
        if (TextUtils.isEmpty(src))
            return;
        // Defaults to success when the body has no status field or cannot be parsed.
        int status = 1;
        try {
            JsonElement rootData = mJsonParser.parse(src);
            if (rootData.getAsJsonObject().has("status")) {
                status = rootData.getAsJsonObject().get("status").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetLogHelper.getInstance().logNet(api, status == 1, false, System.currentTimeMillis() - startCallTime);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        // HTTP error responses are logged as failures here, while logNet covers the responses that
        // get parsed.
        if (NetLogHelper.getInstance().isEnable() && !response.isSuccessful()) {
            NetLogHelper.getInstance().logNet(api, false, false, System.currentTimeMillis() - startCallTime);
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        if (NetLogHelper.getInstance().isEnable()) {
            // Transport failures are logged with a zero duration.
            NetLogHelper.getInstance().logNet(api, false, true, 0);
        }
    }

    @Override
    public void sendRequest() {
        // The timestamp is taken before the super call so that logged durations cover the whole
        // call.
        startCallTime = System.currentTimeMillis();
        super.sendRequest();
    }
}
