/*
 * Detects taps on the per-image delete icons inside the llImage row of a FeedbackFragment by
 * hit-testing raw screen coordinates. onTouch arms the gesture on a down event over an icon and
 * keeps consuming later events while armed. On release over an icon it asks the fragment to remove
 * that image, with deletePressed and pressedIndex carrying the state between the two events.
 */
package app.feedback.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnobex.feature.feedback.R;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;

public final class DeleteImageTouchListener implements View.OnTouchListener {
    public final FeedbackFragment fragment;
    public boolean deletePressed;
    public int pressedIndex;

    public DeleteImageTouchListener(FeedbackFragment fragment1) {
        this.fragment = fragment1;
    }

    // Returns true and remembers the child index when the event lies on a child's delete icon.
    public final boolean hitTestDeleteIcon(MotionEvent motionEvent) {
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        // Index of the last child; an empty row gives -1 and never hits.
        int childCount = ((LinearLayout) this.fragment.findViewCompat(R.id.llImage)).getChildCount() - 1;
        if (childCount < 0) {
            return false;
        }
        int i = 0;
        while (true) {
            View childAt = ((LinearLayout) this.fragment.findViewCompat(R.id.llImage)).getChildAt(i);
            ImageView imageView = childAt.findViewById(R.id.ivDelete);
            if (imageView != null) {
                int[] iArr = {0, 0};
                // The icon's screen position is compared with the raw event coordinates, so the
                // test works whatever view the listener is attached to.
                imageView.getLocationOnScreen(iArr);
                if (rawX >= ((float) iArr[0]) && rawX <= ((float) (iArr[0] + imageView.getWidth())) && rawY >= ((float) iArr[1]) && rawY <= ((float) (iArr[1] + imageView.getHeight()))) {
                    this.pressedIndex = i;
                    this.deletePressed = true;
                    return true;
                }
            }
            if (i != childCount) {
                i++;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is a down event, and state is reset at the start of each new gesture.
        if (motionEvent != null && motionEvent.getAction() == 0) {
            this.deletePressed = false;
            this.pressedIndex = 0;
            if (hitTestDeleteIcon(motionEvent)) {
                return true;
            }
        } else if (motionEvent == null || motionEvent.getAction() != 1 || !this.deletePressed) {
            return this.deletePressed;
        } else {
            // The release is tested again and pressedIndex is overwritten, so the image removed is
            // the one under the finger at release; releasing off every icon removes nothing and
            // leaves deletePressed set until the next down event.
            if (hitTestDeleteIcon(motionEvent)) {
                FeedbackFragment.removeImage(this.fragment, this.pressedIndex);
                this.deletePressed = false;
                this.pressedIndex = 0;
            }
            return true;
        }
        return this.deletePressed;
    }
}
