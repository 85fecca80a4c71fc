/*
 * Click listener tied to one image's UploadModel that asks the fragment to upload that image
 * again.
 */
package app.feedback.listener;

import android.view.View;

import com.ixnobex.feature.feedback.model.UploadModel;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class RetryUploadClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;
    public final UploadModel model;

    public RetryUploadClickListener(FeedbackFragment feedbackFragment, UploadModel UploadModel) {
        this.fragment = feedbackFragment;
        this.model = UploadModel;
    }

    @Override
    public final void onClick(View view) {
        // Images already marked successful are skipped, so a repeated click does not upload them
        // twice.
        if (!this.model.isSuccess()) {
            FeedbackFragment.retryUpload(this.fragment, this.model);
        }
    }
}
