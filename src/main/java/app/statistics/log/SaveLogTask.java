/*
 * Stores an in-memory batch in the database after the server rejected it, leaving it for the next
 * retry.
 */
package app.statistics.log;

public class SaveLogTask implements Runnable {
    public final LogUploadCallback callback;

    public SaveLogTask(LogUploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUploadPresenter.saveBatch(callback.presenter, callback.logBatch);
    }
}
