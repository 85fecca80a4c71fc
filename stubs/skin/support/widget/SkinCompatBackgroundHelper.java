// Stand-in for skin-support (skin.support), which no registry serves: keeps the background
// resource of a view (from its XML attributes or setBackgroundResource) and sets it again
// through SkinCompatResources on applySkin(), so the background follows the current skin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        if (SkinCompatResources.isSkinned()) {
            applySkin();
        }
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        if (SkinCompatResources.isSkinned()) {
            applySkin();
        }
    }

    public void applySkin() {
        if (backgroundResId == 0) {
            return;
        }
        // setBackground takes the drawable's padding; the view keeps its own
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(SkinCompatResources.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
