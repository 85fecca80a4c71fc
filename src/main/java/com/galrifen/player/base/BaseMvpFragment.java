/*
 * Ties a presenter to the fragment's view: created and started in onCreateView, destroyed and
 * released in onDestroyView, with messages shown through ToastUtils.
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

public abstract class BaseMvpFragment<T extends LifecycleCallbacks> extends BaseFragment implements MessageView {

    public T presenter;

    public final T getMPresenter() {
        return this.presenter;
    }

    public abstract T createPresenter();

    @Override
    public void showMessage(String str) {
        // Only the message text varies; the other arguments are fixed.
        ToastUtils.showToast$default(str, 0, 2, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Set before super.onCreateView, so the presenter already exists when BaseFragment later
        // calls initView and initData.
        this.presenter = createPresenter();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onCreate();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        // A fragment returning from the back stack gets a new view and, through onCreateView, a
        // new presenter from createPresenter.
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
}
