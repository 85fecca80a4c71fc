package app.callback2;

import app.model.FolderGroup;

/**
 * Each callback receives the folder group together with its position.
 */
public interface ItemActionListener {
    void onClickItem(FolderGroup folderGroup, int position);

    void onCheckItem(FolderGroup folderGroup, int position);

    void onDeleteItem(FolderGroup folderGroup, int position);
}
