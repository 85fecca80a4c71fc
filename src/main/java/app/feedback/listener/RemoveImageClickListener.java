/*
 * Click listener bound to one image index; each click asks FeedbackFragment.removeImage to remove
 * the image at that fixed index, whatever view was clicked.
 */
package app.feedback.listener;

import android.view.View;

import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class RemoveImageClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;
    public final int index;

    public RemoveImageClickListener(FeedbackFragment feedbackFragment, int i) {
        this.fragment = feedbackFragment;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        FeedbackFragment.removeImage(this.fragment, this.index);
    }
}
