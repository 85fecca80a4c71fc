/*
 * Click listener for a folder row of the home folder adapter, active only while a select listener
 * is set. It turns the holder position into a folder-list index. Outside select mode the index is
 * shifted by one when a non-empty video list occupies the first row. A valid index either toggles
 * that folder's selection and reports it (select mode) or reports a plain item click. Invalid
 * indices are only logged.
 */
package app.ui.adapter.listeners;

import android.view.View;

import app.callback2.ItemActionListener;
import app.model.FolderGroup;
import app.util2.Logger;

import com.galrifen.player.ui.adapter.HomeVideoFolderAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeVideoFolderItemClickListener implements View.OnClickListener {
    public final HomeVideoFolderAdapter.FolderViewHolder holder;

    public HomeVideoFolderItemClickListener(HomeVideoFolderAdapter.FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition;
        ItemActionListener selectListener = this.holder.adapter.getSelectListener();
        if (selectListener != null) {
            // In select mode, or with no video list, the raw holder position is the folder index.
            if (this.holder.adapter.isSelectMode() || HomeVideoFolderAdapter.getVideoList(this.holder.adapter) == null) {
                adapterPosition = this.holder.getAdapterPosition();
            } else {
                List videoList = HomeVideoFolderAdapter.getVideoList(this.holder.adapter);
                if (videoList != null) {
                    // a non-empty video list takes the first row
                    adapterPosition = videoList.size() != 0 ? this.holder.getAdapterPosition() - 1 : this.holder.getAdapterPosition();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // A null folder list is logged and the click is dropped.
            if (HomeVideoFolderAdapter.getFolderList(this.holder.adapter) == null) {
                Logger.warn("HomeVideoFolderAdapter", "mVideoFolders == null");
                return;
            }
            List folderList = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
            if (folderList == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (folderList.size() <= adapterPosition) {
                Logger.warn("HomeVideoFolderAdapter", "mVideoFolders == null");
            } else {
                List folderList2 = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
                if (folderList2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (folderList2.isEmpty() || adapterPosition < 0) {
                    Logger.warn("HomeVideoFolderAdapter", "mVideoFolders == null");
                } else {
                    List folderList3 = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
                    if (folderList3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    FolderGroup folderGroup = (FolderGroup) folderList3.get(adapterPosition);
                    // Select mode flips the folder's flag and redraws every row. It then passes
                    // the folder and its list index to onSelectionChanged.
                    if (this.holder.adapter.isSelectMode()) {
                        folderGroup.isSelected = !folderGroup.isSelected;
                        this.holder.adapter.notifyDataSetChanged();
                        ItemActionListener selectListener2 = this.holder.adapter.getSelectListener();
                        if (selectListener2 != null) {
                            selectListener2.onSelectionChanged(folderGroup, adapterPosition);
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        // Outside select mode the folder and the same index go to onItemClick;
                        // selection is left untouched.
                        ItemActionListener selectListener3 = this.holder.adapter.getSelectListener();
                        if (selectListener3 != null) {
                            selectListener3.onItemClick(folderGroup, adapterPosition);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
        }
    }
}
