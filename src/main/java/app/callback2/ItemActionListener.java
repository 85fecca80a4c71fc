/*
 * Receives tap, selection-change and long-press events for a folder group with its list position.
 */
package app.callback2;

import app.model.FolderGroup;

public interface ItemActionListener {
    void onItemClick(FolderGroup folderGroup, int position);

    void onSelectionChanged(FolderGroup folderGroup, int position);

    void onItemLongClick(FolderGroup folderGroup, int position);
}
