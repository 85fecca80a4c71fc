/*
 * onAttachChanged has an empty body, so calling it has no effect.
 */
package player.view.attach;

import android.view.View;

import com.ixnobex.feature.player.view.PlayerContainer;

public final class AttachHelper {

  public static void onAttachChanged(PlayerContainer.Listener listener, View view) {
  }

}
