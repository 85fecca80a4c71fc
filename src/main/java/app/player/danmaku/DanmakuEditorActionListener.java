/*
 * Turns the keyboard's send action, or an Enter key event in the danmaku input field, into a send
 * request on the controller's callback.
 */
package app.player.danmaku;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class DanmakuEditorActionListener implements TextView.OnEditorActionListener {
    public final DanmakuController2 controller;

    public DanmakuEditorActionListener(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, which is why it is checked before its key code
        // is read.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (DanmakuController2.getCallback(controller) != null) {
                DanmakuController2.getCallback(controller).clickSend();
            }
            // Returns true even when no callback is set, so the action counts as handled either
            // way.
            return true;
        }
        return false;
    }
}
