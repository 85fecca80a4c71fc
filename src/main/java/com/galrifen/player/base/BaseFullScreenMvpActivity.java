/*
 * Adds a presenter to the full-screen activity: created and started after the superclass's
 * onCreate, observed through the activity lifecycle, and torn down before the superclass's
 * onDestroy.
 */
package com.galrifen.player.base;

import android.os.Bundle;

import com.galrifen.player.mvp.BasePresenter;

public abstract class BaseFullScreenMvpActivity<T extends BasePresenter<?, ?>> extends BaseFullScreenActivity {

    public T presenter;

    public final T getMPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = createPresenter();
        T baseMvpPresenter = this.presenter;
        baseMvpPresenter.onCreate();
        // Registering makes the presenter receive the activity's later lifecycle events directly.
        getLifecycle().addObserver(this.presenter);
    }

    @Override
    public void onDestroy() {
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            getLifecycle().removeObserver(baseMvpPresenter);
            baseMvpPresenter.onDestroy();
        }
        super.onDestroy();
    }

    public abstract T createPresenter();
}
