// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// The "Ad" mark drawn in front of an interstitial's title.
package vendor.ad.mediator.sdk.core.interstitial.api.impl.text;

import android.content.Context;
import android.text.style.ImageSpan;

public class AdIconSpan extends ImageSpan {
    public AdIconSpan(Context context, int resourceId) {
        super(context, resourceId, ALIGN_BASELINE);
    }
}
