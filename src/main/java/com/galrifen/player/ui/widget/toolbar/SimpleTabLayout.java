/*
 * Builds a centred row of page titles for a ViewPager, one Tab per adapter page, and keeps their
 * look in step with the selected page. setUpWithViewPager must run first: it fills tabs, creates
 * playingView beside the second title, and installs a page listener that restyles the titles and
 * calls updatePlayingState. currentItem is written by that listener and read by updatePlayingState
 * to decide whether the playing indicator fades in or out. Attaching to and detaching from a
 * window registers and removes a playback callback, and applySkin recolours the titles by their
 * selected flag.
 */
package com.galrifen.player.ui.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.util.TabClickListener;
import app.ui.util.TabGuideDismissRunnable;
import app.ui.util.TabHideAnimatorListener;
import app.ui.util.TabLayoutTimeCallback;
import app.util2.MediaUiUtils;

import com.ixnobex.feature.audio.player.views.AudioPlayingView;
import com.galrifen.videoplayer.R;

import app.audio.history.PlaybackStatus;
import app.util.ScreenUtils;
import player.audio.callback.AudioPlayerCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public final class SimpleTabLayout extends LinearLayout implements SkinCompatSupportable {
    /**
     * Only touched in onPageSelected, and only when non-null, so the layout works without it.
     */
    public ImageView indicatorView;
    /**
     * Created only for page index 1 in setUpWithViewPager; updatePlayingState dereferences it and
     * throws if it was never created.
     */
    public AudioPlayingView playingView;
    /**
     * Filled in adapter order, so an entry's list index equals its position.
     */
    public List<Tab> tabs;
    public ViewPager viewPager;
    /**
     * Starts at 0 on each setup and follows the pager through onPageSelected.
     */
    public int currentItem;
    /**
     * Kept so the next setUpWithViewPager call can detach it from the old pager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;


    public SimpleTabLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public SimpleTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public SimpleTabLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tabs = new ArrayList();
        setGravity(17);
    }

    public final int getCurrentItem() {
        return this.currentItem;
    }

    public final void setCurrentItem(int i) {
        this.currentItem = i;
    }

    public final void setUpWithViewPager(ViewPager viewPager) {
        Intrinsics.checkParameterIsNotNull(viewPager, "viewPager");
        // Rebuilding from scratch keeps repeated calls from stacking duplicate titles and tabs.
        // The stored listener is removed from the previous pager and dropped before a new one is
        // made.
        removeAllViews();
        this.tabs.clear();
        this.currentItem = 0;
        ViewPager.OnPageChangeListener listener = this.pageChangeListener;
        if (listener != null) {
            if (this.viewPager != null) {
                this.viewPager.removeOnPageChangeListener(listener);
            }
            this.pageChangeListener = null;
        }
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Boxed so that a pager with no adapter gives null here and reaches the throwing else
        // branch after the layout has already been cleared.
        Integer valueOf = adapter != null ? Integer.valueOf(adapter.getCount()) : null;
        if (valueOf != null) {
            int intValue = valueOf.intValue();
            for (int i = 0; i < intValue; i++) {
                // create title view
                Context context = getContext();
                TextView createTextView = new TextView(context);
                // The Tab constructor sizes the title and gives it margins and a click listener
                // but does not add it to this layout; that happens below.
                Tab tab = new Tab(createTextView, i);
                TextView tvTitle = tab.getTvTitle();
                PagerAdapter adapter2 = viewPager.getAdapter();
                tvTitle.setText(adapter2 != null ? adapter2.getPageTitle(i) : null);
                // Page 0 starts selected to match currentItem being reset to 0: bold, accent
                // colour, full scale and gradient. Every other page starts plain, primary colour
                // and at 0.8 scale.
                if (i != 0) {
                    TextPaint paint = tab.getTvTitle().getPaint();
                    Intrinsics.checkExpressionValueIsNotNull(paint, "tab.tvTitle.paint");
                    paint.setTypeface(Typeface.DEFAULT);
                    tab.getTvTitle().setScaleX(0.8f);
                    tab.getTvTitle().setScaleY(0.8f);
                    tab.getTvTitle().setTextColor(SkinCompatResources.getColor(getContext(), R.color.textColorPrimary));
                    setTabHighlight(tab.getTvTitle(), false);
                } else {
                    TextPaint paint2 = tab.getTvTitle().getPaint();
                    Intrinsics.checkExpressionValueIsNotNull(paint2, "tab.tvTitle.paint");
                    paint2.setTypeface(Typeface.DEFAULT_BOLD);
                    tab.getTvTitle().setSelected(true);
                    tab.getTvTitle().setTextColor(SkinCompatResources.getColor(getContext(), R.color.colorAccent));
                    setTabHighlight(tab.getTvTitle(), true);
                }
                // Uses the layout params set in the Tab constructor, so each title wraps its width
                // and fills the row's height.
                addView(createTextView, createTextView.getLayoutParams());

                // create audio playing view
                if (i == 1) {
                    Context context1 = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context1, "context");
                    playingView = new AudioPlayingView(context1);

                    AudioPlayingView audioPlayingView = playingView;
                    if (audioPlayingView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    audioPlayingView.setVisibility(View.GONE);

                    AudioPlayingView audioPlayingView2 = playingView;
                    if (audioPlayingView2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Context context2 = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                    audioPlayingView2.setPointerColor(context2.getResources().getColor(R.color.colorAccent));

                    AudioPlayingView audioPlayingView3 = playingView;
                    if (audioPlayingView3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    audioPlayingView3.setPointerWidth(ScreenUtils.dpToPx(getContext(), 2.0f));

                    AudioPlayingView audioPlayingView4 = playingView;
                    if (audioPlayingView4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Draws four pointers, each 2 dp wide, inside a 16 by 14 dp box.
                    audioPlayingView4.setPointerNum(4);

                    int width = ScreenUtils.dpToPx(getContext(), 16.0f);
                    int height = ScreenUtils.dpToPx(getContext(), 14.0f);
                    LayoutParams layoutParams;
                    layoutParams = new LayoutParams(width, height);
                    // The negative 12 dp margin cancels the title's 12 dp right margin, pulling
                    // the indicator against the text of the second title.
                    layoutParams.leftMargin = (int) ScreenUtils.dpToPx(getContext(), -12.0F);
                    AudioPlayingView audioPlayingView5 = playingView;
                    if (audioPlayingView5 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Starts fully transparent, so the first updatePlayingState that shows it
                    // fades it in from zero.
                    audioPlayingView5.setAlpha(0f);
                    addView(playingView, layoutParams);
                    AudioPlayingView audioPlayingView6 = playingView;
                    if (audioPlayingView6 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Calls Tab.addView, not the layout's, so a tap on the indicator gets the same
                    // TabClickListener as the second title.
                    tab.addView(audioPlayingView6);
                    // Runs while currentItem is 0, so if audio is playing now the indicator fades
                    // in at once.
                    updatePlayingState();
                }

                this.tabs.add(tab);
            }
            // The page count is captured at setup; the listener walks exactly this many tabs even
            // if the adapter changes later.
            final Integer num = valueOf;
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    SimpleTabLayout.this.setCurrentItem(i);
                    ImageView indicatorView = SimpleTabLayout.this.indicatorView;
                    if (indicatorView != null) {
                        // The 50 ms delay lets the new selection settle before the indicator's
                        // runnable runs with the selected index.
                        indicatorView.postDelayed(new TabGuideDismissRunnable(SimpleTabLayout.this, i), 50);
                    }
                    updatePlayingState();
                    int intValue2 = num;
                    for (int i2 = 0; i2 < intValue2; i2++) {
                        Tab tab = tabs.get(i2);
                        TextView tvTitle = tab.getTvTitle();
                        // Cancelling first stops a scale animation that is still running from
                        // fighting the new one; a cancelled tab keeps whatever scale it had
                        // reached.
                        tvTitle.animate().cancel();
                        if (i2 == i) {
                            TextPaint paint = tvTitle.getPaint();
                            Intrinsics.checkExpressionValueIsNotNull(paint, "textView.paint");
                            paint.setTypeface(Typeface.DEFAULT_BOLD);
                            tvTitle.setSelected(true);
                            tvTitle.setTextColor(SkinCompatResources.getColor(getContext(), R.color.colorAccent));
                            SimpleTabLayout.this.setTabHighlight(tab.getTvTitle(), true);
                            tvTitle.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                        } else if (tvTitle.isSelected() || tvTitle.getScaleX() != 0.8f) {
                            TextPaint paint2 = tvTitle.getPaint();
                            Intrinsics.checkExpressionValueIsNotNull(paint2, "textView.paint");
                            paint2.setTypeface(Typeface.DEFAULT);
                            tvTitle.setSelected(false);
                            tvTitle.setTextColor(SkinCompatResources.getColor(getContext(), R.color.textColorPrimary));
                            SimpleTabLayout.this.setTabHighlight(tab.getTvTitle(), false);
                            tvTitle.animate().scaleX(0.8f).scaleY(0.8f).setDuration(300).start();
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            ViewPager.OnPageChangeListener listener2 = this.pageChangeListener;
            if (listener2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Added only after the field is set, so a later setup can find and remove this exact
            // listener.
            viewPager.addOnPageChangeListener(listener2);
            PagerAdapter adapter3 = viewPager.getAdapter();
            if (adapter3 != null) {
                // Asks the pager to refresh after the titles and listener are in place.
                adapter3.notifyDataSetChanged();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Switching a highlight on replaces the text colour with a vertical gradient; switching it off
     * removes the shader so the colour set by setTextColor draws again.
     */
    public final void setTabHighlight(TextView textView, boolean highlight) {
        if (highlight) {
            TextPaint paint = textView.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint, "textView.paint");
            float textSize = paint.getTextSize();
            // The gradient runs from y 0 to the text size in pixels. With a 66 px size, rows from
            // 0 to 66 blend the two colours, and CLAMP paints any row below 66 in the end colour.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, textSize, Color.parseColor("#00FE83"), Color.parseColor("#1FB066"), Shader.TileMode.CLAMP);
            TextPaint paint2 = textView.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint2, "textView.paint");
            paint2.setShader(linearGradient);
            // Changing the paint's shader does not redraw the view by itself, so invalidate is
            // needed.
            textView.invalidate();
        } else {
            TextPaint paint3 = textView.getPaint();
            Intrinsics.checkExpressionValueIsNotNull(paint3, "textView.paint");
            paint3.setShader(null);
            textView.invalidate();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayerCallback.Companion companion = AudioPlayerCallback.Companion;
        String simpleName = SimpleTabLayout.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this::class.java.simpleName");
        // The class's simple name is the key, matching the one used on detach, so the callback
        // added here is the one removed there.
        companion.register(simpleName, new TabLayoutTimeCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayerCallback.Companion companion = AudioPlayerCallback.Companion;
        String simpleName = SimpleTabLayout.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this::class.java.simpleName");
        companion.unregister(simpleName);
    }

    @Override
    public void applySkin() {
        // Reads the colours again from the current skin. The shader is left untouched, so the
        // selected title keeps its gradient.
        for (Tab tab : this.tabs) {
            if (!tab.getTvTitle().isSelected()) {
                tab.getTvTitle().setTextColor(SkinCompatResources.getColor(getContext(), R.color.textColorPrimary));
            } else {
                tab.getTvTitle().setTextColor(SkinCompatResources.getColor(getContext(), R.color.colorAccent));
            }
            // Sets the ripple background again so it takes the new skin's resources.
            MediaUiUtils.setSelectableItemBackground(tab.getTvTitle(), true);
        }
    }

    /**
     * Groups a title with every view that should act as a tap on this page. tabLayout points back
     * to the layout that owns the tab.
     */
    public final class Tab {
        public final SimpleTabLayout tabLayout = SimpleTabLayout.this;
        public TextView tvTitle;
        public int position;
        public List<View> views;

        public final TextView getTvTitle() {
            return this.tvTitle;
        }

        public final int getPosition() {
            return this.position;
        }

        public Tab(TextView tvTitle, int position) {
            Intrinsics.checkParameterIsNotNull(tvTitle, "tvTitle");
            this.tvTitle = tvTitle;
            this.position = position;
            this.views = new ArrayList();
            // The float form of setTextSize takes scaled pixels, so the title follows the user's
            // font size.
            this.tvTitle.setTextSize(22.0F);

            LayoutParams layoutParams;
            layoutParams = new LayoutParams(-2, -1);
            layoutParams.leftMargin = (int) ScreenUtils.dpToPx(getContext(), 12.0F);
            layoutParams.rightMargin = (int) ScreenUtils.dpToPx(getContext(), 12.0F);
            this.tvTitle.setLayoutParams(layoutParams);
            this.tvTitle.setGravity(17);
            MediaUiUtils.setSelectableItemBackground(this.tvTitle, true);
            // Resolves to Tab.addView, which records the title and gives it the click listener;
            // the outer layout adds the view itself.
            addView(this.tvTitle);
        }

        /**
         * Each view added here shares one TabClickListener bound to this tab, so a tap on any of
         * them is treated as a tap on this page.
         */
        public final void addView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.views.add(view);
            view.setOnClickListener(new TabClickListener(this));
        }

    }

    /**
     * Shows and animates the indicator only when a status exists, its state is 1 and page 1 is not
     * the current page; any other case fades it out and stops it.
     */
    public final void updatePlayingState() {
        PlaybackStatus status = MediaUiUtils.getAudioPlayerService().getPlaybackStatus();
        if (status != null && status.getState() == 1 && this.currentItem != 1) {
            AudioPlayingView audioPlayingView = playingView;
            if (audioPlayingView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Cancelling a fade-out still in progress keeps it from finishing after the fade-in
            // has begun.
            audioPlayingView.animate().cancel();

            AudioPlayingView audioPlayingView2 = playingView;
            if (audioPlayingView2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            audioPlayingView2.setVisibility(VISIBLE);

            AudioPlayingView audioPlayingView3 = playingView;
            if (audioPlayingView3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The view keeps one animator that holds on to its listener, so clearing it stops the
            // hide listener from the last fade-out firing after this fade-in.
            audioPlayingView3.animate().alpha(1.0f).setDuration(400).setListener(null).start();

            AudioPlayingView audioPlayingView4 = playingView;
            if (audioPlayingView4 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            audioPlayingView4.start();
        } else {
            AudioPlayingView audioPlayingView5 = playingView;
            if (audioPlayingView5 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Fades over the same 400 ms as the fade-in; what happens once it is hidden is left to
            // TabHideAnimatorListener.
            audioPlayingView5.animate().alpha(0.0f).setDuration(400).setListener(new TabHideAnimatorListener(this)).start();

            AudioPlayingView audioPlayingView6 = playingView;
            if (audioPlayingView6 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            audioPlayingView6.stop();
        }
    }

    public SimpleTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask sets attrs to null and bit 4 sets defStyleAttr to 0. The one-argument
        // constructor passes 6, so both are defaulted; the two-argument one passes 4, so only
        // defStyleAttr is.
        this(context, (defStyleRes & 2) != 0 ? null : attrs, (defStyleRes & 4) != 0 ? 0 : defStyleAttr);
    }
}
