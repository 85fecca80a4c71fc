/*
 * Gives fragments a fixed setup order tied to the fragment lifecycle. onCreateView inflates
 * getLayoutId, or keeps the superclass view when the id is 0, and registers with EventBus if
 * asked. Only when a view exists does onActivityCreated subscribe to skin changes, add a
 * CommonToolBar to the container and hook the back button. It then calls initView, initData and
 * afterInit. Navigation clicks and back presses both navigate up through the Navigation
 * controller. A per-fragment map caches findViewById results and is dropped with the view.
 */
package com.galrifen.player.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import app.callback.BaseFragmentCallback;
import c.g.a.skin.SkinManager;
import app.ui.util.ToolbarCallback;
import app.ui.util.ViewGuard;

import com.galrifen.player.ui.widget.toolbar.CommonToolBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ToolbarCallback {

    public View contentView;

    public Context mContext;

    public CommonToolBar toolBar;

    public ViewGroup toolBarContainer;

    /**
     * getClass() gives the runtime subclass, so each subclass carries its own simple name here.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Kept as one instance so onDestroy can remove exactly the listener onActivityCreated added.
     */
    public final BaseFragmentCallback skinListener = new BaseFragmentCallback(this);

    public ViewGroup getToolBarContainer() {
        return this.toolBarContainer;
    }

    public final String getLogTag() {
        return this.TAG;
    }

    public final Context getAttachedContext() {
        return this.mContext;
    }

    public final CommonToolBar getToolBar() {
        return this.toolBar;
    }

    @Override
    public void onNavigationClick() {
        // findNavController only works when the fragment is hosted by a NavHostFragment;
        // navigateUp moves to the parent destination.
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
    }

    public void onBackPressed() {
        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp();
    }

    public abstract int getLayoutId();

    public boolean usesEventBus() {
        return false;
    }

    public final View getContentView() {
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // contentView is null only when getLayoutId returned 0 and the superclass supplied no
        // view; every setup step below is then skipped.
        if (this.contentView != null) {
            SkinManager.Companion.getInstance().addSkinLoaderListener(this.skinListener);
            if (getToolBarContainer() != null) {
                Context context = getContext();
                this.toolBar = new CommonToolBar(context, null, 0, 6, null);
                CommonToolBar commonToolBar = this.toolBar;
                commonToolBar.setToolBarCallback(this);
                ViewGroup toolBarContainer = getToolBarContainer();
                CommonToolBar commonToolBar2 = this.toolBar;
                toolBarContainer.addView(commonToolBar2);
            }
            if (shouldInterceptBackPress()) {
                // Enabled from the start and bound to this fragment as lifecycle owner, so the
                // dispatcher drops it when the fragment is destroyed.
                OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        BaseFragment.this.onBackPressed();
                    }
                };
                ComponentActivity activity = requireActivity();
                activity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
            }
            // Order is fixed: initView binds views before initData, and afterInit always comes
            // last.
            initView(bundle);
            initData(bundle);
            afterInit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        int layoutId = getLayoutId();
        // Zero means no layout of its own; the view from super.onCreateView is kept, which may be
        // null.
        if (layoutId != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            this.contentView = layoutInflater.inflate(layoutId, viewGroup, false);
        }
        if (usesEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this.contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the activity, unregisters only while usesEventBus() returns true.
        if (usesEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SkinManager.Companion.getInstance().removeSkinLoaderListener(this.skinListener);
    }

    public void afterInit() {
    }

    public void applyStatusBarTheme() {
    }

    public void initData(Bundle bundle) {
    }

    public abstract void initView(Bundle bundle);

    public boolean shouldInterceptBackPress() {
        return true;
    }

    @Override
    public void onItemClick2(View view, int i) {
        ViewGuard.guardView(this, view, i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        // Subclasses that keep a cache field of their own clear that one; findViewCached's
        // entries point into the destroyed view either way.
        viewCache = null;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks a view up in the fragment's view once and keeps it for later calls
    public View findViewCached(int i) {
        // Created lazily because onDestroyView sets the field to null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null for a missing id counts as a miss, so that id is searched again on every
        // call.
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // Before the view exists or after it is destroyed getView() is null, and nothing is
        // cached.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public HashMap viewCache;
}
