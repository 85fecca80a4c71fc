/*
 * Callback that lets a caller adjust the OkHttp client builder while a client is being created.
 */
package app.net.http;

import okhttp3.OkHttpClient;

public interface ClientCustomizer {
    void customize(OkHttpClient.Builder builder);
}
