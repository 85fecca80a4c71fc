package app.net.interceptor;

import android.util.Log;

import app.network.NetworkManager;
import app.net.http.HttpConfig;

import j.B;
import j.F;
import j.N;
import j.T;

import java.io.IOException;
import java.util.Map;

public class PublicParamsInterceptor implements F {
    @Override
    public T a(F.a_2 chain) throws IOException {
        N request = chain.of();
        // Only POST requests whose body is a B are rewritten. All others pass through unchanged.
        if (request.method().equals("POST") && request.tk() instanceof B) {
            Map<String, String> params = NetworkManager.getAllPublicParams();
            B oriBody = (B) request.tk();
            B.a_2 paramBuilder = new B.a_2(oriBody.contentType().charset());
            for (int i = 0; i < oriBody.size(); i++) {
                // Fields from the original body overwrite public params of the same name. A
                // repeated field name keeps its last value.
                params.put(oriBody.an(i), oriBody.bn(i));
            }
            // The signed map replaces the whole body. Entries with a null key or value are dropped
            // and logged, not sent.
            Map<String, String> map = HttpConfig.signParams(params, false);
            for (Map.Entry<String, String> e : map.entrySet()) {
                String key = e.getKey();
                String val = e.getValue();
                if (key != null && val != null) {
                    paramBuilder.add(key, val);
                } else {
                    Log.e("PublicParams", "param value is null");
                }
            }
            N.a_2 newRequestBuilder = request.newBuilder();
            newRequestBuilder.a(request.method(), paramBuilder.build());
            return chain.a(newRequestBuilder.build());
        }
        return chain.a(request);
    }
}
