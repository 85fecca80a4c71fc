/*
 * Stores an in-memory batch in the database after the request failed with an exception, so that a
 * later sendFromDb can retry it.
 */
package app.statistics.log;

public class SaveLogOnFailTask implements Runnable {
    public final LogUploadCallback callback;

    public SaveLogOnFailTask(LogUploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUploadPresenter.saveBatch(callback.presenter, callback.logBatch);
    }
}
