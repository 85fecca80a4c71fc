/*
 * Startup task whose real work sits in activate() rather than run(). The steps run in a fixed
 * order: bindings are added to ServiceLocator, activation params are built from ApiUrls, and then
 * the resolved listener is driven through onParamsReady, onStart and onFinish. The listener lookup
 * only works because the ActivationListener binding is registered earlier in the same method.
 */
package app.startup;

import activation.flow.ActivationConfigProxy;
import activation.flow.ActivationManager;
import activation.support.ActivationDataReader;
import app.activation.params.ActivationListener;
import app.activation.params.model.ActivationParams;
import app.channel.api.ChannelSource;
import app.channel.appsflyer.ApkChannelInfoFactory;
import app.channel.appsflyer.AppsFlyerProviderFactory;
import app.channel.appsflyer.DefaultChannelParser;
import app.channel.source.ApkInfoSource;
import app.channel.source.ChannelIdProvider;
import app.channel.source.ChannelProvider;
import app.channel.source.ExtendedChannelParser;
import app.channel.source.FallbackChannelParser;
import app.channel.source.ReferrerClient;
import app.channel.source.ReferrerSource;
import app.channel.source.SecondaryChannelParser;
import app.channel.source.TertiaryChannelParser;
import app.config3.ApiUrls;
import app.core.api.ActivationSource;
import app.install.config.FeatureConfig;
import app.install.config.InstallInfoReader;
import app.install.impl.DefaultInstallInfoReader;
import app.install.impl.GpInstallReferrer;
import app.install.impl.GpInstallReferrerReader;
import app.install.impl.GpReferrerParser;
import app.install.impl.GpReferrerStore;
import app.install.impl.InstallChannelManager;
import app.install.impl.IspReferrerParser;
import app.install.impl.ZipChannelReaderFactory;
import app.main.core.config.launch.AppExitHelper;
import app.player.core.setup.task.BaseTask;
import app.service.ServiceLocator;

public class ActivationTask extends BaseTask {
    public ActivationTask() {
        super("ActivationTask", false);
    }

    @Override
    public void run() {
    }

    /**
     * Registers exit handling; run() does nothing, so callers must call this directly. Then
     * registers the activation and install-channel services and starts the device activation
     * (did, then signin and install) against the activation server.
     */
    public void activate() {
        // Runs before any service binding, so exit handling is already registered even if a later
        // registration or listener call throws.
        AppExitHelper.registerExit();

        // Made on first lookup: the channel readers read the activation params, which
        // onParamsReady sets before it first looks up the channel source.
        ServiceLocator.register(ActivationSource.class, ActivationDataReader.class);
        ServiceLocator.register(ActivationListener.class, ActivationManager.class);
        ServiceLocator.register(FeatureConfig.class, ActivationConfigProxy.class);
        ServiceLocator.register(ChannelSource.class, InstallChannelManager.class);
        ServiceLocator.register(InstallInfoReader.class, DefaultInstallInfoReader.class);
        ServiceLocator.register(ReferrerClient.class, GpInstallReferrer.class);
        ServiceLocator.register(ExtendedChannelParser.class, GpInstallReferrerReader.class);
        ServiceLocator.register(ReferrerSource.class, GpReferrerStore.class);
        ServiceLocator.register(FallbackChannelParser.class, GpReferrerParser.class);
        ServiceLocator.register(ChannelIdProvider.ChannelIdFactory.class, ZipChannelReaderFactory.class);
        ServiceLocator.register(TertiaryChannelParser.class, IspReferrerParser.class);
        ServiceLocator.register(SecondaryChannelParser.class, DefaultChannelParser.class);
        ServiceLocator.register(ApkInfoSource.ApkInfoFactory.class, ApkChannelInfoFactory.class);
        ServiceLocator.register(ChannelProvider.ProviderFactory.class, AppsFlyerProviderFactory.class);

        // Endpoints are read from ApiUrls each time activate() runs: one API host plus three
        // paths, for the device id, install and sign-in requests.
        ActivationParams params = new ActivationParams.Builder()
                .apiHost(ApiUrls.getApiBaseUrl())
                .didPath(ApiUrls.getDeviceIdPath())
                .installPath(ApiUrls.getInstallPath())
                .signinPath(ApiUrls.getSignInPath())
                .build();
        // Resolves the ActivationManager binding made above, so this lookup must stay after that
        // registration.
        ActivationListener listener = ServiceLocator.get(ActivationListener.class);
        // The three listener calls run back to back on the calling thread. onFinish is called as
        // soon as onStart returns, and the params are handed over before either of them.
        listener.onParamsReady(params);
        listener.onStart();
        listener.onFinish();
    }
}
