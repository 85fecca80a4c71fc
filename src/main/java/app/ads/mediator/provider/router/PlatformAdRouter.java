/*
 * Serves as the AdLoaderFactory that PlacementLoader asks for loaders, choosing the Facebook or
 * AdMob factory by an exact, case-sensitive platform name and leaving the choice of format to that
 * factory. Both factories are built once, in the constructor.
 */
package app.ads.mediator.provider.router;

import android.content.Context;

import app.ads.factory.AdFactory;
import app.ads.factory.FacebookAdFactory;
import ad.mediation.loader.AdLoader;
import ad.mediation.loader.AdLoaderFactory;

public class PlatformAdRouter implements AdLoaderFactory {

    public FacebookAdFactory facebookProvider;
    public AdFactory admobProvider;

    public PlatformAdRouter(Context context, String mobileAdsId){
        facebookProvider = new FacebookAdFactory(context);
        admobProvider = new AdFactory(context, mobileAdsId);
    }

    @Override
    public AdLoader createLoader(String platform, String format) {
        if("facebook".equals(platform)){
            return facebookProvider.createAd(format);
        }else if("admob".equals(platform)){
            return admobProvider.createAd(format);
        }
        // Any other platform yields null, which PlacementLoader reports as error 7 before moving
        // to the next request.
        return null;
    }
}
