/*
 * Supplies the shared request parameters and a config code, and receives the app network
 * configuration.
 */
package app.net.request;

import com.ixnobex.feature.network.publish.config.AppNetConfig;

import java.util.Map;

public interface NetConfigProvider {
    /**
     * 为所有请求添加公共参数
     */
    Map<String,String> getPublicParams();

    int getConfigCode();

    void setConfig(AppNetConfig config);
}
