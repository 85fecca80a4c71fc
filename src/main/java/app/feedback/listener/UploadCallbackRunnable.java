/*
 * Applies one image upload result. It hides the fragment's loading dialog and, on success, records
 * the network path and success on the UploadModel. On failure it shows a toast, marks the model
 * failed and refreshes the image layout.
 */
package app.feedback.listener;

import app.ui.ToastUtils;

import com.ixnobex.feature.feedback.R;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

import java.io.File;

public final class UploadCallbackRunnable implements Runnable {
    public final ImageUploadCallback callback;
    public final String netPath;
    public final boolean success;

    public UploadCallbackRunnable(ImageUploadCallback callback, boolean success, String netPath) {
        this.callback = callback;
        this.success = success;
        this.netPath = netPath;
    }

    @Override
    public final void run() {
        FeedbackFragment.hideLoading(this.callback.fragment);
        if (this.success) {
            this.callback.model.setNetPath(this.netPath);
            this.callback.model.setSuccess(true);
        } else {
            ToastUtils.showToast(R.string.upload_fail);
            this.callback.model.setSuccess(false);
            FeedbackFragment.updateImageLayout(this.callback.fragment);
        }
        // After either outcome, the file flagged as temporary by fileRef is deleted if it still
        // exists.
        if (this.callback.fileRef.element && ((File) this.callback.file.element).exists()) {
            ((File) this.callback.file.element).delete();
        }
    }
}
