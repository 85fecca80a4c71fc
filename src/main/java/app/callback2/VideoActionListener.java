package app.callback2;

import android.view.View;

import com.galrifen.player.bean.ui.UIVideoInfo;

public interface VideoActionListener {

    /**
     * Long press on an entry.
     */
    void onHistoryItemAction(UIVideoInfo v);

    void onMoreClick();

    /**
     * Tap on an entry, with the view the tap came from.
     */
    void onHistoryItemClick(UIVideoInfo videoInfo, View view);
}
