/*
 * Runnable that reveals the danmaku input view, gives its text field focus and opens the soft
 * keyboard for it.
 */
package app.player.danmaku;

import android.view.View;

import app.util.KeyboardUtils;
import app.util.Logger;

// show input view
public class DanmakuInputShower implements Runnable {
    public final DanmakuController2 controller;

    public DanmakuInputShower(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.info(DanmakuController2.getTag(controller), "onClick player_danmaku_input");
        DanmakuController2.getDanmakuEtView(controller).setVisibility(View.VISIBLE);
        DanmakuController2.getDanmakuEt(controller).requestFocus();
        KeyboardUtils.showKeyboard(DanmakuController2.getContext(controller), DanmakuController2.getDanmakuEt(controller));
        // Clearing the input flag makes DanmakuTextWatcher log the next text change as a new
        // "add_text" event.
        DanmakuController2.setInput(controller, false);
    }
}
