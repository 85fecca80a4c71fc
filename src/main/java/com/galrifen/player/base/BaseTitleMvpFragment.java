/*
 * Adds a presenter to a title fragment for the life of each fragment view: it is created in
 * onCreateView and destroyed in onDestroyView. Messages are shown through ToastUtils. The class
 * also keeps its own map of cached view lookups.
 */
package com.galrifen.player.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ToastUtils;
import app.contract.LifecycleCallbacks;
import app.contract.MessageView;

import java.util.HashMap;

public abstract class BaseTitleMvpFragment<T extends LifecycleCallbacks> extends BaseTitleFragment implements MessageView {

    public T presenter;

    public final T getMPresenter() {
        return this.presenter;
    }

    public abstract T createPresenter();

    @Override
    public void showMessage(String str) {
        ToastUtils.showToast$default(str, 0, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Created before the title layout is inflated, so it exists by the time initView and
        // initData run from onActivityCreated.
        this.presenter = createPresenter();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onCreate();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        // The presenter is shut down first, then the superclasses' view teardown runs.
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onDestroy();
        }
        this.presenter = null;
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

    public HashMap viewCache;

    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // Stored nulls count as misses, so an absent id is searched again on the next call.
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // getView() is null outside the view's lifetime; returns null and stores nothing.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
