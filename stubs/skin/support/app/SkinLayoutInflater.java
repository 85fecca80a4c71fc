// Stand-in for skin-support (skin.support), which no registry serves: makes the skin-aware view
// for a layout tag, or returns null to leave the tag to the next inflater (and then to AppCompat).
// SkinCompatManager asks the inflaters added to it, in order, for every view the open
// activities inflate.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
