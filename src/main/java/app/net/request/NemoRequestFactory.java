/*
 * Builds a Retrofit service backed by a fresh OkHttpClient on every create call. Interceptors run
 * in the order they are added: the error wrapper outermost, then the caller's own, then the
 * config's common ones, then public-parameter signing, then response decryption when a DataCrypto
 * is configured, and gzip handling innermost. Changes to the public fields affect only later
 * create calls.
 */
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

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class NemoRequestFactory {

    public String baseUrl;
    /**
     * When false, GzipResponseInterceptor is left out and OkHttp's own transparent gzip handling
     * applies.
     */
    public boolean gzipEnabled;
    public List<Interceptor> interceptors;
    public List<retrofit2.Converter.Factory> converterFactories;

    public NemoRequestFactory(String baseUrl) {
        this.baseUrl = baseUrl;
        this.gzipEnabled = true;
        this.interceptors = new ArrayList<>();
        this.converterFactories = new ArrayList<>();
    }

    public <T> T create(Class<T> service) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Added first so that it is outermost and turns non-IO exceptions from every later
        // interceptor into IOException.
        httpBuilder.addInterceptor(new ErrorWrapInterceptor());
        for (Interceptor interceptor : interceptors) {
            httpBuilder.addInterceptor(interceptor);
        }
        if (NetworkManager.getConfig().getCommonInterceptors() != null) {
            for (Interceptor interceptor : NetworkManager.getConfig().getCommonInterceptors()) {
                httpBuilder.addInterceptor(interceptor);
            }
        }
        // Runs after the caller and common interceptors, so it sees and signs any form changes
        // they made.
        httpBuilder.addInterceptor(new PublicParamsInterceptor());
        DataCrypto dataCrypto = NetworkManager.getConfig().getDataCrypto();
        if (dataCrypto != null) {
            // Decryption sits outside the gzip interceptor, so the response it reads has already
            // been decompressed.
            httpBuilder.addInterceptor(new ResponseDecryptInterceptor(dataCrypto, NetEventListener.getInstance()));
        }
        if (gzipEnabled) {
            httpBuilder.addInterceptor(new GzipResponseInterceptor());
        }

        try {
            TLSSocketFactory factory = new TLSSocketFactory();
            // If the TLS factory cannot be created, the error is printed and OkHttp's default
            // socket factory stays in use.
            httpBuilder.sslSocketFactory(factory, factory.getTrustManager());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpBuilder.hostnameVerifier(new NemoHostnameVerifier());
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(60, TimeUnit.SECONDS);
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.eventListenerFactory(NetEventListener.getInstance().getFactory());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Caller converter factories are added before GsonConverterFactory.
        for (retrofit2.Converter.Factory factory : converterFactories) {
            retrofitBuilder.addConverterFactory(factory);
        }
        // Retrofit tries converter factories in order, so the Gson factory handles only the types
        // that the caller's factories decline.
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        // Retrofit requires a base URL, and one with a path must end with '/'.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpBuilder.build());
        return retrofitBuilder.build().create(service);
    }
}
