/*
 * Startup task whose initNetwork() builds the network configuration with a crash reporter adapter
 * and a default parameter provider. It binds NetConfigProvider to NetworkManager in the service
 * locator and pushes that configuration into the resolved provider; run() is empty.
 */
package app.startup;

import app.config3.DefaultParamProvider;
import app.player.core.setup.task.BaseTask;
import app.crash.CrashReporterAdapter;
import app.net.request.NetConfigProvider;
import app.network.NetworkManager;
import app.service.ServiceLocator;

import com.ixnobex.feature.network.publish.config.AppNetConfig;

public class NetworkTask extends BaseTask {

    public NetworkTask() {
        super("NetWorkTask", true);
    }

    @Override
    public void run() {
    }

    public void initNetwork() {
        AppNetConfig config = new AppNetConfig.Builder("vmplayer")
                .configCrashReporter(new CrashReporterAdapter())
                .configParamProvider(new DefaultParamProvider())
                .build();
        // Must come before getService below, which resolves the provider from this binding.
        ServiceLocator.register(NetConfigProvider.class, NetworkManager.class);
        NetConfigProvider provider = ServiceLocator.getService(NetConfigProvider.class);
        provider.setConfig(config);
    }
}
