/*
 * Maps a message's role number to its text color and its admin drawables.
 */
package app.player.danmaku;

import com.google.android.exoplayer.ext.feature.R;

/**
 * @Description: 弹幕颜色、图标等资源
 *
 */
public class DanmakuResources {
    /**
     * Role 3 gets the color value -12788240; role 0 and every other role get -1.
     */
    public static int getTextColor(int role) {
        int resId = -1;
        switch (role) {
            case 0:
            default:
                resId = -1;
                break;
            case 3:
                resId = -12788240;
                break;
        }

        return resId;
    }

    /**
     * Only role 5 has an admin icon and background; every other role gets 0 from both this method
     * and getAdminBackground.
     */
    public static int getAdminIcon(int role) {
        int resId = 0;
        switch (role) {
            case 5:
                resId = R.drawable.player_danmaku_admin_icon;
                break;
            default:
                resId = 0;
        }
        return resId;
    }

    public static int getAdminBackground(int role) {
        int resId = 0;
        switch (role) {
            case 5:
                resId = R.drawable.player_danmaku_admin_bg;
                break;
            default:
                resId = 0;
        }
        return resId;
    }
}
