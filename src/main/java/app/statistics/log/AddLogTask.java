/*
 * Carries one log map and its priority from StatisticsManager.recordLog onto the AnalyticsUtils
 * queue, where run hands them to handleLog through dispatchLog.
 */
package app.statistics.log;

import java.util.HashMap;

public class AddLogTask implements Runnable {
    public final StatisticsManager manager;
    public final HashMap params;
    public final int priority;

    public AddLogTask(StatisticsManager manager, HashMap params, int priority){
        this.manager = manager;
        this.params = params;
        this.priority = priority;
    }

    @Override
    public void run() {
        StatisticsManager.dispatchLog(manager, params, priority);
    }
}
