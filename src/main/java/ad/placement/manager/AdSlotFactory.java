/*
 * Hands out a new, empty AdSlot each time invoke runs, as a zero-argument Kotlin function object;
 * INSTANCE is one shared factory.
 */
package ad.placement.manager;

import app.interstitial.state.AdSlot;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdSlotFactory extends Lambda<AdSlot> implements Function0<AdSlot> {
    public static final AdSlotFactory INSTANCE = new AdSlotFactory();

    public AdSlotFactory() {
        // Arity 0 tells the Kotlin runtime that this function takes no arguments.
        super(0);
    }

    @Override
    public final AdSlot invoke() {
        return new AdSlot();
    }
}
