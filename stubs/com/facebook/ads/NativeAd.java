// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// A native ad for one placement; see NativeAdBase.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
