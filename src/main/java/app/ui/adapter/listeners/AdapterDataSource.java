/*
 * Exposes a typed item list plus whole-list and single-position change notifications for whoever
 * renders it.
 */
package app.ui.adapter.listeners;

import app.model.callback.MediaSelectionCallback;

import java.util.List;

public interface AdapterDataSource<T extends MediaSelectionCallback> {
    List<T> getData();

    void notifyDataSetChanged();

    void notifyItemChanged(int position);
}
