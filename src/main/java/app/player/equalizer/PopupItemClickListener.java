/*
 * Handles a tap on a reverb list entry by closing the popup first, then passing the tapped
 * position to the popup's item-click callback if one has been set.
 */
package app.player.equalizer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PopupItemClickListener
    implements BaseQuickAdapter.OnItemClickListener {
  public final ReverbPopupWindow popup;

  public PopupItemClickListener(ReverbPopupWindow popup) {
    this.popup = popup;
  }

  @Override
  public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
    this.popup.hideWindow();
    Function1<Integer, Unit> onClick = this.popup.getOnItemClickListener();
    if (onClick != null) {
      onClick.invoke(position);
    }
  }
}
