package app.player.tip.observer;

import com.ixnobex.feature.player.base.widget.TipImageVIew;

import g.f.b.k_2;
import g.g.b_2;
import g.i.i_2;

public final class TipImageInvalidator extends b_2 {

    public final Object initialValue;
    public final TipImageVIew tipImageView;

    public TipImageInvalidator(Object initialValue, Object initialValue1, TipImageVIew tipImageView) {
        super(initialValue1);
        this.initialValue = initialValue;
        this.tipImageView = tipImageView;
    }

    @Override
    public void a(i_2 reference, Object oldValue, Object newValue) {
        k_2.j(reference, "property");
        // Redraw only when the flag actually flips. Both values are cast to Boolean, so a null or
        // non-Boolean value throws.
        if (((Boolean) newValue).booleanValue() != ((Boolean) oldValue).booleanValue()) {
            tipImageView.postInvalidate();
        }
    }
}
