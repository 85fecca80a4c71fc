package app.callback2;

import android.view.View;

import com.galrifen.player.bean.ui.UIVideoInfo;

public interface VideoActionListener {

    void onVideoAction(UIVideoInfo v);

    void onCancel();

    /**
     * Overload that also passes the view the action came from.
     */
    void onVideoAction(UIVideoInfo videoInfo, View view);
}
