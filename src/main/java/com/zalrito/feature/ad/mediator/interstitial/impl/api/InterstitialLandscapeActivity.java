/*
 * Full-screen activity that shows one cached interstitial ad in the landscape layout. onCreate
 * looks up the ad by the impression id passed in the intent and finishes at once if none is
 * cached. Otherwise it collects the layout's views into an InterstitialHelper.ViewHolder and hands
 * them to the helper's bind, together with the placement's cache and template types. From then on
 * the helper decides when back may close the screen, and it is destroyed with the activity.
 */
package com.zalrito.feature.ad.mediator.interstitial.impl.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.feature.ad.plugin.AdPluginObject;
import com.zalrito.feature.ad.sdk.R;
import com.fennovo.ad.view.ProgressButton;

import vendor.ad.mediator.sdk.core.interstitial.api.impl.AdObjectCache;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.InterstitialConfig;
import vendor.ad.mediator.sdk.core.interstitial.api.impl.InterstitialHelper;

import java.util.HashMap;

public final class InterstitialLandscapeActivity extends Activity {

    public final InterstitialHelper helper = new InterstitialHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_interstitial);

        String impId = getIntent().getStringExtra(InterstitialHelper.EXTRA_IMP_ID);
        AdPluginObject ad = AdObjectCache.getAdObject(impId);
        if (ad == null) {
            finish();
            return;
        }

        InterstitialHelper.ViewHolder mViewHolder = new InterstitialHelper.ViewHolder();
        mViewHolder.closeLayout = (FrameLayout) findCachedView(R.id.flClose);
        mViewHolder.closeView = (ImageView) findCachedView(R.id.ivClose);
        mViewHolder.mediaView = (ImageView) findCachedView(R.id.ivMedia);
        mViewHolder.iconView = (ImageView) findCachedView(R.id.ivIcon);
        mViewHolder.descView = (TextView) findCachedView(R.id.tvDes);
        mViewHolder.secondView = (TextView) findCachedView(R.id.tvSecond);
        mViewHolder.titleView = (TextView) findCachedView(R.id.tvTitle);
        mViewHolder.progressButton = (ProgressButton) findCachedView(R.id.btnProgress);
        mViewHolder.blurBgView = (ImageView) findCachedView(R.id.blurBgImage);

        // A null placement id becomes an empty string, so both InterstitialConfig lookups get a
        // non-null key.
        String placement_id = ad.getPlacement_id();
        if (placement_id == null) {
            placement_id = "";
        }
        int adCacheType = InterstitialConfig.getAdCacheType(placement_id);
        int templateType = InterstitialConfig.getTemplateType(placement_id);
        helper.bind(mViewHolder, this, impId, adCacheType, templateType, ad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the helper reports that the ad cannot be closed yet.
        if (helper.canClose()) {
            super.onBackPressed();
        }
    }

    /**
     * Created lazily on the first findCachedView call and keyed by the boxed view id.
     */
    public HashMap viewCache;

    /**
     * Returns the view for id i and calls findViewById only on a cache miss. A null lookup result
     * is stored too but reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
