/*
 * Turns the folder grid into a selection grid: every folder is forced to item type 1, which is
 * mapped to the selectable layout, and each bind adds a check icon, hides the mask and dims
 * checked folders to half opacity.
 */
package com.galrifen.player.ui.adapter;

import app.ui.adapter.listeners.AdapterDataSource;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.videoplayer.R;

import java.util.List;

public final class SelectableFolderGridAdapter extends FolderGridAdapter implements AdapterDataSource<UIFolder> {
    public SelectableFolderGridAdapter(List<UIFolder> data) {
        super(data);
        // Mutates the caller's folder objects so all of them use the selectable layout; the list
        // must not be null because it is iterated here.
        for (UIFolder folder : data) {
            folder.setType(1);
        }
        addItemType(1, R.layout.adapter_grid_folder_selectable);
    }

    @Override
    public void convert(BaseViewHolder holder, UIFolder folder) {
        super.convert(holder, folder);
        if (folder != null) {
            if (holder != null) {
                holder.setImageResource(R.id.ivSelect, folder.isChecked() ? R.drawable.selected : R.drawable.not_select);
            }
            if (holder != null) {
                holder.setVisible(R.id.maskView, false);
            }
            if (holder != null) {
                holder.setAlpha(R.id.flFolder, folder.isChecked() ? 0.5f : 1.0f);
            }
        }
    }
}
