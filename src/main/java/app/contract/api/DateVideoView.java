/*
 * Shows dated video items and reports their date title, all-selected state and count.
 */
package app.contract.api;

import app.contract.ItemsView;

import com.galrifen.player.bean.ui.UIDateVideo;

public interface DateVideoView extends ItemsView<UIDateVideo> {
    String getDateTitle();

    boolean isAllSelected();

    int getCount();
}
