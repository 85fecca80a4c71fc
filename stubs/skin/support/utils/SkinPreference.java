// Stand-in for skin-support (skin.support), which no registry serves: keeps the name and load
// strategy of the skin last loaded by SkinCompatManager in SharedPreferences, so the app can load
// it again at the next start. Until SkinCompatManager sets it up, no skin is stored.
package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreference {
    private static final String FILE_NAME = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final String KEY_SKIN_STRATEGY = "skin_strategy";
    private static final SkinPreference INSTANCE = new SkinPreference();

    private SharedPreferences preferences;

    public static SkinPreference getInstance() {
        return INSTANCE;
    }

    /** Called by SkinCompatManager when it is set up. */
    public static void init(Context context) {
        INSTANCE.preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored skin name; "" for the default skin. */
    public String getSkinName() {
        return preferences == null ? "" : preferences.getString(KEY_SKIN_NAME, "");
    }

    /** The stored load strategy; -1 (none) for the default skin. */
    public int getSkinStrategy() {
        return preferences == null ? -1 : preferences.getInt(KEY_SKIN_STRATEGY, -1);
    }

    /** Called by SkinCompatManager once a skin is loaded. */
    public void setSkin(String skinName, int strategy) {
        if (preferences != null) {
            preferences.edit().putString(KEY_SKIN_NAME, skinName).putInt(KEY_SKIN_STRATEGY, strategy).apply();
        }
    }
}
