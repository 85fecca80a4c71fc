/*
 * Click listener that forwards every click to FeedbackFragment.submitFeedback for the fragment it
 * was created with.
 */
package app.feedback.listener;

import android.view.View;

import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;

    public SubmitClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FeedbackFragment.submitFeedback(this.fragment);
    }
}
