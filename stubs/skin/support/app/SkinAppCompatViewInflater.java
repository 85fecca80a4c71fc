// Stand-in for skin-support-appcompat (skin.support), which no registry serves: the inflater of
// the common framework tags. View, LinearLayout, FrameLayout, RelativeLayout, TextView, Button,
// EditText and ImageView are made as their AppCompat (or plain) class with the skin added: the
// background, text colour and image resources of the XML (or set later by resource id) are set
// again through SkinCompatResources on applySkin(), so they follow the current skin. Other tags
// are left to the next inflater.
package skin.support.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "View":
                return new SkinView(context, attrs);
            case "LinearLayout":
                return new SkinLinearLayout(context, attrs);
            case "FrameLayout":
                return new SkinFrameLayout(context, attrs);
            case "RelativeLayout":
                return new SkinRelativeLayout(context, attrs);
            case "TextView":
                return new SkinTextView(context, attrs);
            case "Button":
                return new SkinButton(context, attrs);
            case "EditText":
                return new SkinEditText(context, attrs);
            case "ImageView":
                return new SkinImageView(context, attrs);
            // Any other tag gives null here, including CheckBox, RadioButton, Spinner and
            // ProgressBar. The library's inflater makes these as skin-aware widgets, but in this
            // stub they are inflated by the next inflater and do not follow the skin.
            default:
                return null;
        }
    }

    /**
     * The text colour or image resource of a view, set again from the current skin. A colour or
     * image the app sets later by value replaces it and is kept.
     */
    private static final class ResourceHelper {
        private final View view;
        private int textColorResId;
        private int imageResId;
        private boolean applying;

        ResourceHelper(View view, AttributeSet attrs) {
            this.view = view;
            // This stub reads only textColor and the image source. The library's text helper also
            // keeps a TextView's hint colour and compound drawables so that they are re-skinned;
            // this stub does not.
            TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textColor, android.R.attr.src, androidx.appcompat.R.attr.srcCompat});
            try {
                textColorResId = a.getResourceId(0, 0);
                imageResId = a.getResourceId(2, a.getResourceId(1, 0));
            } finally {
                a.recycle();
            }
            if (SkinCompatResources.isSkinned()) {
                applySkin();
            }
        }

        void setImageResource(int resId) {
            imageResId = resId;
            if (resId == 0) {
                ((ImageView) view).setImageDrawable(null);
            } else {
                applySkin();
            }
        }

        void onTextColorSet() {
            if (!applying) {
                textColorResId = 0;
            }
        }

        void onImageSet() {
            if (!applying) {
                imageResId = 0;
            }
        }

        void applySkin() {
            applying = true;
            try {
                if (textColorResId != 0 && view instanceof TextView) {
                    ((TextView) view).setTextColor(SkinCompatResources.getColorStateList(view.getContext(), textColorResId));
                }
                if (imageResId != 0 && view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(SkinCompatResources.getDrawable(view.getContext(), imageResId));
                }
            } finally {
                applying = false;
            }
        }
    }

    private static final class SkinView extends View implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);

        SkinView(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, 0);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
        }
    }

    private static final class SkinLinearLayout extends LinearLayout implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);

        SkinLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, 0);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
        }
    }

    private static final class SkinFrameLayout extends FrameLayout implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);

        SkinFrameLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, 0);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
        }
    }

    private static final class SkinRelativeLayout extends RelativeLayout implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);

        SkinRelativeLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, 0);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
        }
    }

    private static final class SkinTextView extends AppCompatTextView implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);
        private final ResourceHelper resources;

        SkinTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, android.R.attr.textViewStyle);
            resources = new ResourceHelper(this, attrs);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void setTextColor(int color) {
            super.setTextColor(color);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void setTextColor(ColorStateList colors) {
            super.setTextColor(colors);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
            resources.applySkin();
        }
    }

    private static final class SkinButton extends AppCompatButton implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);
        private final ResourceHelper resources;

        SkinButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, android.R.attr.buttonStyle);
            resources = new ResourceHelper(this, attrs);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void setTextColor(int color) {
            super.setTextColor(color);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void setTextColor(ColorStateList colors) {
            super.setTextColor(colors);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
            resources.applySkin();
        }
    }

    private static final class SkinEditText extends AppCompatEditText implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);
        private final ResourceHelper resources;

        SkinEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, android.R.attr.editTextStyle);
            resources = new ResourceHelper(this, attrs);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void setTextColor(int color) {
            super.setTextColor(color);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void setTextColor(ColorStateList colors) {
            super.setTextColor(colors);
            if (resources != null) {
                resources.onTextColorSet();
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
            resources.applySkin();
        }
    }

    private static final class SkinImageView extends AppCompatImageView implements SkinCompatSupportable {
        private final SkinCompatBackgroundHelper background = new SkinCompatBackgroundHelper(this);
        private final ResourceHelper resources;

        SkinImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            background.loadFromAttributes(attrs, 0);
            resources = new ResourceHelper(this, attrs);
        }

        @Override
        public void setBackgroundResource(int resId) {
            super.setBackgroundResource(resId);
            if (background != null) {
                background.onSetBackgroundResource(resId);
            }
        }

        @Override
        public void setImageResource(int resId) {
            if (resources == null) {
                super.setImageResource(resId);
            } else {
                resources.setImageResource(resId);
            }
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            if (resources != null) {
                resources.onImageSet();
            }
        }

        @Override
        public void applySkin() {
            background.applySkin();
            resources.applySkin();
        }
    }
}
