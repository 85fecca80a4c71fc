/*
 * Supplies the initializer for EqualizerPresenter's lazy singleton: a zero-argument Kotlin
 * function whose invoke builds a new presenter.
 */
package app.equalizer.mvp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
