package app.player.tip.observer;

import com.ixnobex.feature.player.base.widget.TipTextVIew;

import g.f.b.k_2;
import g.g.b_2;
import g.i.i_2;

public final class TipTextInvalidator extends b_2 {

    public final Object initialValue;
    public final TipTextVIew tipTextView;

    public TipTextInvalidator(Object initialValue, Object initialValue1, TipTextVIew tipTextView) {
        super(initialValue1);
        this.initialValue = initialValue;
        this.tipTextView = tipTextView;
    }

    @Override
    public void a(i_2 reference, Object oldValue, Object newValue) {
        k_2.j(reference, "property");
        // postInvalidate runs only on a real change of the flag. A null or non-Boolean value
        // throws on the cast or unboxing.
        if (((Boolean) newValue).booleanValue() != ((Boolean) oldValue).booleanValue()) {
            tipTextView.postInvalidate();
        }
    }
}
