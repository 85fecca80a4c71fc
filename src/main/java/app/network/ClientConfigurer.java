/*
 * Adjusts each OkHttp client builder it is given. It installs a TLS socket factory with its trust
 * manager and a custom hostname verifier, then adds the config's common interceptors in list
 * order.
 */
package app.network;

import app.net.http.ClientCustomizer;

import com.ixnobex.feature.network.publish.config.AppNetConfig;
import com.ixnobex.feature.network.utils.NemoHostnameVerifier;
import com.ixnobex.feature.network.utils.TLSSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class ClientConfigurer implements ClientCustomizer {
    private final NetworkManager networkManager;
    private final AppNetConfig config;

    public ClientConfigurer(NetworkManager networkManager, AppNetConfig config) {
        this.networkManager = networkManager;
        this.config = config;
    }

    @Override
    public void customize(OkHttpClient.Builder builder) {
        // A null builder is left untouched.
        if (builder != null) {
            try {
                TLSSocketFactory factory = new TLSSocketFactory();
                builder.sslSocketFactory(factory, factory.getTrustManager());
                builder.hostnameVerifier(new NemoHostnameVerifier());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (config.getCommonInterceptors() != null) {
                for (Interceptor interceptor : config.getCommonInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
    }
}
