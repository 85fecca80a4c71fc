/*
 * Builds the request builder for one activation step from its type code. createRequest reads the
 * host and path from the ActivationManager config, merges that type's common parameters with any
 * caller params, and sets method, listener wrapping, signing and caching. The did, install and
 * signin request classes hand the resulting builder to their constructors.
 */
package app.activation.request;

import activation.flow.ActivationManager;
import app.activation.params.model.ActivationParams;
import app.net.http.BaseRequest;
import app.net.http.CacheControl;
import app.net.http.HttpRequest2;
import app.network.request.RetryResponseListener;

import java.util.HashMap;
import java.util.Map;

public class RequestFactory {

    /**
     * Public and mutable; its current value goes to each RetryResponseListener created afterwards.
     */
    public static int TIMEOUT = 3;
    public static BaseRequest.Builder createRequest(int type, Map<String, String> params, HttpRequest2.ResponseListener listener){
        // 需要的参数，直接用commonparams
        // 动态参数，需要单独传入
        ActivationParams activationParams = ActivationManager.getInstance().getConfig();

        Map<String, String> common = buildParams(type);
        // Caller params are added last, so they win over common and extra entries.
        if (params != null && !params.isEmpty()) {
            common.putAll(params);
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.setBaseUrl(activationParams.getApiHost());
        builder.setSuffixUrl(getPath(activationParams, type));
        builder.setMethod(2);
        builder.setParams(common);
        // The caller's listener is wrapped, so responses reach it through RetryResponseListener.
        builder.setListener(new RetryResponseListener<>(TIMEOUT, listener));
        builder.setNeedSign(false);
        builder.setCacheConfig(CacheControl.noCacheBuilder());

        return builder;
    }

    public static Map<String, String> buildParams(int type) {
        switch (type) {
            case 50000:
                return CommonParams.buildDidParams();
            case 50001:
                return CommonParams.buildInstallParams();
            case 50002:
                return CommonParams.buildSigninParams();
            default:
                // Unknown types get an empty mutable map, so putAll in createRequest still works.
                return new HashMap<String, String>();
        }
    }

    public static String getPath(ActivationParams activationParams, int type) {
        switch (type) {
            case 50000:
                return activationParams.getDidPath();
            case 50001:
                return activationParams.getInstallPath();
            case 50002:
                return activationParams.getSigninPath();
            default:
                return "";
        }
    }
}
