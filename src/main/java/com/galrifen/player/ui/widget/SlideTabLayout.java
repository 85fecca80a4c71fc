/*
 * Builds a horizontal tab strip from a ViewPager's adapter, with one inflated tab per page showing
 * its title, and an indicator "thumb" view appended as the last child. A page change listener
 * stores the scroll position in curPosition and curPositionOffset, then rescales the titles and
 * slides the thumb through updateTabScale. onMeasure computes thumbY from the tallest title.
 * onLayout reapplies updateTabScale after the LinearLayout pass, so the thumb's manual layout
 * wins. Selection colours are set in selectTab and reapplied from each title's selected state in
 * applySkin.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.placeholder.PageSwitchClickListener;

import com.galrifen.videoplayer.R;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public final class SlideTabLayout extends LinearLayout implements SkinCompatSupportable {

    // text size
    public float maxTextSize = 16f;
    public float minTextSize = 14f;
    /**
     * Derived once when the field is initialised: 14 / 16 = 0.875, so offsetTextSize is 0.125.
     * setMaxTextSize and setMinTextSize do not recompute either value.
     */
    public float baseSize = minTextSize / maxTextSize;
    public float offsetTextSize = 1 - baseSize;

    /**
     * Latest scroll position and offset from the pager, kept so onLayout can reapply the same
     * scale and thumb position.
     */
    public int curPosition;
    public float curPositionOffset;

    public View thumb;
    /**
     * Top edge of the thumb, computed in onMeasure and used by updateTabScale.
     */
    public int thumbY;

    public HashMap _$_findViewCache;

    public SlideTabLayout( Context context ) {
        this( context, null );
    }

    public SlideTabLayout( Context context, AttributeSet attributeSet ) {
        this( context, attributeSet, 0 );
    }

    public SlideTabLayout( Context context, AttributeSet attributeSet, int style ) {
        super( context, attributeSet, style );
    }

    public final SlideTabLayout setupWithViewPager(ViewPager viewPager) {

        // Does nothing unless the pager already has an adapter. Each successful call rebuilds the
        // tabs and registers one more page listener.
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                removeAllViews();
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    // Inflated with attachToRoot false so addView below controls insertion; each
                    // tab must contain R.id.textView, which selectTab, applySkin and
                    // updateTabScale look up.
                    View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_tab, this, false);
                    TextView textView = rootView.findViewById(R.id.textView);
                    textView.setText(adapter.getPageTitle(i));
                    rootView.setOnClickListener(new PageSwitchClickListener(viewPager, i));
                    addView(rootView);
                }
                // Runs before the thumb is added, so only tab views are present at this point.
                selectTab(0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels) {
                        setCurPosition(position);
                        setCurPositionOffset(positionOffset);
                        updateTabScale(getCurPosition(), getCurPositionOffset());
                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectTab(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Added after the tabs so the thumb is the last child and tab indices match page
                // indices.
                addThumb();
            }
        }
        return this;
    }

    public final void addThumb() {
        thumb = new View(getContext());
        View view = thumb;
        if (view != null) {
            // The 20dp by 2dp size stored here is read back in onMeasure to measure the thumb
            // exactly.
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dimen_20dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_2dp)
            ));
        }
        View view1 = thumb;
        if (view1 != null) {
            view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        addView(thumb);
    }

    public final void selectTab( int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView textView;
            // The thumb is also a child, but it has no R.id.textView, so it is skipped by the null
            // check below.
            View childAt = getChildAt(i);
            if (childAt != null) {
                textView = childAt.findViewById(R.id.textView);
            } else {
                textView = null;
            }
            if (textView != null) {
                if (i == position) {
                    textView.setSelected(true);
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.colorPrimary));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.textColorPrimary));
                }
            }
        }
    }

    @Override
    public void applySkin() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView textView;
            View childAt = getChildAt(i);
            if (childAt != null) {
                textView = childAt.findViewById(R.id.textView);
            } else {
                textView = null;
            }
            if (textView != null) {
                // Relies on the selected flag set by selectTab, so a skin change keeps the current
                // tab highlighted.
                if (textView.isSelected()) {
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.colorPrimary));
                } else {
                    textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.textColorPrimary));
                }
            }
        }
    }



    public final void updateTabScale(int position, float positionOffset) {

        // Position must be a tab index that has a text view. For the last tab, the next child is
        // the thumb, whose missing text view leaves nextChildTextView null.
        View child = getChildAt(position);
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        TextView childTextView = child.findViewById(R.id.textView);

        float nextChildOffset = 0f;
        TextView nextChildTextView = null;
        if (position < getChildCount() - 1) {
            View nextChild = getChildAt(position + 1);
            float nextChildCenter = (nextChild.getLeft() + nextChild.getRight()) / 2f;
            nextChildOffset = nextChildCenter - childCenter;
            nextChildTextView = nextChild.findViewById(R.id.textView);
        }

        View thumb = this.thumb;
        if (thumb != null) {
            // The thumb is centred on the current tab and moves toward the next tab's centre by
            // the offset. E.g. centres 100 and 200, width 40 and offset 0.5 give left 100 - 20 +
            // 50 = 130 and right 170.
            float thumbLeft = childCenter - (thumb.getMeasuredWidth() / 2) + (nextChildOffset * positionOffset);
            float thumbRight = thumbLeft + thumb.getMeasuredWidth();
            thumb.layout((int)thumbLeft, thumbY, (int)thumbRight, thumbY + thumb.getMeasuredHeight());
        }

        // The current title shrinks from scale 1.0 at offset 0 toward 0.875 as the offset reaches
        // 1, while the next title grows in step; at 0.5 both are 0.9375.
        float childScale = baseSize + ((1 - positionOffset) * offsetTextSize);
        childTextView.setScaleX(childScale);
        childTextView.setScaleY(childScale);

        if (nextChildTextView != null) {
            float nextChildScale = baseSize + (positionOffset * offsetTextSize);
            nextChildTextView.setScaleX(nextChildScale);
            nextChildTextView.setScaleY(nextChildScale);
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View view = thumb;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                View view2 = thumb;
                // The thumb is measured separately at its exact layout size because updateTabScale
                // places it by hand using the measured width and height.
                view2.measure(
                    MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
            }
        }

        int childCount = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            TextView textView = (TextView) childAt.findViewById(R.id.textView);
            if (textView != null) {
                if (textView.getMeasuredHeight() > maxHeight) {
                    maxHeight = textView.getMeasuredHeight();
                }
            }
        }

        // Places the thumb 2dp below the bottom of a title of the tallest height centred in the
        // strip, e.g. strip 48 and title 20 give 34 plus 2dp.
        thumbY = (int)(((float) (getMeasuredHeight() + maxHeight)) / 2f + getResources().getDimensionPixelOffset(R.dimen.dimen_2dp));
    }

    @Override
    public void onLayout( boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View current = getChildAt(curPosition);
        // The guard skips layout when curPosition has no child or when that child is the thumb.
        if (current != null && current.findViewById(R.id.textView) != null) {
            updateTabScale(curPosition, curPositionOffset);
        }
    }

    public final float getBaseSize() {
        return this.baseSize;
    }

    public final int getCurPosition() {
        return this.curPosition;
    }

    public final float getCurPositionOffset() {
        return this.curPositionOffset;
    }

    public final float getMaxTextSize() {
        return this.maxTextSize;
    }

    public final float getMinTextSize() {
        return this.minTextSize;
    }

    public final float getOffsetTextSize() {
        return this.offsetTextSize;
    }

    public final View getThumb() {
        return this.thumb;
    }

    public final int getThumbY() {
        return this.thumbY;
    }

    public final void setBaseSize( float f) {
        this.baseSize = f;
    }

    public final void setCurPosition( int i) {
        this.curPosition = i;
    }

    public final void setCurPositionOffset( float f) {
        this.curPositionOffset = f;
    }

    public final void setMaxTextSize( float f) {
        this.maxTextSize = f;
    }

    public final void setMinTextSize( float f) {
        this.minTextSize = f;
    }

    public final void setOffsetTextSize( float f) {
        this.offsetTextSize = f;
    }

    public final void setThumb( View view) {
        this.thumb = view;
    }

    public final void setThumbY( int i) {
        this.thumbY = i;
    }

    public View _$_findCachedViewById(int i) {
        // The cache is created lazily. A stored null reads back as null, so misses are looked up
        // again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
