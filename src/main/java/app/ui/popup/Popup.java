package app.ui.popup;

import android.graphics.PointF;
import android.view.View;

/**
 * Implementations own a single root View, which getView returns and these calls show, move or
 * hide.
 */
public interface Popup {

    /** @return This popup's root View. */
    View getView();

    /** Show the popup. */
    void show();

    /** Update the popup's position. */
    void updatePosition(int x, int y, PointF pivot);

    /** @return whether the popup is now showing. */
    boolean isShowing();

    /** Hide the popup. */
    void dismiss();

    void recycle();

    void destroy();

}
