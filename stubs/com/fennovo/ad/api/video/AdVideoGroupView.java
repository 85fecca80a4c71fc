// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// The frame around an interstitial's video player.
package com.fennovo.ad.api.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdVideoGroupView extends FrameLayout {
    public AdVideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
