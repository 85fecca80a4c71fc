/*
 * Builds fragments on a shared title layout inflated from fragment_base_title, whose toolbar
 * container and content frame are found once the view exists. The subclass layout from
 * getContentLayoutId goes into that frame. The container is located just before BaseFragment's
 * setup runs, so that setup sees it and adds the toolbar.
 */
package com.galrifen.player.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrifen.player.ui.widget.SkinCompatToolbarContainer;
import com.galrifen.videoplayer.R;

import java.util.HashMap;

public abstract class BaseTitleFragment extends BaseFragment {

    public FrameLayout contentLayout;

    /**
     * Hides BaseFragment's field of the same name; only the getToolBarContainer override below
     * reads it.
     */
    public ViewGroup toolBarContainer;

    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_title;
    }

    @Override
    public ViewGroup getToolBarContainer() {
        return this.toolBarContainer;
    }

    public void setToolBarContainer(ViewGroup viewGroup) {
        this.toolBarContainer = viewGroup;
    }

    @Override
    public void initView(Bundle bundle) {
        // Looks the frame up through this class's own cache, in the view inflated from
        // fragment_base_title.
        this.contentLayout = (FrameLayout) findViewCached(com.galrifen.player.R.id.layout_content);
        FrameLayout frameLayout = this.contentLayout;
        if (frameLayout != null) {
            // Clears the frame so the subclass layout becomes its only child.
            frameLayout.removeAllViews();
            View.inflate(getContext(), getContentLayoutId(), frameLayout);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Must come before super.onActivityCreated, which asks getToolBarContainer whether to add
        // a toolbar.
        setToolBarContainer((SkinCompatToolbarContainer) findViewCached(com.galrifen.player.R.id.clToolBarContainer));
        super.onActivityCreated(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up in the fragment's view once and keeps it for later calls
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // With no view, returns null and stores nothing.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public HashMap viewCache;
}
