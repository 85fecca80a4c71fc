/*
 * Receives an image upload result and passes it to an UploadCallbackRunnable posted through
 * MainThreadRunner. The runnable also gets the fragment, the image's UploadModel, a temporary-file
 * flag and the file itself.
 */
package app.feedback.listener;

import app.base.util.thread.MainThreadRunner;

import com.ixnobex.feature.feedback.model.UploadModel;
import com.ixnobex.feature.feedback.network.IFeedbackUploadImg;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

import kotlin.jvm.internal.Ref;

public final class ImageUploadCallback implements IFeedbackUploadImg {
    public final Ref.BooleanRef fileRef;
    public final FeedbackFragment fragment;
    public final UploadModel model;
    public final Ref.ObjectRef file;

    public ImageUploadCallback(FeedbackFragment feedbackFragment, UploadModel UploadModel, Ref.BooleanRef booleanRef, Ref.ObjectRef objectRef) {
        this.fragment = feedbackFragment;
        this.model = UploadModel;
        // When fileRef is true, the runnable deletes the File held in file after it handles the
        // result.
        this.fileRef = booleanRef;
        this.file = objectRef;
    }

    @Override
    public void onUpload(boolean success, String path) {
        MainThreadRunner.post(new UploadCallbackRunnable(this, success, path));
    }
}
