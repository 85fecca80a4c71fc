/*
 * Gives a BaseActivity a presenter that lives from onCreate to onDestroy.
 */
package com.galrifen.player.base;

import android.os.Bundle;

import app.contract.LifecycleCallbacks;
import app.contract.MessageView;

public abstract class BaseMvpActivity<T extends LifecycleCallbacks> extends BaseActivity implements MessageView {

    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle bundle) {
        // Created before super.onCreate because that call runs init and the content hooks, which
        // may use the presenter.
        this.presenter = createPresenter();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onCreate();
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onDestroy();
        }
        // Cleared so the finished activity no longer references the presenter.
        this.presenter = null;
    }
}
