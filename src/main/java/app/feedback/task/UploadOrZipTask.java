/*
 * Runnable that, when isImage is set, uploads imagePath through FeedbackNetworkManager, and
 * otherwise zips imagePath into zipPath.
 */
package app.feedback.task;

import com.ixnobex.feature.feedback.network.FeedbackNetworkManager;

public final class UploadOrZipTask implements Runnable {
    public final boolean isImage;
    public final String imagePath;
    public final String zipPath;

    public UploadOrZipTask(boolean isImage, String imagePath, String zipPath) {
        this.isImage = isImage;
        this.imagePath = imagePath;
        this.zipPath = zipPath;
    }

    public final void run() {
        if (this.isImage) {
            FeedbackNetworkManager.INSTANCE.uploadImg(this.imagePath);
        } else {
            // imagePath is passed as the source in this branch as well, and zipPath is used only
            // here.
            FeedbackNetworkManager.INSTANCE.zipFile(this.imagePath, this.zipPath);
        }
    }
}
