/*
 * Resumes uploading from the database after NetworkReceiver sees a usable network; sendFromDb
 * itself checks the network again.
 */
package app.statistics.log;

public class NetworkRetryTask implements Runnable {
    public final NetworkReceiver receiver;

    public NetworkRetryTask(NetworkReceiver receiver){
        this.receiver = receiver;
    }
    @Override
    public void run() {
        LogUploadPresenter.continueSendFromDb(receiver.presenter);
    }
}
