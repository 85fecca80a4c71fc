/*
 * Reads and writes player settings in GuidePreferences under fixed keys, with every call wrapped
 * so a preference exception is printed and replaced by a fallback instead of propagating. Getters
 * return the given or fixed default when the key is absent; setters swallow failures, so callers
 * cannot tell whether a write happened.
 */
package app.video.util;

import app.base.prefs.GuidePreferences;

public class PlayerPrefs {
    /**
     * Generic boolean lookup; defaultValue comes back both when the key is missing and when the
     * read throws.
     */
    public static Boolean getSetting(String key, Boolean defaultValue) {
        try {
            return GuidePreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static void setLoopMode(int mode) {
        try {
            GuidePreferences.putInt("video_loop_mode", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFloatingPlayEnabled() {
        try {
            // Changing this key string would leave values already saved under the old key unread.
            return GuidePreferences.getBoolean("sw_floting_play", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getPlayBackgroundState() {
        try {
            // The loop mode that setLoopMode saved, 2 (loop all) until one is saved.
            return GuidePreferences.getInt("video_loop_mode", 2);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static boolean hasClickedPlayBackground() {
        try {
            // False until something stores true under this key.
            return GuidePreferences.getBoolean("has_click_play_background", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFirstEnterFloatMode() {
        try {
            return GuidePreferences.getBoolean("first_enter_float_mode", true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * isFirstEnterFloatMode reads back the value stored here.
     */
    public static void setFirstEnterFloatMode(boolean enabled) {
        try {
            GuidePreferences.putBoolean("first_enter_float_mode", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with setHasClickedFloat; reads false until that stores true.
     */
    public static boolean hasClickedFloat() {
        try {
            return GuidePreferences.getBoolean("has_click_float", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setHasClickedFloat(boolean enabled) {
        try {
            GuidePreferences.putBoolean("has_click_float", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with setHasClickedMusic; reads false until that stores true.
     */
    public static boolean hasClickedMusic() {
        try {
            return GuidePreferences.getBoolean("has_click_music", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setHasClickedMusic(boolean enabled) {
        try {
            GuidePreferences.putBoolean("has_click_music", enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean putSetting(String key, Boolean value) {
        try {
            // Writes value under key and returns what putBoolean returns; any exception gives
            // false.
            return GuidePreferences.putBoolean(key, value).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
