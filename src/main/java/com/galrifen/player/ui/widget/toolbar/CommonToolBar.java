/*
 * Builds a skinnable toolbar with a back icon on the left, a centered title and a row of
 * right-side action views. The three-argument constructor inflates the layout, configures the left
 * icon and adds the title into the content container. Right-side views from setRightIcons or
 * setRightViews are styled by styleChildView and appended to the right container, with click
 * listeners built around this toolbar. applySkin re-reads skin colors for the icon, title,
 * background and children. Views are looked up through a per-instance id cache.
 */
package com.galrifen.player.ui.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.view.ViewCompat;

import c.g.a.skin.SkinManager;
import app.ui.util.ToolbarActionClickListener;
import app.ui.util.ToolbarCallback;
import app.ui.util.ToolbarInsetsListener;
import app.ui.util.ToolbarItemClickListener;
import app.ui.util.ToolbarNavClickListener;
import app.util2.MediaUiUtils;
import app.util.ScreenUtils;
import app.ui.StatusBarUtil;

import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView;
import com.galrifen.player.ui.widget.SkinCompatToolbarContainer;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.DefaultConstructorMarker;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class CommonToolBar extends ConstraintLayout implements SkinCompatSupportable {
    /**
     * Created lazily on the first cached lookup; it maps view ids to the views found for them.
     */
    public HashMap _$_findViewCache;
    /**
     * Stored only here; the click listeners receive this toolbar, so they can reach it through the
     * getter.
     */
    public ToolbarCallback toolBarCallback;
    /**
     * Created in the constructor before initTitleView adds it to the content container, so it is
     * never null afterwards unless setTvTitle passes null.
     */
    public TextView tvTitle;

    public CommonToolBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    // Bits 2 and 4 of the mask select the defaults for attributeSet and i
    public CommonToolBar(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        // With mask 6 both defaults apply, so the call becomes this(context, null, 0) whatever was
        // passed.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    /**
     * Walks the wrapper chain from this view's context through getBaseContext until an Activity
     * appears; returns null when the chain ends at a non-wrapper context first.
     */
    public final Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Requires tvTitle to be set and the layout to be inflated, since it adds the title into
     * clContent; the constructor calls it only after inflating.
     */
    public final void initTitleView() {
        TextView titleView = this.tvTitle;
        titleView.setId(ViewCompat.generateViewId());
        titleView.setTextSize(20.0f);
        titleView.setTextColor(SkinCompatResources.getColorStateList(titleView.getContext(), (int) R.color.textColorPrimary));
        // Style 1 is Typeface.BOLD; with one line, a 200 dp max width and END ellipsizing, long
        // titles are cut with an ellipsis.
        titleView.setTypeface(Typeface.defaultFromStyle(1));
        titleView.setMaxLines(1);
        titleView.setMaxWidth((int) ScreenUtils.dpToPx(titleView.getContext(), (float) 200));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 17 is Gravity.CENTER, and the -1, -1 layout params are MATCH_PARENT, so the title fills
        // the container and centers its text.
        titleView.setGravity(17);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((SkinCompatToolbarContainer) _$_findCachedViewById(com.galrifen.player.R.id.clContent)).addView(this.tvTitle);
    }

    /**
     * Gives every icon the same 45 dp square touch area; existing layout params are resized in
     * place so their type is kept, otherwise new ConstraintLayout params are created.
     */
    public final void setImageParams(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (imageView.getLayoutParams() != null) {
            imageView.getLayoutParams().width = (int) ScreenUtils.dpToPx(getContext(), (float) 45);
            imageView.getLayoutParams().height = (int) ScreenUtils.dpToPx(getContext(), (float) 45);
        } else {
            imageView.setLayoutParams(new ConstraintLayout.LayoutParams((int) ScreenUtils.dpToPx(getContext(), (float) 45), (int) ScreenUtils.dpToPx(getContext(), (float) 45)));
        }
        MediaUiUtils.setSelectableItemBackground(imageView, true);
    }

    // Looks up views by id once and caches them
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            // A missing id stores null, so that id is searched again on every later call.
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public ToolbarCallback getToolBarCallback() {
        return this.toolBarCallback;
    }

    public final TextView getTvTitle() {
        return this.tvTitle;
    }

    /**
     * Re-applies the colors chosen in the constructor and styleChildView so they follow the
     * current skin.
     */
    @Override // skin.support.widget.SkinCompatSupportable
    public void applySkin() {
        SkinManager.Companion companion = SkinManager.Companion;
        ImageView imageView = (ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft);
        companion.applyIconTint(imageView);
        this.tvTitle.setTextColor(SkinCompatResources.getColorStateList(getContext(), (int) R.color.textColorPrimary));
        ColorStateList colorStateList = SkinCompatResources.getColorStateList(getContext(), (int) R.color.pageBackgroundColor);
        setBackgroundColor(colorStateList.getDefaultColor());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Clickable children get their selectable background set again, and children that are
            // skinnable themselves refresh through their own applySkin.
            if (childAt.isClickable()) {
                MediaUiUtils.setSelectableItemBackground(childAt, true);
            }
            if (childAt instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) childAt).applySkin();
            }
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(com.galrifen.player.R.id.llRightContainer);
        int childCount2 = linearLayout.getChildCount();
        // The right container is walked separately so the action views added by setRightIcons and
        // setRightViews are refreshed too.
        for (int i2 = 0; i2 < childCount2; i2++) {
            View childAt2 = ((LinearLayout) _$_findCachedViewById(com.galrifen.player.R.id.llRightContainer)).getChildAt(i2);
            if (childAt2.isClickable()) {
                MediaUiUtils.setSelectableItemBackground(childAt2, true);
            }
            if (childAt2 instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) childAt2).applySkin();
            }
        }
    }

    // Full screen width; height is the toolbar plus the status bar on API 21+
    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        // The incoming measure specs are ignored: width is forced to the screen width and height
        // to the computed value, both with mode EXACTLY (1073741824).
        int i3;
        if (Build.VERSION.SDK_INT >= 21) {
            int toolbarHeight = (int) ScreenUtils.dpToPx(getContext(), 56.0f);
            Context context = getContext();
            // The status bar height is added because the constructor pads the top by that amount
            // on API 21+; at density 2, 56 dp is 112 px, and a 48 px status bar gives 160 px with
            // 112 px left for content.
            i3 = StatusBarUtil.getStatusBarHeight(context) + toolbarHeight;
        } else {
            i3 = (int) ScreenUtils.dpToPx(getContext(), 56.0f);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(getContext()), 1073741824), View.MeasureSpec.makeMeasureSpec(i3, 1073741824));
    }

    public final void setLeftIconResource(int i) {
        ((ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft)).setImageResource(i);
    }

    public final void setLeftIconVisibility(int i) {
        ImageView imageView = (ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft);
        imageView.setVisibility(i);
    }

    /**
     * Each resource id becomes a new icon view appended after any existing ones; nothing is
     * cleared, so repeated calls accumulate icons.
     */
    public final void setRightIcons(int... resIds) {
        for (IndexedValue<Integer> item : ArraysKt.withIndex(resIds)) {
            SkinColorFilterImageView skinColorFilterImageView = new SkinColorFilterImageView(getContext(), (AttributeSet) null, 0, 6, null);
            skinColorFilterImageView.setImageResource(((Number) item.getValue()).intValue());
            // The listener receives the indexed item, whose index counts from 0 within this call
            // only, so a second call produces indices that repeat earlier ones.
            skinColorFilterImageView.setOnClickListener(new ToolbarItemClickListener(this, item));
            styleChildView(skinColorFilterImageView);
            ((LinearLayout) _$_findCachedViewById(com.galrifen.player.R.id.llRightContainer)).addView(skinColorFilterImageView);
        }
    }

    /**
     * Caller-supplied views are restyled and appended; a view that already has a parent would make
     * addView throw.
     */
    public final void setRightViews(View... views) {
        for (IndexedValue<View> item : ArraysKt.withIndex(views)) {
            ((View) item.getValue()).setOnClickListener(new ToolbarActionClickListener(this, item));
            styleChildView((View) item.getValue());
            ((LinearLayout) _$_findCachedViewById(com.galrifen.player.R.id.llRightContainer)).addView((View) item.getValue());
        }
    }

    public final void setRightViewsVisibility(int i) {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(com.galrifen.player.R.id.llRightContainer);
        linearLayout.setVisibility(i);
    }

    /**
     * Acts on whatever tvTitle currently holds, including a view set through setTvTitle.
     */
    public final void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public final void setTitleGravity(int i) {
        this.tvTitle.setGravity(i);
    }

    public void setToolBarCallback(ToolbarCallback toolBarCallback) {
        this.toolBarCallback = toolBarCallback;
    }

    /**
     * Only replaces the reference; the new view is not added to the layout, while setTitle and
     * applySkin act on it from then on.
     */
    public final void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * Every view gets a fresh id; ImageViews get the icon sizing and return early, TextViews get
     * accent text, 10 dp padding, 16 sp size and a selectable background, and other views are only
     * given the id.
     */
    public final void styleChildView(View view) {
        view.setId(ViewCompat.generateViewId());
        if (view instanceof ImageView) {
            setImageParams((ImageView) view);
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(SkinCompatResources.getColorStateList(getContext(), (int) R.color.colorAccent));
            int padding = ScreenUtils.dpToPx(getContext(), 10.0f);
            view.setPadding(padding, padding, padding, padding);
            textView.setTextSize(16.0f);
            textView.setBackground(SkinCompatResources.getDrawable(getContext(), (int) R.drawable.selectable_item_background));
        }
    }

    public CommonToolBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The title view is created before inflation because initTitleView, called below, needs
        // it.
        this.tvTitle = new TextView(context);
        LayoutInflater.from(context).inflate((int) R.layout.view_title, this);
        ((ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft)).setImageResource(R.drawable.ic_navi_back);
        ((ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft)).setOnClickListener(new ToolbarNavClickListener(this));
        ImageView imageView = (ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft);
        // The rotation angle comes from an integer resource, so it can differ by configuration
        // without code changes.
        imageView.setRotationY((float) context.getResources().getInteger(R.integer.angle_rtl_180));
        ImageView imageView2 = (ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft);
        setImageParams(imageView2);
        SkinManager.Companion companion = SkinManager.Companion;
        ImageView imageView3 = (ImageView) _$_findCachedViewById(com.galrifen.player.R.id.ivLeft);
        companion.applyIconTint(imageView3);
        initTitleView();
        ColorStateList colorStateList = SkinCompatResources.getColorStateList(context, (int) R.color.pageBackgroundColor);
        setBackgroundColor(colorStateList.getDefaultColor());
        // Being focusable in touch mode lets the toolbar take focus when tapped.
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            setOnApplyWindowInsetsListener(new ToolbarInsetsListener(this, context));
            // The top padding keeps content below the status bar and matches the extra height
            // onMeasure adds on the same API levels.
            setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
            setFitsSystemWindows(true);
        }
    }
}
