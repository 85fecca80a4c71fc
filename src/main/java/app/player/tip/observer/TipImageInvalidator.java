/*
 * Kotlin property delegate that redraws a TipImageVIew when its Boolean value flips, using
 * postInvalidate, which may be called off the UI thread.
 */
package app.player.tip.observer;

import com.ixnobex.feature.player.base.widget.TipImageVIew;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class TipImageInvalidator extends ObservableProperty {

    public final Object initialValue;
    public final TipImageVIew tipImageView;

    /**
     * The delegate starts from the second argument; the first is only kept in initialValue.
     */
    public TipImageInvalidator(Object initialValue, Object initialValue1, TipImageVIew tipImageView) {
        super(initialValue1);
        this.initialValue = initialValue;
        this.tipImageView = tipImageView;
    }

    @Override
    public void afterChange(KProperty reference, Object oldValue, Object newValue) {
        Intrinsics.checkParameterIsNotNull(reference, "property");
        // Both values are cast to Boolean, so null or non-Boolean values throw; assigning the same
        // value again skips the redraw.
        if (((Boolean) newValue).booleanValue() != ((Boolean) oldValue).booleanValue()) {
            tipImageView.postInvalidate();
        }
    }
}
