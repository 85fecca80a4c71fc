/*
 * Receives toolbar item clicks with their index, and navigation clicks.
 */
package app.ui.util;

import android.view.View;

public interface ToolbarCallback {
    void onItemClick2(View view, int i);

    void onNavigationClick();
}
