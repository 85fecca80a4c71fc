// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// Set-up of the SDK: nothing to set up, the ads are local.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
