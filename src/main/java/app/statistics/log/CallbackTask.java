/*
 * Delivers one log to the callback configured in StatsEnvironment; recordLog posts it on the main
 * thread beside the AddLogTask that batches the same map.
 */
package app.statistics.log;

import java.util.HashMap;

import app.core.StatsEnvironment;

public class CallbackTask implements Runnable {
    public final StatisticsManager manager;
    public final HashMap params;

    public CallbackTask(StatisticsManager manager, HashMap params){
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void run() {

        // A copy is taken so that removing "action" does not change the map that AddLogTask still
        // batches.
        HashMap<String,String> params = new HashMap<>(this.params);
        String action = params.get("action");
        params.remove("action");
        StatsEnvironment.getConfig().getCallback().upload(action, params);
    }
}
