package app.net.request;

import app.core.feature.crypto.data.DataCrypto;
import app.network.NetworkManager;
import app.net.http.NetEventListener;
import app.net.interceptor.ErrorWrapInterceptor;
import app.net.interceptor.GzipResponseInterceptor;
import app.net.interceptor.PublicParamsInterceptor;
import app.net.interceptor.ResponseDecryptInterceptor;

import com.ixnobex.feature.network.utils.NemoHostnameVerifier;
import com.ixnobex.feature.network.utils.TLSSocketFactory;

import j.F;
import j.J;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m.K;

public class NemoRequestFactory {

    public String baseUrl;
    public boolean gzipEnabled;
    public List<F> interceptors;
    public List<m.c_2.a_2> converterFactories;

    public NemoRequestFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        this.gzipEnabled = true;
        this.interceptors = new ArrayList<>();
        this.converterFactories = new ArrayList<>();
    }

    /**
     * Builds a new client on every call, reading NetworkManager config at that moment. Later
     * config changes don't reach services already created.
     */
    public <T> T create(Class<T> service) {
        J.a_2 httpBuilder = new J.a_2();
        // Registration order: error wrapper, caller interceptors, common interceptors, public
        // params, decrypt, gzip response. Decrypt parses the body as JSON text, so it depends on
        // GzipResponseInterceptor having already replaced a gzip body.
        httpBuilder.a(new ErrorWrapInterceptor());
        for (F interceptor : interceptors) {
            httpBuilder.a(interceptor);
        }
        if (NetworkManager.getConfig().getCommonInterceptors() != null) {
            for (F interceptor : NetworkManager.getConfig().getCommonInterceptors()) {
                httpBuilder.a(interceptor);
            }
        }
        httpBuilder.a(new PublicParamsInterceptor());
        DataCrypto dataCrypto = NetworkManager.getConfig().getDataCrypto();
        // Without a DataCrypto no decrypt step is added.
        if (dataCrypto != null) {
            httpBuilder.a(new ResponseDecryptInterceptor(dataCrypto, NetEventListener.getInstance()));
        }
        if (gzipEnabled) {
            httpBuilder.a(new GzipResponseInterceptor());
        }

        // If TLSSocketFactory can't be created, the error is only printed and the client is built
        // without it.
        try {
            httpBuilder.a(new TLSSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpBuilder.a(new NemoHostnameVerifier());
        httpBuilder.b(60, TimeUnit.SECONDS);
        httpBuilder.c(60, TimeUnit.SECONDS);
        httpBuilder.d(60, TimeUnit.SECONDS);
        httpBuilder.a(NetEventListener.getInstance().getFactory());

        K.a_2 retrofitBuilder = new K.a_2();
        // Caller converter factories are added before m.a.a.a_2.
        for (m.c_2.a_2 factory : converterFactories) {
            retrofitBuilder.a(factory);
        }
        retrofitBuilder.a(m.a.a.a_2.create());
        retrofitBuilder.nk(baseUrl);
        retrofitBuilder.a(httpBuilder.build());
        return retrofitBuilder.build().create(service);
    }
}
