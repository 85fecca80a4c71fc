/*
 * Extends PlayerController with a query for whether the controls are hidden.
 */
package app.player.control2;

import app.player.control3.PlayerController;

public interface PlayerStatusCallback extends PlayerController {
    boolean isControlsHidden();
}
