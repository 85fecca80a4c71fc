/*
 * Holds the settings an activation run uses: which steps are enabled, the server host and per-step
 * paths, a key string, result callbacks, extra request parameters and device info. Instances come
 * from the nested Builder, whose build method refuses an empty host or path and then copies its
 * fields into a fresh object through the static setters. RequestFactory and CommonParams read the
 * host, paths and extra parameters back through the getters from the config ActivationManager
 * holds.
 */
package app.activation.params.model;

import android.text.TextUtils;

public class ActivationParams {

    /**
     * Step switches; both the constructor and the Builder start each at true, so a flag is false
     * only when set that way explicitly.
     */
    public boolean enableDid;
    public boolean enableSignin;
    public boolean enableInstall;
    public boolean enableCheck;
    public boolean enableRetry;

    /**
     * Server base URL and the suffix paths of the three requests; null on a bare constructor, and
     * build rejects a null or empty value for any of the four.
     */
    public String apiHost;
    public String didPath;
    public String installPath;
    public String signinPath;
    /**
     * Starts as an empty string rather than null, though setAfKey can still store null.
     */
    public String AF_KEY;

    /**
     * The Builder's didCallback and installCallback methods set the first two of these, and build
     * copies all three.
     */
    public DidCallback<?> didCallback;
    public InstallCallback<?> installCallback;
    public SigninCallback<?> signinCallback;
    /**
     * Supplies per-request extra map entries; CommonParams adds nothing when this is null.
     */
    public ExtraParams extraParams;
    public DeviceInfo deviceInfo;

    /**
     * Sets every enable flag to true and AF_KEY to an empty string; hosts, paths, callbacks, extra
     * params and device info stay null.
     */
    public ActivationParams() {
        this.enableDid = true;
        this.enableSignin = true;
        this.enableInstall = true;
        this.enableCheck = true;
        this.enableRetry = true;
        this.AF_KEY = "";
    }

    public boolean isEnableDid() {
        return enableDid;
    }
    public boolean isEnableSignin() {
        return enableSignin;
    }
    public boolean isEnableInstall() {
        return enableInstall;
    }
    public boolean isEnableCheck() {
        return enableCheck;
    }
    public boolean isEnableRetry() {
        return enableRetry;
    }
    public String getAfKey() {
        return AF_KEY;
    }
    /**
     * RequestFactory uses this as the base URL of every request it creates.
     */
    public String getApiHost() {
        return apiHost;
    }
    public String getDidPath() {
        return didPath;
    }
    public String getInstallPath() {
        return installPath;
    }
    public String getSigninPath() {
        return signinPath;
    }
    public DidCallback<?> getDidCallback() {
        return didCallback;
    }
    public InstallCallback<?> getInstallCallback() {
        return installCallback;
    }
    public SigninCallback<?> getSigninCallback() {
        return signinCallback;
    }
    public ExtraParams getExtraParams() {
        return extraParams;
    }
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Static setters take the target object and return the value just written rather than the
     * object, so they cannot be chained like the Builder methods; a null target throws
     * NullPointerException.
     */
    public static boolean setEnableDid(ActivationParams activationParams, boolean enableDid) {
        activationParams.enableDid = enableDid;
        return enableDid;
    }
    public static boolean setEnableSignin(ActivationParams activationParams, boolean enableSignin) {
        activationParams.enableSignin = enableSignin;
        return enableSignin;
    }
    public static boolean setEnableInstall(ActivationParams activationParams, boolean enableInstall) {
        activationParams.enableInstall = enableInstall;
        return enableInstall;
    }
    public static boolean setEnableCheck(ActivationParams activationParams, boolean enableCheck) {
        activationParams.enableCheck = enableCheck;
        return enableCheck;
    }
    public static boolean setEnableRetry(ActivationParams activationParams, boolean enableRetry) {
        activationParams.enableRetry = enableRetry;
        return enableRetry;
    }
    public static String setAfKey(ActivationParams activationParams, String AF_KEY) {
        activationParams.AF_KEY = AF_KEY;
        return AF_KEY;
    }
    public static String setApiHost(ActivationParams activationParams, String apiHost) {
        activationParams.apiHost = apiHost;
        return apiHost;
    }
    public static String setDidPath(ActivationParams activationParams, String didPath) {
        activationParams.didPath = didPath;
        return didPath;
    }
    public static String setInstallPath(ActivationParams activationParams, String installPath) {
        activationParams.installPath = installPath;
        return installPath;
    }
    public static String setSigninPath(ActivationParams activationParams, String signinPath) {
        activationParams.signinPath = signinPath;
        return signinPath;
    }

    public static DidCallback<?> setDidCallback(ActivationParams activationParams, DidCallback<?> didCallback) {
        activationParams.didCallback = didCallback;
        return didCallback;
    }
    public static InstallCallback<?> setInstallCallback(ActivationParams activationParams, InstallCallback<?> installCallback) {
        activationParams.installCallback = installCallback;
        return installCallback;
    }
    public static SigninCallback<?> setSigninCallback(ActivationParams activationParams, SigninCallback<?> signinCallback) {
        activationParams.signinCallback = signinCallback;
        return signinCallback;
    }


    public static ExtraParams setExtraParams(ActivationParams activationParams, ExtraParams extraParams) {
        activationParams.extraParams = extraParams;
        return extraParams;
    }
    public static DeviceInfo setDeviceInfo(ActivationParams activationParams, DeviceInfo deviceInfo) {
        activationParams.deviceInfo = deviceInfo;
        return deviceInfo;
    }

    /**
     * Fluent builder with the same defaults as the constructor. Its fields are public, so values
     * that have no setter method here, such as signinCallback, extraParams and deviceInfo, can
     * only be given by direct field assignment.
     */
    public static final class Builder {

        public boolean enableDid;
        public boolean enableSignin;
        public boolean enableInstall;
        public boolean enableCheck;
        public boolean enableRetry;
        public String afKey;

        public String apiHost;
        public String didPath;
        public String installPath;
        public String signinPath;

        public DidCallback<?> didCallback;
        public InstallCallback<?> installCallback;
        public SigninCallback<?> signinCallback;
        public ExtraParams extraParams;
        public DeviceInfo deviceInfo;

        /**
         * These defaults matter because build overwrites the new object's flags and key with them.
         */
        public Builder() {
            enableDid = true;
            enableSignin = true;
            enableInstall = true;
            enableCheck = true;
            enableRetry = true;
            afKey = "";
        }

        /**
         * Each setter names its argument cb whatever its type, stores it and returns this for
         * chaining.
         */
        public Builder enableDid(boolean cb) {
            enableDid = cb;
            return this;
        }

        public Builder apiHost(String cb) {
            apiHost = cb;
            return this;
        }

        public Builder enableSignin(boolean cb) {
            enableSignin = cb;
            return this;
        }

        public Builder didPath(String cb) {
            didPath = cb;
            return this;
        }

        public Builder enableRetry(boolean cb) {
            enableRetry = cb;
            return this;
        }

        public Builder installPath(String cb) {
            installPath = cb;
            return this;
        }

        public Builder enableInstall(boolean cb) {
            enableInstall = cb;
            return this;
        }

        public Builder signinPath(String cb) {
            signinPath = cb;
            return this;
        }

        public Builder enableCheck(boolean cb) {
            enableCheck = cb;
            return this;
        }

        public Builder didCallback(DidCallback<?> cb) {
            didCallback = cb;
            return this;
        }

        public Builder installCallback(InstallCallback<?> cb) {
            installCallback = cb;
            return this;
        }

        /**
         * Copies the builder's values into a new ActivationParams only if the host and all three
         * paths are non-empty, where TextUtils.isEmpty counts both null and zero-length as empty.
         * For example, apiHost set but didPath left null makes the condition false and throws
         * IllegalArgumentException, so nothing is returned.
         */
        public ActivationParams build() {
            ActivationParams activationParams = new ActivationParams();
            // Negated OR: any single empty value sends control to the exception branch.
            if (!(TextUtils.isEmpty(apiHost) || TextUtils.isEmpty(didPath) ||
                    TextUtils.isEmpty(installPath) || TextUtils.isEmpty(signinPath))) {
                setEnableRetry(activationParams, enableRetry);
                setApiHost(activationParams, apiHost);
                setDidPath(activationParams, didPath);
                setInstallPath(activationParams, installPath);
                setSigninPath(activationParams, signinPath);
                // extraParams, deviceInfo and the callbacks are copied even when null, with no
                // check.
                setExtraParams(activationParams, extraParams);
                setDeviceInfo(activationParams, deviceInfo);
                setEnableDid(activationParams, enableDid);
                setEnableSignin(activationParams, enableSignin);
                setAfKey(activationParams, afKey);
                setEnableInstall(activationParams, enableInstall);
                setEnableCheck(activationParams, enableCheck);
                setDidCallback(activationParams, didCallback);
                setInstallCallback(activationParams, installCallback);
                setSigninCallback(activationParams, signinCallback);
            } else {
                // The message holds the raw values, so a null shows as the text null.
                throw new IllegalArgumentException("host/path can not be empty! apiHost: " + apiHost +
                        ", getDidPath: " + didPath +
                        ", installPath: " + installPath +
                        ", signinPath: " + signinPath);
            }
            return activationParams;
        }

    }
}
