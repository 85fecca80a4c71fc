/*
 * Runnable that increments the shared put-file retry counter on FeedbackNetworkManager, then calls
 * putFile with the captured forced flag and both paths.
 */
package app.feedback.task;

import com.ixnobex.feature.feedback.network.FeedbackNetworkManager;

public final class PutFileTask implements Runnable {
    public final boolean isForced;
    public final String remotePath;
    public final String localPath;

    public PutFileTask(boolean isForced, String remotePath, String localPath) {
        this.isForced = isForced;
        this.remotePath = remotePath;
        this.localPath = localPath;
    }

    public final void run() {
        FeedbackNetworkManager manager = FeedbackNetworkManager.INSTANCE;
        // The counter rises before putFile is called, so the count already includes the attempt
        // now starting.
        manager.setPutfileRetryTime(manager.getPutfileRetryTime() + 1);
        FeedbackNetworkManager.INSTANCE.putFile(this.isForced, this.remotePath, this.localPath);
    }
}
