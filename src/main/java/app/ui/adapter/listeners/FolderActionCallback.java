/*
 * Callback invoked with the selectable item that an action applies to.
 */
package app.ui.adapter.listeners;

import app.callback.SelectableItem;

public interface FolderActionCallback {
    void onAction(SelectableItem selectableItem);
}
