/*
 * When the floating container leaves its window, moves the player view back into the parentGroup
 * recorded by exitFloatScreen. For player type 2001 it also restores the original-screen state.
 * parentGroup is then cleared, so later detaches do nothing until exitFloatScreen sets it again.
 * Attach events go to AttachHelper.
 */
package app.player.screen;

import android.view.View;
import android.view.ViewGroup;

import player.view.attach.AttachHelper;

import com.ixnobex.feature.player.view.PlayerContainer;

public class DetachListener implements PlayerContainer.AttachStateListener {

    public final ScreenManager manager;

    public DetachListener(ScreenManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // No target is recorded after enterFloatScreen alone, so a detach at that point leaves the
        // view where it is.
        if (manager.player == null || manager.parentGroup == null) return;
        ViewGroup parent = (ViewGroup) manager.player.getPlayerView().getParent();
        // A view with no parent, or one already inside parentGroup, is not moved.
        if (parent != null && parent != manager.parentGroup) {
            parent.removeView(manager.player.getPlayerView());
            manager.parentGroup.addView(manager.player.getPlayerView());
            // 该类型播放器同时切回原界面状态
            if (manager.player.getPlayerType() == 2001) {
                manager.switchToOriginalScreen();
            }
        }
        manager.parentGroup = null;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        AttachHelper.onAttachChanged(this, v);
    }
}
