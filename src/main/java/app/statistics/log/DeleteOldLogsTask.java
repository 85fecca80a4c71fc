/*
 * Deletes cached log rows older than three days, then starts uploading what is left, so expired
 * rows are never sent.
 */
package app.statistics.log;

import com.ixnobex.feature.statistics.db.StatisticsDataBase;

import app.log.util.AnalyticsUtils;

public class DeleteOldLogsTask implements Runnable {
    public final LogUploadPresenter presenter;

    public DeleteOldLogsTask(LogUploadPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The cutoff is now minus 3 × 24 × 3600 × 1000 = 259,200,000 ms; the long suffix keeps the
        // product from overflowing int.
        int counts = StatisticsDataBase.getInstance().logDao().deleteBefore(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        AnalyticsUtils.logDebug("--LogUploadPresenter-- delete history log count" + counts);
        LogUploadPresenter.continueSendFromDb(presenter);
    }
}
