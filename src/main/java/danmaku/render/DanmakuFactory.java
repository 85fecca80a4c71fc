/*
 * Creates Danmaku bullets after initContext has stored the application context that every Danmaku
 * constructor reads; each create method constructs the bullet first and then applies text size,
 * color, icon and start time.
 */
package danmaku.render;

import android.content.Context;

/**
 * 弹幕构造工厂，需要先初始化Context
 */

public class DanmakuFactory {

    public static Context appContext;

    public static void initContext(Context context) {
        // Stores the application context of the given context; a null argument throws before
        // anything is stored.
        appContext = context.getApplicationContext();
    }

    public static Danmaku createWithSize(long id, String text, float textSize) {
        Danmaku bullet = new Danmaku(id, text);
        bullet.setTextSize(textSize);
        return bullet;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Danmaku createWithColor(long id, String text, int textColor, float textSize) {
        Danmaku bullet = new Danmaku(id, text);
        bullet.setTextSize(textSize);
        bullet.setTextColor(textColor);
        return bullet;
    }

    public static Danmaku createWithStartTime(long id, String text, long startTime, int textColor, float textSize) {
        Danmaku bullet = new Danmaku(id, text);
        // setStartTime also moves endTime to startTime plus the display duration.
        bullet.setStartTime(startTime);
        bullet.setTextSize(textSize);
        bullet.setTextColor(textColor);

        return bullet;
    }

    public static Danmaku createFull(long uuid, int icon, float iconWidth, float iconHeight, String text, long startTime, int textColor, float textSize) {
        // Setter order is free here because the bitmap is built only when its width or bitmap is
        // first requested.
        Danmaku danmaku = new Danmaku(uuid, text);
        danmaku.setIcon(icon, iconWidth, iconHeight);
        danmaku.setTextSize(textSize);
        danmaku.setTextColor(textColor);
        danmaku.setStartTime(startTime);
        return danmaku;
    }
}
