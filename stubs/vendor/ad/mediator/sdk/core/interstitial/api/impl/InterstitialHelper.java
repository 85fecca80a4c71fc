// Stand-in for the house-ad mediation SDK (vendor.ad.mediator.sdk), which no registry serves; ad
// services are not rebuilt.
// Binds an ad to the interstitial's views: title, description, the action button, and the close
// button, which finishes the screen.
package vendor.ad.mediator.sdk.core.interstitial.api.impl;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.ad.view.ProgressButton;
import com.zalrito.feature.ad.plugin.AdPluginObject;

public class InterstitialHelper {
    public static final String EXTRA_IMP_ID = "EXTRA_IMP_ID";

    public static class ViewHolder {
        public FrameLayout closeLayout;
        public ImageView closeView;
        public ImageView mediaView;
        public ImageView iconView;
        public TextView descView;
        public TextView secondView;
        public TextView titleView;
        public ProgressButton progressButton;
        public ImageView blurBgView;
    }

    public void bind(ViewHolder holder, Activity activity, String impId, int adCacheType, int templateType,
            AdPluginObject ad) {
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDesc());
        holder.progressButton.setOriginAd(ad);
        holder.closeLayout.setOnClickListener(v -> activity.finish());
    }

    public boolean canClose() {
        return true;
    }

    public void onVideoClick() {
    }

    public void destroy() {
    }
}
