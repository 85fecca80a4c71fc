/*
 * Turns touches on a scrolling frame strip into a zone and a play index, both measured in content
 * pixels. A RecyclerView inside the frame shows the frames and scrolls them. dispatchDraw then
 * paints the shade, the zone outline, the handles and the index line over them, shifting each by
 * the current scroll offset. A finger-down chooses what to drag and takes the gesture from the
 * list when it lands on a handle or the index line. The moves and the lift that follow update the
 * fields and call the listeners.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * Horizontal frame strip with a selectable zone. Frames are RecyclerView items of equal width;
 * the strip content is itemCount x itemWidth pixels wide ({@link #getCountWidth()}). The zone
 * (start/end) and the index line are in content pixels and are drawn over the scrolled frames.
 * <p>
 * The zone listener gets (startPx, endPx, countWidth, phase, fromUser); the index listener gets
 * (indexPx, startPx, endPx, countWidth, phase). Phase 0 is a change in progress, 1 the finger
 * lifting. {@link #setClipZone} reports phase 0 with fromUser false.
 */
public class ZoneClipView extends FrameLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;
    private static final int DRAG_INDEX = 3;

    private final RecyclerView recyclerView;
    private final Paint zonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle width in pixels, 12 dp, so 24 px at density 2. It is also the list's side padding, so
     * a handle at either content edge still fits on screen.
     */
    private final int cursorWidth;
    /**
     * Hit tolerance around the handles and the index line, 16 dp, so 32 px at density 2.
     */
    private final int touchSlop;

    private int itemWidth;
    private int itemCount;
    private int zoneStart;
    private int zoneEnd;
    private float indexPosition;
    /**
     * Chosen on finger-down in onInterceptTouchEvent and reset to DRAG_NONE when the finger lifts
     * or the gesture is cancelled.
     */
    private int dragTarget = DRAG_NONE;

    private Function5<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Boolean, Unit> onClipZoneChangeListener;
    private Function5<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> onIndexChangeListener;

    public ZoneClipView(Context context) {
        this(context, null, 0);
    }

    public ZoneClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        cursorWidth = (int) (12 * density + 0.5f);
        touchSlop = (int) (16 * density + 0.5f);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setPadding(cursorWidth, 0, cursorWidth, 0);
        // Lets frames scroll under the padding, so the strip is filled edge to edge while the
        // content starts one handle width in.
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The overlay is drawn in content pixels shifted by the scroll offset, so every
                // scroll has to redraw it.
                invalidate();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        zonePaint.setStyle(Paint.Style.STROKE);
        zonePaint.setStrokeWidth(2 * density);
        zonePaint.setColor(Color.YELLOW);
        handlePaint.setColor(Color.YELLOW);
        shadePaint.setColor(0x99000000);
        indexPaint.setColor(Color.WHITE);
        indexPaint.setStrokeWidth(2 * density);
    }

    /** Width of each zone handle, also the strip's padding on both sides. */
    public int getCursorWidth() {
        return cursorWidth;
    }

    public void setAdapter(ZoneAdapter adapter) {
        // The adapter gets the width known at this moment; updateItemCount passes later widths and
        // refreshes the list.
        adapter.setItemWidth(itemWidth);
        recyclerView.setAdapter(adapter);
    }

    /** Item width in pixels and the number of items; the content is their product wide. */
    public void updateItemCount(int itemWidth, int itemCount) {
        this.itemWidth = itemWidth;
        this.itemCount = itemCount;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof ZoneAdapter) {
            ((ZoneAdapter) adapter).setItemWidth(itemWidth);
            adapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public int getCountWidth() {
        return itemWidth * itemCount;
    }

    public void setOnClipZoneChangeListener(Function5<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Boolean, Unit> listener) {
        this.onClipZoneChangeListener = listener;
    }

    public void setOnIndexChangeListener(Function5<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> listener) {
        this.onIndexChangeListener = listener;
    }

    /** Moves the index line, in content pixels, without reporting it. */
    public void setIndexPosition(float position) {
        // While the finger drags the index, outside updates are dropped so they do not pull the
        // line from under it.
        if (dragTarget == DRAG_INDEX) {
            return;
        }
        // Clamped to the content, so 500 on a 400 px strip becomes 400.
        indexPosition = Math.max(0f, Math.min(position, getCountWidth()));
        invalidate();
    }

    /**
     * Sets the zone in content pixels and reports it (phase 0, not from the user). Returns false
     * when the range is empty or outside the content.
     */
    public boolean setClipZone(int start, int end) {
        int width = getCountWidth();
        // Nothing is stored or reported when the range is rejected, and a content width of 0
        // always rejects.
        if (width <= 0 || start < 0 || end > width || end < start) {
            return false;
        }
        zoneStart = start;
        zoneEnd = end;
        invalidate();
        notifyZone(0, false);
        return true;
    }

    private int scrollOffset() {
        return recyclerView.computeHorizontalScrollOffset();
    }

    private float toScreen(float contentX) {
        // Content to screen: subtract the scroll and add the left padding. Content 100 with a
        // scroll of 50 and a 24 px handle is drawn at 74.
        return contentX - scrollOffset() + cursorWidth;
    }

    private int toContent(float screenX) {
        // The inverse of toScreen, cut to an int and clamped to 0..countWidth, so a drag past
        // either end stops at that edge.
        int x = (int) (screenX + scrollOffset() - cursorWidth);
        return Math.max(0, Math.min(x, getCountWidth()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getCountWidth() <= 0) {
            return;
        }
        float h = getHeight();
        float left = toScreen(zoneStart);
        float right = toScreen(zoneEnd);
        // Frames outside the zone are dimmed, and the clamps keep each shade inside the view's
        // edges.
        canvas.drawRect(0, 0, Math.max(0, left), h, shadePaint);
        canvas.drawRect(Math.min(getWidth(), right), 0, getWidth(), h, shadePaint);
        canvas.drawRect(left, 0, right, h, zonePaint);
        // The handles sit outside the zone: the start handle left of its edge and the end handle
        // right of its edge.
        canvas.drawRect(left - cursorWidth, 0, left, h, handlePaint);
        canvas.drawRect(right, 0, right + cursorWidth, h, handlePaint);
        float index = toScreen(indexPosition);
        canvas.drawLine(index, 0, index, h, indexPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down event chooses the target; later events reuse it until the lift.
            dragTarget = hitTarget(ev.getX());
        }
        // Returning true takes the gesture from the list, so a drag on a handle or the index moves
        // it instead of scrolling. A touch anywhere else goes to the list and scrolls the frames.
        return dragTarget != DRAG_NONE;
    }

    private int hitTarget(float x) {
        if (getCountWidth() <= 0) {
            return DRAG_NONE;
        }
        float left = toScreen(zoneStart);
        float right = toScreen(zoneEnd);
        // Checked in the order start, end, index, so where the areas overlap, as on a narrow zone,
        // the start handle wins. Each handle area reaches half the slop beyond both of its sides.
        if (x >= left - cursorWidth - touchSlop / 2f && x <= left + touchSlop / 2f) {
            return DRAG_START;
        }
        if (x >= right - touchSlop / 2f && x <= right + cursorWidth + touchSlop / 2f) {
            return DRAG_END;
        }
        // The index line takes the full slop on each side, for example 32 px either way at density
        // 2.
        if (Math.abs(x - toScreen(indexPosition)) <= touchSlop) {
            return DRAG_INDEX;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragTarget == DRAG_NONE) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // After interception the down event also lands here and already moves the target, but only
        // moves and the lift are reported.
        int x = toContent(event.getX());
        switch (dragTarget) {
            case DRAG_START:
                // Each edge is capped by the other, so dragging the start past the end stops at
                // the end and the zone never inverts.
                zoneStart = Math.min(x, zoneEnd);
                break;
            case DRAG_END:
                zoneEnd = Math.max(x, zoneStart);
                break;
            case DRAG_INDEX:
                indexPosition = x;
                break;
            default:
                break;
        }
        invalidate();
        boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (action == MotionEvent.ACTION_MOVE || up) {
            // Phase 1 on a lift or cancel tells the listeners the drag ended; moves report phase
            // 0.
            int phase = up ? 1 : 0;
            if (dragTarget == DRAG_INDEX) {
                if (onIndexChangeListener != null) {
                    onIndexChangeListener.invoke((int) indexPosition, zoneStart, zoneEnd, getCountWidth(), phase);
                }
            } else {
                notifyZone(phase, true);
            }
        }
        if (up) {
            dragTarget = DRAG_NONE;
        }
        return true;
    }

    private void notifyZone(int phase, boolean fromUser) {
        if (onClipZoneChangeListener != null) {
            onClipZoneChangeListener.invoke(zoneStart, zoneEnd, getCountWidth(), phase, fromUser);
        }
    }
}
