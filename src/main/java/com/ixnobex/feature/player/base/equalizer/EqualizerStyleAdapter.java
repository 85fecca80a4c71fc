/*
 * Adapter for the equalizer's preset style list. Each StyleItem's name goes into tvStyle, and its
 * selected flag drives both the view's selected state and an accent or white text colour.
 */
package com.ixnobex.feature.player.base.equalizer;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnobex.feature.player.base.R;

/**
 * The equalizer's preset styles in a row; the selected one is shown in the accent colour.
 */
public class EqualizerStyleAdapter extends BaseQuickAdapter<EqualizerStyleAdapter.StyleItem, BaseViewHolder> {

    public EqualizerStyleAdapter() {
        super(R.layout.player_item_equalizer_style);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleItem item) {
        TextView tvStyle = helper.getView(R.id.tvStyle);
        tvStyle.setText(item.getName());
        // The selected state is set as well as the colour, so selector drawables in the item
        // layout follow the same flag.
        tvStyle.setSelected(item.isSelected());
        tvStyle.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.colorAccent : R.color.white));
    }

    public static class StyleItem {
        public final String name;
        /**
         * The adapter never changes this flag; callers flip it and refresh the list so that
         * convert redraws the rows.
         */
        public boolean selected;

        public StyleItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The name stored as "style_name" and given to the equalizer.
         */
        public String getStyleName() {
            // Returns the same string as getName.
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
