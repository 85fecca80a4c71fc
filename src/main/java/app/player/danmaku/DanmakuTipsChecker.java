/*
 * Reports whether the on-screen danmaku count is at least 5. When it is, and the stored tips
 * counter is under 3 and neither close preference is set, it also asks the controller's callback
 * to post the tips display and bumps the counter.
 */
package app.player.danmaku;

import android.text.TextUtils;

import danmaku.listener.DanmakuTipsListener;
import app.util.Prefs;

/**
 * show click switch danmaku button tips
 * read overload upload danmaku num and check exist close tips
 */
public class DanmakuTipsChecker implements DanmakuTipsListener {

    public final DanmakuController2 controller;

    public DanmakuTipsChecker(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldShowTips(int danmaku_num) {
        if (danmaku_num >= 5) {//5条范围
            int danmakuTipsNum = Prefs.getInt("danmaku_tips_num");
            String closeTips = Prefs.getString("danmaku_close_tips");
            String closeDialog = Prefs.getString("danmaku_close_dialog");
            if (danmakuTipsNum < 3 && TextUtils.isEmpty(closeTips) && TextUtils.isEmpty(closeDialog)) {
                if (DanmakuController2.getCallback(controller) != null) {
                    DanmakuController2.getCallback(controller).postDisplayTask();
                    // A negative stored count is set to 1; otherwise it goes up by one. For
                    // example, 2 becomes 3, and after that no more tips are posted.
                    Prefs.putInt2("danmaku_tips_num", danmakuTipsNum < 0 ? 1 : ++danmakuTipsNum);
                }
            }
            // Returns true for 5 or more even when no tip is posted, so the result depends only on
            // the count.
            return true;
        } else {
            return false;
        }
    }
}
