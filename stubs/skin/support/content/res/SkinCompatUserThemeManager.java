// Stand-in for skin-support (skin.support), which no registry serves: the user theme, colours and
// drawables set at run time on top of the skin. The app sets none (it only clears them before
// going back to the default skin), so this stand-in keeps none and clearing leaves the skin's
// own resources in force.
package skin.support.content.res;

public class SkinCompatUserThemeManager {
    private static final SkinCompatUserThemeManager INSTANCE = new SkinCompatUserThemeManager();

    public static SkinCompatUserThemeManager get() {
        return INSTANCE;
    }

    public void clearColors() {
    }

    public void clearDrawables() {
    }
}
