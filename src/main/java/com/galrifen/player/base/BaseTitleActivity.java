/*
 * Builds activities on a shared title layout. Its toolbar container and content frame come from
 * activity_base_title, and the subclass's own layout is inflated into the frame.
 * setContentView(View) is redirected to swap the frame's children rather than the whole window.
 * View lookups by id go through a lazily built map.
 */
package com.galrifen.player.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import app.ui.util.ToolbarCallback;

import com.galrifen.player.ui.widget.SkinCompatToolbarContainer;
import com.galrifen.player.ui.widget.toolbar.CommonToolBar;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

public abstract class BaseTitleActivity extends BaseActivity implements ToolbarCallback {

    public static final BaseTitleActivityCompanion Companion = new BaseTitleActivityCompanion();
    public HashMap viewCache;
    public FrameLayout contentLayout;

    public abstract int getContentLayoutId();

    @Override
    public ViewGroup getToolBarContainer() {
        // A missing id yields null, which the cast keeps, so no toolbar is added then.
        return (SkinCompatToolbarContainer) findViewCached(com.galrifen.player.R.id.clToolBarContainer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    public void initContentView() {
        // Must be assigned before inflateContent, which does nothing while contentLayout is null.
        this.contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        inflateContent(getContentLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void init() {
        if (getToolBarContainer() != null) {
            setToolBar(new CommonToolBar(this, null, 0, 6, null));
            getToolBar().setToolBarCallback(this);
            ViewGroup toolBarContainer = getToolBarContainer();
            toolBarContainer.addView(getToolBar());
        }
        initContentView();
        afterInit();
    }

    @Override
    public void setContentView(View view) {
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null) {
            // Clears the frame first so it holds only the new view; before initContentView has run
            // the call is ignored.
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            onContentChanged();
        }
    }

    public final void inflateContent(int i) {
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            // With a root given, View.inflate attaches the inflated layout to the frame.
            View.inflate(this, i, frameLayout);
            // Tells the activity its content changed, as the framework does after its own
            // setContentView.
            onContentChanged();
        }
    }

    // Looks a view up by id once and keeps it for later calls
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null counts as a miss, so missing ids are searched again on each call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public static final class BaseTitleActivityCompanion {
        public BaseTitleActivityCompanion() {
        }
    }
}
