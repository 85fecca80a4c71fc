/*
 * Timer started by handleLog that uploads the pending batch once the configured timeout has passed
 * without the batch filling up.
 */
package app.statistics.log;

public class TimedFlushTask implements Runnable {
    public final StatisticsManager manager;

    public TimedFlushTask(StatisticsManager manager){
        this.manager = manager;
    }
    @Override
    public void run() {

        // Cleared first so that the next handleLog can start a fresh timer even when there is
        // nothing to upload now.
        StatisticsManager.setPendingTask(manager, null);
        // The batch may already have been uploaded by size, priority or a flush; a null or empty
        // batch is skipped.
        if(StatisticsManager.getPendingLog(manager) != null && StatisticsManager.getPendingLog(manager).getLogMaps() != null && !StatisticsManager.getPendingLog(manager).getLogMaps().isEmpty()) {
            StatisticsManager.getUploader(manager).addMultiLog(StatisticsManager.getPendingLog(manager));
            StatisticsManager.setPendingLog(manager, null);
        }
    }
}
