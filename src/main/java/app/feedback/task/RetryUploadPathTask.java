/*
 * Runnable that increments FeedbackNetworkManager's upload-path retry counter, then calls
 * getUploadPath with the forced flag and the value held in pathRef.
 */
package app.feedback.task;

import com.ixnobex.feature.feedback.network.FeedbackNetworkManager;

import app.ref.ObjectHolder;

public final class RetryUploadPathTask implements Runnable {
    public final boolean isForced;
    public final ObjectHolder pathRef;

    public RetryUploadPathTask(boolean isForced, ObjectHolder pathRef) {
        this.isForced = isForced;
        this.pathRef = pathRef;
    }

    public final void run() {
        FeedbackNetworkManager manager = FeedbackNetworkManager.INSTANCE;
        manager.setGetUploadPathRetryTime(manager.getGetUploadPathRetryTime() + 1);
        // pathRef.value is read when the task runs, not when it is built, so later changes to the
        // holder are seen. The cast requires the value to be a String or null.
        FeedbackNetworkManager.INSTANCE.getUploadPath(this.isForced, (String) this.pathRef.value);
    }
}
