/*
 * Click listener that hands every click to FeedbackFragment.pickImage for its fragment, whatever
 * view was clicked.
 */
package app.feedback.listener;

import android.view.View;

import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class PickImageClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public PickImageClickListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(View view) {
        FeedbackFragment.pickImage(this.fragment);
    }
}
