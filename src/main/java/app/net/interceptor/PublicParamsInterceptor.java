/*
 * Adds the shared public parameters to every form-encoded POST and signs the merged set before it
 * is sent. The signed map then replaces the original form body entirely.
 */
package app.net.interceptor;

import android.util.Log;

import app.network.NetworkManager;
import app.net.http.HttpConfig;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class PublicParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            // The returned map is written into below. Form fields are added after the public ones,
            // so a form field with the same name overrides the public value.
            Map<String, String> params = NetworkManager.getAllPublicParams();
            FormBody oriBody = (FormBody) request.body();
            // The new form is built with the charset taken from the original body's content type.
            FormBody.Builder paramBuilder = new FormBody.Builder(oriBody.contentType().charset());
            for (int i = 0; i < oriBody.size(); i++) {
                params.put(oriBody.name(i), oriBody.value(i));
            }
            // Only the entries of the signed map are sent, so anything signParams adds or drops
            // decides the final form.
            Map<String, String> map = HttpConfig.signParams(params, false);
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey();
                String val = e.getValue();
                // An entry with a null key or value is logged and left out rather than handed to
                // the form builder.
                if (key != null && val != null) {
                    paramBuilder.add(key, val);
                } else {
                    Log.e("PublicParams", "param value is null");
                }
            }
            Request.Builder newRequestBuilder = request.newBuilder();
            newRequestBuilder.method(request.method(), paramBuilder.build());
            return chain.proceed(newRequestBuilder.build());
        }
        // Every other request, including a POST with a non-form body, goes on unchanged.
        return chain.proceed(request);
    }
}
