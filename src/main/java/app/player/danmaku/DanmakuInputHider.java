/*
 * Runnable that collapses the danmaku input view and returns the player to full screen. From
 * KitKat on, it also hides the system bars unless the controller reports danmaku as shown.
 */
package app.player.danmaku;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.util.Logger;
import app.util.ScreenUtils;

// hide input view
public class DanmakuInputHider implements Runnable {
    public final DanmakuController2 controller;

    public DanmakuInputHider(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.info(DanmakuController2.getTag(controller), "onGlobalLayout hide postDelayed imeShow = " + DanmakuController2.getImeShowing(controller));
        DanmakuController2.getDanmakuEtView(controller).setVisibility(View.GONE);
        controller.setFullScreen(true);
        // Older API levels skip toggleHideyBar entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!DanmakuController2.getDanmakuShown(controller)) {
                // The controller's context is cast to Activity here, so it must be an Activity
                // whenever this branch runs.
                ScreenUtils.toggleHideyBar((Activity) DanmakuController2.getContext(controller), View.GONE);
            }
        }
    }
}
