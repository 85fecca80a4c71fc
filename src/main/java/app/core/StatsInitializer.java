/*
 * Log listener that stores the config and then flushes pending statistics. It flushes through
 * ProviderClient when the config is async, and otherwise directly via StatisticsManager, and then
 * only in the main process.
 */
package app.core;

import app.log.api.LogConfig;
import app.log.api.LogListener;
import app.log.util.AnalyticsUtils;
import app.statistics.log.ProviderClient;
import app.statistics.log.StatisticsManager;

public class StatsInitializer implements LogListener {

    @Override
    public void onStart() {
        AnalyticsUtils.logDebug("--flush--log--");
        if (StatsEnvironment.getConfig().isAsync()) {
            ProviderClient.flush();
        } else {
            if (ProviderClient.isMainProcess(StatsEnvironment.getApplicationContext())) {
                StatisticsManager.getInstance().flushNow();
            }
        }
    }

    @Override
    public void applyConfig(LogConfig config) {
        // This must run before onStart, whose getConfig call throws while no config is set.
        StatsEnvironment.getInstance().setConfigAndOpen(config);
        onStart();
    }
}
