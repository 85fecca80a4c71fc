/*
 * Continues the upload chain after a success by asking the presenter for the next database row.
 */
package app.statistics.log;

public class SendNextTask implements Runnable {
    public final LogUploadCallback callback;

    public SendNextTask(LogUploadCallback callback){
        this.callback = callback;
    }
    @Override
    public void run() {
        LogUploadPresenter.continueSendFromDb(callback.presenter);
    }
}
