/*
 * Item view fixed to UIFolder elements; adds nothing beyond showItems and showMessage.
 */
package app.contract.api;

import app.contract.ItemsView;

import com.galrifen.player.bean.ui.UIFolder;

public interface FolderListView extends ItemsView<UIFolder> {

}
