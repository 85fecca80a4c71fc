/*
 * Adds a presenter to a title activity. It is created when init runs at the end of onCreate and
 * destroyed after the superclass's onDestroy.
 */
package com.galrifen.player.base;

import android.view.View;

import app.contract.LifecycleCallbacks;
import app.contract.MessageView;

import java.util.HashMap;

public abstract class BaseTitleMvpActivity<T extends LifecycleCallbacks> extends BaseTitleActivity implements MessageView {

    public T presenter;

    @Override
    public void init() {
        // Created before super.init so initContentView and afterInit can use it; earlier in
        // onCreate it is still null.
        this.presenter = createPresenter();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onCreate();
        }
        super.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T baseMvpPresenter = this.presenter;
        if (baseMvpPresenter != null) {
            baseMvpPresenter.onDestroy();
        }
        // Dropped so the destroyed activity holds no presenter.
        this.presenter = null;
    }

    public abstract T createPresenter();

    public HashMap viewCache;

    @Override
    public View findViewCached(int i) {
        // Uses this class's own map, separate from the one BaseTitleActivity declares.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
