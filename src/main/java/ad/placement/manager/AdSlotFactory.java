package ad.placement.manager;

import app.interstitial.state.AdSlot;
import g.f.a.a_2;
import g.f.b.l_2;

public final class AdSlotFactory extends l_2<AdSlot> implements a_2<AdSlot> {
    public static final AdSlotFactory INSTANCE = new AdSlotFactory();

    /**
     * Each invoke call yields a fresh AdSlot: not loading, with no loader and no offer.
     */
    public AdSlotFactory() {
        super(0);
    }

    @Override
    public final AdSlot invoke() {
        return new AdSlot();
    }
}
