package com.ixnobex.feature.player.base.equalizer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnobex.feature.player.base.R;

/**
 * The reverb names of the equalizer's reverb dropdown, one per row.
 */
public class ReverbPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReverbPopupAdapter() {
        super(R.layout.player_item_reverb);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvReverb, item);
    }
}
