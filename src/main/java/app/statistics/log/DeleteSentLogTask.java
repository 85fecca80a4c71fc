/*
 * Removes the database row of a batch the server accepted; LogUploadCallback posts it only when
 * the batch came from the database.
 */
package app.statistics.log;

import com.ixnobex.feature.statistics.db.StatisticsDataBase;

public class DeleteSentLogTask implements Runnable {
    public final LogUploadCallback callback;

    public DeleteSentLogTask(LogUploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        StatisticsDataBase.getInstance().logDao().delete(callback.cacheEntity);
    }
}
