// Stand-in for skin-support (skin.support), which no registry serves: a view that re-reads its
// colours and drawables from the current skin when applySkin() is called. SkinCompatManager
// calls it on every live view of this kind when a skin is loaded.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
