/*
 * Drives device activation from a fetched GAID. If no DID is stored, it requests one; otherwise it
 * sends signin and, when the version changed or no install has succeeded, schedules an install
 * request after 5 seconds. ActivationDataReader holds the shared state (DID entity, install flag,
 * channel, version flag), and the request callbacks write results back into it and report to the
 * callbacks carried by ActivationParams. A non-default channel from ChannelSource also triggers an
 * install. The installing flag and installAttempts limit overlapping and repeated installs, and
 * the static accessors let the callback classes reach these members.
 */
package activation.flow;

import android.text.TextUtils;

import app.activation.params.ActivationListener;
import app.activation.params.model.ActivationParams;
import app.util.Logger;
import app.channel.api.ChannelCallback;
import app.channel.api.ChannelConsumer;
import app.channel.api.ChannelSource;
import app.install.impl.DefaultInstallInfoReader;
import app.activation.request.DidRequest;
import app.activation.request.InstallRequest;
import app.activation.request.SigninRequest;
import app.service.ServiceLocator;
import app.net.http.HttpRequest2;

import activation.support.ActivationDataReader;
import activation.support.DelayedRunner;
import activation.support.DidFetcher;

import com.zalrito.feature.activation.publish.entity.DidEntity;
import com.zalrito.feature.activation.publish.entity.SigninEntity;
import com.ixnobex.library.base.entity.BaseRequestEntity;

public class ActivationManager implements ActivationListener, ChannelConsumer, ChannelCallback {
    /**
     * Null until onParamsReady; the callback classes check for null before reading their user
     * callbacks from it.
     */
    public ActivationParams config;
    public ChannelSource lifecycleManager;
    /**
     * Cleared only when a signin response carries data; errors leave signin possible on a later
     * startRequest.
     */
    public boolean signinAllowed = true;
    /**
     * Set in invokeInstall and cleared by either outcome in InstallRequestCallback, so at most one
     * install request is in flight.
     */
    public boolean installing = false;
    /**
     * Counts install requests actually sent; reInstall stops asking once it reaches 5.
     */
    public int installAttempts = 0;

    public static void startRequest(ActivationManager manager) {
        manager.startRequest();
    }

    public static void waitInvokeInstall(ActivationManager manager) {
        manager.waitInvokeInstall();
    }

    public static void invokeSignin(ActivationManager manager) {
        manager.invokeSignin();
    }

    public static ActivationParams getConfig(ActivationManager manager) {
        return manager.config;
    }

    public static void reInstall(ActivationManager manager) {
        manager.reInstall();
    }

    /**
     * Returns the value just set so callers can use it in an expression.
     */
    public static boolean setInstalling(ActivationManager manager, boolean installing) {
        manager.installing = installing;
        return installing;
    }

    public static boolean setSigninAllowed(ActivationManager manager, boolean signinAllowed) {
        manager.signinAllowed = signinAllowed;
        return signinAllowed;
    }

    public static ActivationManager getInstance() {
        // Casts whatever is registered under ActivationListener, so a different implementation
        // there fails with ClassCastException.
        return (ActivationManager) ServiceLocator.get(ActivationListener.class);
    }

    @Override
    public void onParamsReady(ActivationParams params) {
        if (params == null) {
            throw new IllegalArgumentException("ActivationConfig must be init!");
        }
        this.config = params;
        // Only with retry enabled does it register with ChannelSource and initialize
        // ActivationDataReader; otherwise the config is stored and nothing else is set up here.
        if (config.isEnableRetry()) {
            this.lifecycleManager = ServiceLocator.get(ChannelSource.class);
            this.lifecycleManager.registerConsumer(this);
            this.lifecycleManager.registerCallback(this);
            ActivationDataReader.getInstance().init();
        }
    }

    @Override
    public void onStart() {
        ActivationDataReader.getInstance().resetFlags();
    }

    @Override
    public void onFinish() {
        Logger.debug("Activation - startActivation", "");
        DidFetcher.DidCallback callback = new DidFetchedHandler(this);
        // The result comes back through DidFetchedHandler, which calls startRequest.
        ActivationDataReader.getInstance().requestGaid(callback);
    }

    public final void invokeGetDid() {
        // A DID that is already stored means there is nothing to fetch.
        if (!isDidMissing()) {
            return;
        }
        Logger.debug("Activation - invokeGetDid", "");
        HttpRequest2.ResponseListener<BaseRequestEntity<DidEntity>> requestCallback = new DidRequestCallback(this);
        DidRequest.create(requestCallback, null).sendRequest();
    }

    /**
     * Synchronized so the delayed runner, channel events and reInstall cannot all pass the
     * installing check at once.
     */
    public final synchronized void invokeInstall() {
        if (this.installing) {
            return;
        }
        // Without a DID it returns before counting an attempt or setting installing.
        if (isDidMissing()) {
            return;
        }
        this.installing = true;
        Logger.debug("Activation - invokeInstall", "");
        ++installAttempts;
        HttpRequest2.ResponseListener<BaseRequestEntity<DidEntity>> requestCallback = new InstallRequestCallback(this);
        InstallRequest.create(requestCallback, null).sendRequest();
    }

    public final void invokeSignin() {
        if (!isSigninAllowed()) {
            return;
        }
        Logger.debug("Activation - invokeSignin", "");
        HttpRequest2.ResponseListener<BaseRequestEntity<SigninEntity>> requestCallback = new SigninRequestCallback(this);
        SigninRequest.create(requestCallback, null).sendRequest();
    }

    @Override
    public void accept(String channel) {
        // A null config does not block here; only a config with signin disabled skips the install.
        if (this.config != null && !this.config.isEnableSignin()) {
            return;
        }
        // Uses the stored channel, not the argument; an empty or default channel triggers nothing.
        String av = ActivationDataReader.getInstance().getChannel();
        if (!TextUtils.isEmpty(av)) {
            if (!DefaultInstallInfoReader.DEFAULT_CHANNEL.equals(av)) {
                invokeInstall();
            }
        }
    }

    @Override
    public void onResult(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (DefaultInstallInfoReader.DEFAULT_CHANNEL.equals(channel)) {
            return;
        }
        this.invokeInstall();
    }

    public ActivationParams getConfig() {
        return config;
    }

    public final boolean isDidMissing() {
        DidEntity entity = ActivationDataReader.getInstance().getDidEntity();
        return entity == null;
    }

    public final boolean shouldWaitForInstall() {
        boolean flag = ActivationDataReader.getInstance().isVersionChanged();
        boolean installed = ActivationDataReader.getInstance().isInstallFlag();
        // Example: version unchanged and install flag true gives false, so no delayed install; a
        // version change or a missing flag gives true.
        return flag || !installed;
    }

    public final boolean isSigninAllowed() {
        return signinAllowed;
    }

    // at most five install attempts, and none while a delayed install is pending
    public final void reInstall() {
        // waitTimer is nulled only after the delayed runner fires, so a reinstall asked for during
        // the 5 s wait is dropped, not queued.
        if (installAttempts < 5 && waitTimer == null) {
            Logger.debug("Activation - reInstall", "");
            invokeInstall();
        }
    }

    public final void startRequest() {
        Logger.debug("Activation - startRequest", "");
        // Without a DID, signin and install wait until DidRequestCallback stores one and calls
        // them.
        if (isDidMissing()) {
            invokeGetDid();
        } else { //DID存在
            invokeSignin();
            waitInvokeInstall();
        }
    }

    /**
     * Non-null only from scheduling until the delayed install has run.
     */
    public DelayedRunner waitTimer;

    public final void waitInvokeInstall() {
        if (!shouldWaitForInstall()) {
            return;
        }
        Logger.debug("Activation - waitInvokeInstall", "");
        // A second call makes a new runner without cancelling an earlier one, which still fires.
        waitTimer = new DelayedRunner(5000);
        waitTimer.setCallback(() -> {
            invokeInstall();
            // Cleared after invokeInstall so reInstall is allowed again.
            waitTimer = null;
        });
        waitTimer.start();
    }
}
