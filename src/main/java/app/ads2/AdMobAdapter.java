/*
 * Router subclass that AdManager hands to the mediation config as its loader factory, built with
 * the ad app key.
 */
package app.ads2;

import android.content.Context;

import ad.mediation.loader.AdLoader;
import app.ads.mediator.provider.router.PlatformAdRouter;

/**
 * AdMob platform adapter used by the ad mediation config.
 */
public final class AdMobAdapter extends PlatformAdRouter {

    public AdMobAdapter(Context context, String admobKey) {
        super(context, admobKey);
    }

    /**
     * Delegates unchanged, so loaders are exactly those PlatformAdRouter creates.
     */
    @Override
    public AdLoader createLoader(String slotId, String placement) {
        return super.createLoader(slotId, placement);
    }
}
