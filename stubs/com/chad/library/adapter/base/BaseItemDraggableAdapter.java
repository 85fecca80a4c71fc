// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
// a BaseQuickAdapter whose rows can be reordered by dragging, through an ItemTouchHelper built on
// ItemDragAndSwipeCallback. A drag starts from the row's toggle view (touch, or long press) or,
// without a toggle view, from a long press on the row; the data list is reordered in place and
// the OnItemDragListener is told of start, moves and end.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected boolean itemDragEnabled;
    private ItemTouchHelper itemTouchHelper;
    private int toggleViewId;
    private boolean dragOnLongPress;
    private OnItemDragListener onItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        this.itemDragEnabled = true;
        this.itemTouchHelper = itemTouchHelper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    public void disableDragItem() {
        itemDragEnabled = false;
        itemTouchHelper = null;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        int index = position - getHeaderLayoutCount();
        if (toggleViewId == 0 || index < 0 || index >= getData().size()) {
            return;
        }
        View toggle = holder.getView(toggleViewId);
        if (toggle == null) {
            return;
        }
        if (!itemDragEnabled) {
            toggle.setOnTouchListener(null);
            toggle.setOnLongClickListener(null);
        } else if (dragOnLongPress) {
            toggle.setOnLongClickListener(v -> startDrag(holder));
        } else {
            toggle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDrag(holder);
                }
                return false;
            });
        }
    }

    private boolean startDrag(K holder) {
        if (!itemDragEnabled || itemTouchHelper == null) {
            return false;
        }
        itemTouchHelper.startDrag(holder);
        return true;
    }

    // Called by ItemDragAndSwipeCallback.

    /** Item rows can be dragged while dragging is on; the header, footer and other rows cannot. */
    public boolean isDraggableRow(RecyclerView.ViewHolder holder) {
        return itemDragEnabled && indexOf(holder) >= 0;
    }

    /** Without a toggle view a long press on the row starts the drag. */
    public boolean isLongPressDragEnabled() {
        return itemDragEnabled && toggleViewId == 0;
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragStart(holder, indexOf(holder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = indexOf(source);
        int to = indexOf(target);
        if (from < 0 || to < 0) {
            return;
        }
        List<T> data = getData();
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) {
            onItemDragListener.onItemDragEnd(holder, indexOf(holder));
        }
    }
}
