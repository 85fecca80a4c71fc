/*
 * An Offer that also initializes itself from an Android Context.
 */
package ad.mediation.offer;

import android.content.Context;

public interface OfferInitializer extends Offer {
    void initialize(Context ctx);
}
