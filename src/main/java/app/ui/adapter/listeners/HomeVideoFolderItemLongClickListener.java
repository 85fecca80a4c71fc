/*
 * Long-click listener for a folder row. Outside select mode it maps the holder position to a
 * folder index with the same one-row shift as the click listener. It then toggles that folder's
 * selection, refreshes the adapter, and reports onItemLongClick followed by onSelectionChanged. In
 * select mode it returns false. Every other outcome returns true, including invalid positions.
 */
package app.ui.adapter.listeners;

import android.view.View;

import app.callback2.ItemActionListener;
import app.model.FolderGroup;

import com.galrifen.player.ui.adapter.HomeVideoFolderAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeVideoFolderItemLongClickListener implements View.OnLongClickListener {
    public final HomeVideoFolderAdapter.FolderViewHolder holder;

    public HomeVideoFolderItemLongClickListener(HomeVideoFolderAdapter.FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int adapterPosition;
        // While selection is already active the long press is left unconsumed.
        if (this.holder.adapter.isSelectMode()) {
            return false;
        }
        // As in the click listener, a non-empty video list takes the first row; a position before
        // the first folder is consumed with no action.
        List videoList = HomeVideoFolderAdapter.getVideoList(this.holder.adapter);
        if ((adapterPosition = this.holder.getAdapterPosition() - (videoList != null && !videoList.isEmpty() ? 1 : 0)) < 0 || HomeVideoFolderAdapter.getFolderList(this.holder.adapter) == null) {
            return true;
        }
        List folderList = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
        if (folderList == null) {
            Intrinsics.throwNpe();
            throw null;
        } else if (folderList.size() <= adapterPosition) {
            return true;
        } else {
            List folderList2 = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
            if (folderList2 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (folderList2.isEmpty()) {
                return true;
            } else {
                List folderList3 = HomeVideoFolderAdapter.getFolderList(this.holder.adapter);
                if (folderList3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                FolderGroup folderGroup = (FolderGroup) folderList3.get(adapterPosition);
                // XOR with true flips the flag, so a long press on an unselected folder marks it
                // selected.
                folderGroup.isSelected = true ^ folderGroup.isSelected;
                this.holder.adapter.notifyDataSetChanged();
                // A select listener is required here: throwNpe throws after the flag has already
                // been flipped and the adapter notified.
                ItemActionListener selectListener = this.holder.adapter.getSelectListener();
                if (selectListener != null) {
                    // The long click is reported before the selection change, and both calls see
                    // the already-flipped flag.
                    selectListener.onItemLongClick(folderGroup, adapterPosition);
                    ItemActionListener selectListener2 = this.holder.adapter.getSelectListener();
                    if (selectListener2 != null) {
                        selectListener2.onSelectionChanged(folderGroup, adapterPosition);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        return true;
    }
}
