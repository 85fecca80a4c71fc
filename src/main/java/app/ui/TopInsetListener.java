/*
 * Window insets listener that keeps only a fixed top inset. Left, right and bottom become 0, the
 * view applies the result through its default handling, and the same insets are returned to the
 * caller.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

public final class TopInsetListener implements View.OnApplyWindowInsetsListener {
  public final int topInset;

  @Override
  public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
    WindowInsets newInsets = insets.replaceSystemWindowInsets(0, this.topInset, 0, 0);
    v.onApplyWindowInsets(newInsets);
    return newInsets;
  }

  public TopInsetListener(int topInset) {
    this.topInset = topInset;
  }
}
