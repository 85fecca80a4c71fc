/*
 * Keeps the character counter beside the advice field in step with its text and asks the fragment
 * to refresh its submit state after every edit.
 */
package app.feedback.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnobex.feature.feedback.R;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class FeedbackTextWatcher implements TextWatcher {
    public final FeedbackFragment fragment;

    public FeedbackTextWatcher(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView emptyView = (TextView) this.fragment.findViewCompat(R.id.tvCurTextNum);
        EditText emptyView2 = (EditText) this.fragment.findViewCompat(R.id.etAdVise);
        // The count is read from the etAdVise field itself rather than the passed Editable, so it
        // shows that field's full length, for example 12 for a 12-character entry.
        emptyView.setText(String.valueOf(emptyView2.getText().length()));
        FeedbackFragment.updateSubmitState(this.fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
