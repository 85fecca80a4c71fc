package app.equalizer.mvp;

import g.f.a.Function0;
import g.f.b.Lambda;

/**
 * Supplies instanceLazy; each invoke builds a new presenter, so only the lazy holder keeps one
 * instance.
 */
public final class EqualizerPresenterFactory extends Lambda<EqualizerPresenter> implements Function0<EqualizerPresenter> {
    public static final EqualizerPresenterFactory INSTANCE = new EqualizerPresenterFactory();

    @Override
    public final EqualizerPresenter invoke() {
        return new EqualizerPresenter();
    }

    public EqualizerPresenterFactory() {
        super(0);
    }
}
