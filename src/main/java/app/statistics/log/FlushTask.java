/*
 * Uploads the pending batch without waiting for its size or timeout, and clears it afterward so
 * the same batch is not handed over twice.
 */
package app.statistics.log;

public class FlushTask implements Runnable {
    public final StatisticsManager manager;

    public FlushTask(StatisticsManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        // Null and empty batches are skipped, so a flush with nothing collected makes no request
        // and writes no row.
        if(StatisticsManager.getPendingLog(manager) != null && StatisticsManager.getPendingLog(manager).getLogMaps() != null && !StatisticsManager.getPendingLog(manager).getLogMaps().isEmpty()) {
            StatisticsManager.getUploader(manager).addMultiLog(StatisticsManager.getPendingLog(manager));
            StatisticsManager.setPendingLog(manager, null);
        }
    }
}
