/*
 * Adds selection state on top of the video grid binding, passing selectable grid and list layouts
 * to the parent adapter. After the parent binds a row, type 2 items get only a selected or
 * unselected icon, while type 1 items also show the mask view when checked; other types and null
 * items keep only the parent's binding.
 */
package com.galrifen.player.ui.adapter;

import app.ui.adapter.listeners.AdapterDataSource;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.videoplayer.R;

import java.util.List;

public final class SelectableVideoGridAdapter extends VideoGridAdapter implements AdapterDataSource<UIDateVideo> {
    public SelectableVideoGridAdapter(List<UIDateVideo> data) {
        super(data, R.layout.adapter_grid_video_selectable, R.layout.adapter_list_video_selectable);
    }

    @Override
    public void convert(BaseViewHolder holder, UIDateVideo video) {
        Integer num = null;
        super.convert(holder, video);
        if (video != null) {
            num = video.getType();
        }
        // Starts as the selected icon and is swapped for the unselected one when the video is not
        // checked.
        int iconRes = R.drawable.selected;
        if (num != null && num.intValue() == 2) {
            if (holder == null) {
                return;
            }
            if (!video.isChecked()) {
                iconRes = R.drawable.not_select;
            }
            holder.setImageResource(R.id.ivSelect, iconRes);
        } else if (num != null && num.intValue() == 1) {
            if (holder != null) {
                if (!video.isChecked()) {
                    iconRes = R.drawable.not_select;
                }
                holder.setImageResource(R.id.ivSelect, iconRes);
            }
            if (holder != null) {
                holder.setVisible(R.id.maskView, video.isChecked());
            }
        }
    }
}
