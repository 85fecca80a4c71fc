/*
 * Adds nothing to ItemPositionCallback; it serves only as a separate type for it.
 */
package app.contract.api;

import app.video.edit.ItemPositionCallback;

public interface PlayableListView extends ItemPositionCallback {


}
