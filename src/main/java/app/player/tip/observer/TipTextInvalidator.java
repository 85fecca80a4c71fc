/*
 * Kotlin property delegate that redraws a TipTextVIew when its Boolean value flips, using
 * postInvalidate, which may be called off the UI thread.
 */
package app.player.tip.observer;

import com.ixnobex.feature.player.base.widget.TipTextVIew;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class TipTextInvalidator extends ObservableProperty {

    public final Object initialValue;
    public final TipTextVIew tipTextView;

    /**
     * The delegate starts from the second argument; the first is only kept in initialValue.
     */
    public TipTextInvalidator(Object initialValue, Object initialValue1, TipTextVIew tipTextView) {
        super(initialValue1);
        this.initialValue = initialValue;
        this.tipTextView = tipTextView;
    }

    @Override
    public void afterChange(KProperty reference, Object oldValue, Object newValue) {
        Intrinsics.checkParameterIsNotNull(reference, "property");
        // Both values are cast to Boolean, so null or non-Boolean values throw; assigning an
        // unchanged value skips the redraw.
        if (((Boolean) newValue).booleanValue() != ((Boolean) oldValue).booleanValue()) {
            tipTextView.postInvalidate();
        }
    }
}
