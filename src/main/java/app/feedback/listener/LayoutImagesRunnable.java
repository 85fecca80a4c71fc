/*
 * Sizes the image row of a FeedbackFragment once its width is known: it derives the width of each
 * image slot, sets the row height, and then asks the fragment to rebuild the image layout.
 */
package app.feedback.listener;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnobex.feature.feedback.R;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class LayoutImagesRunnable implements Runnable {
    public final FeedbackFragment fragment;

    public LayoutImagesRunnable(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void run() {
        // Returns quietly when the row view cannot be found.
        if (this.fragment.findViewCompat(R.id.llImage) == null) {
            return;
        }
        Resources resources;
        Resources resources2;
        // With no context the gap term is 0. Example: a row 1000 px wide with dp_14 at 42 px gives
        // (1000 - 168) / 4 = 208 px per slot.
        Context context = this.fragment.getContext();
        // The row width, minus four dp_14 gaps, is split into four image slots.
        FeedbackFragment.setImageItemWidth(this.fragment, (((LinearLayout) this.fragment.findViewCompat(R.id.llImage)).getWidth() - ((context == null || (resources = context.getResources()) == null) ? 0 : resources.getDimensionPixelOffset(R.dimen.dp_14)) * 4) / 4);
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) this.fragment.findViewCompat(R.id.llImage)).getLayoutParams();
        int imageRowHeight = FeedbackFragment.getImageRowHeight(this.fragment);
        Context context2 = this.fragment.getContext();
        // Row height is the fragment's image row height plus a dp_24 margin; this margin is also 0
        // without a context.
        layoutParams.height = imageRowHeight + ((context2 == null || (resources2 = context2.getResources()) == null) ? 0 : resources2.getDimensionPixelOffset(R.dimen.dp_24));
        ((LinearLayout) this.fragment.findViewCompat(R.id.llImage)).requestLayout();
        FeedbackFragment.updateImageLayout(this.fragment);
    }
}
