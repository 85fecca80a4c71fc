/*
 * Gives RecyclerView items offsets so that every cell in a row loses the same width while the
 * outer edges and inner gaps keep their configured sizes. getItemOffsets first finishes
 * configuration lazily: dp values become pixels, and the span count and per-cell offset come from
 * the layout manager. It then picks the grid, staggered or linear routine by manager type. Other
 * managers, and horizontal staggered or linear layouts, throw. Subclasses can skip items through
 * isOffsetSkipped.
 */
package com.galrifen.player.ui.adapter;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class AverageItemDecoration extends RecyclerView.ItemDecoration {

    public float horizontalDp;    // 左右间隔dp
    public float verticalDp;      // 上下间隔dp
    public float spacingDp;       // 外边距dp
    public int horizontalSpacing;  // 左右间隔px
    public int verticalSpacing;    // 上下间隔px
    public int edgeSpacing;              // 外边距px
    /**
     * Sum of the left and right offsets given to each grid or linear cell, so that every cell
     * shrinks by the same width.
     */
    public int cellSize;
    /**
     * Extra space in dp added below the last grid row only; bottomSpacing holds its pixel value.
     */
    public float bottomDp;
    public int bottomSpacing;
    /**
     * Columns per row; 0 means it has not yet been read from the layout manager.
     */
    public int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null || parent.getAdapter() == null) {
            return;
        }
        /**
         * 配置参数
         */
        if (horizontalSpacing < 0 || verticalSpacing < 0 || spanCount == 0) {
            // Configuration runs when a pixel spacing is negative or spanCount is 0. The dp fields
            // are converted only when a pixel spacing is negative, and since int fields start at
            // 0, callers must set them below zero to get the conversion.
            if (horizontalSpacing < 0 || verticalSpacing < 0) {
                DisplayMetrics dm = new DisplayMetrics();
                // Metrics are read from the display only on API 17 and up, the level where
                // View.getDisplay was added.
                if (Build.VERSION.SDK_INT >= 17) {
                    parent.getDisplay().getMetrics(dm);
                }
                horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalDp, dm);
                verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalDp, dm);
                edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, dm);
                bottomSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp, dm);
            }
            // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
            // it.
            if (lm instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // Example: edgeSpacing 16, horizontalSpacing 8 and spanCount 3 give cellSize (32 +
                // 16) / 3 = 16.
                cellSize = (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) / spanCount;
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                spanCount = layoutManager.getSpanCount();
                cellSize = (spanCount - 1) * horizontalSpacing / spanCount;
                int pad = layoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL ?
                        edgeSpacing - horizontalSpacing / 2 : edgeSpacing - verticalSpacing / 2;
                if (pad < 0) {
                    pad = 0;
                }
                // The padding plus the half spacing each item gets makes the outer edge equal
                // edgeSpacing. With edge 16 and spacing 8, pad is 12 and 12 + 4 = 16. A negative
                // pad is clamped to 0, and the top and bottom padding are set to 0.
                parent.setPadding(pad, 0, pad, 0);
            } else if (lm instanceof LinearLayoutManager) {
                spanCount = 1;
                // With spanCount 1 this equals 2 * edgeSpacing, which matches the edgeSpacing on
                // both sides set in applyLinearOffsets.
                cellSize = (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) / spanCount;
            } else {
                throw new RuntimeException("不支持的LayoutManager");
            }
        }

        /**
         * item偏移设置
         */
        int position = parent.getChildAdapterPosition(view);
        if (!isOffsetSkipped(outRect, view, parent, state, position)) {
            if (lm instanceof GridLayoutManager) {
                applyGridOffsets(outRect, view, parent, state, position);
            } else if (lm instanceof StaggeredGridLayoutManager) {
                applyStaggeredOffsets((StaggeredGridLayoutManager) lm, outRect, view, parent, state, position);
            } else if (lm instanceof LinearLayoutManager) {
                spanCount = 1;
                applyLinearOffsets((LinearLayoutManager) lm, outRect, view, parent, state, position);
            } else {
                throw new RuntimeException("不支持的LayoutManager");
            }
        }
    }

    /**
     * Positions are 1-based, so the first column gives position % spanCount == 1 and the last
     * column gives 0. With edge 16, spacing 8 and 3 spans, the first column gets left 16 and right
     * 0. The middle gets left 16 + 1 × (8 − 16) = 8 and right 8, and the last gets left 0 and
     * right 16. Each gap is therefore 8 and each cell loses 16.
     */
    public final void applyGridOffsets(Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state, int position) {
        final int itemCount = parent.getAdapter().getItemCount();
        outRect.top = verticalSpacing;
        outRect.bottom = 0;
        position = toOneBased(position);
        if (position % spanCount == 1) {
            outRect.left = edgeSpacing;
            outRect.right = cellSize - outRect.left;
        } else if (position % spanCount == 0) {
            outRect.left = cellSize - edgeSpacing;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = edgeSpacing + (position - 1) % spanCount * (horizontalSpacing - cellSize);
            outRect.right = cellSize - outRect.left;
        }

        // The first row gets edgeSpacing on top, and the last row gets edgeSpacing plus
        // bottomSpacing below. The checks are exclusive, so when all items fit in one row the
        // bottom stays 0.
        if (position - spanCount <= 0) {
            outRect.top = edgeSpacing;
        } else if (isLastRow(position, spanCount, itemCount)) {
            outRect.bottom = edgeSpacing + bottomSpacing;
        }
    }

    /**
     * The last row holds itemCount % spanCount items, or a full row when that is 0. For example, 7
     * items in 3 columns leave 1, so only position 7 is last; with 6 items, positions 4 to 6 are
     * last.
     */
    public final boolean isLastRow(int position, int spanCount, int itemCount) {
        int remain = itemCount % spanCount;
        int curRowCount = (remain == 0) ? spanCount : remain;
        return position > itemCount - curRowCount;
    }

    public final void applyStaggeredOffsets(final StaggeredGridLayoutManager lm, Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state, int position) {
        if (lm.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
            final int itemCount = parent.getAdapter().getItemCount();
            outRect.top = verticalSpacing;
            outRect.bottom = 0;
            position = toOneBased(position);

            // Each side gets half the horizontal spacing, so two neighbours add up to the full
            // gap. The parent padding set during configuration makes up the outer edges.
            outRect.left = outRect.right = horizontalSpacing / 2;
            // Row tests use the position and spanCount in the same way as the grid routine.
            if (position - spanCount <= 0) {
                outRect.top = edgeSpacing;
            } else if (isLastRow(position, spanCount, itemCount)) {
                outRect.bottom = edgeSpacing;
            }
        } else {
            throw new RuntimeException("暂不支持");
        }
    }

    public final void applyLinearOffsets(LinearLayoutManager lm, Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state, int position) {
        if (lm.getOrientation() == LinearLayoutManager.VERTICAL) {
            final int itemCount = parent.getAdapter().getItemCount();
            outRect.top = verticalSpacing;
            outRect.bottom = 0;
            position = toOneBased(position);
            // Vertical lists get the full edgeSpacing on both sides. The first item gets edge on
            // top and the last gets edge below, without bottomSpacing.
            outRect.left = outRect.right = edgeSpacing;
            if (position - spanCount <= 0) {
                outRect.top = edgeSpacing;
            } else if (isLastRow(position, spanCount, itemCount)) {
                outRect.bottom = edgeSpacing;
            }
        } else {
            throw new RuntimeException("暂不支持");
        }
    }

    /**
     * 方便从1开始计数
     */
    public int toOneBased(int position) {
        return position + 1;
    }

    /**
     * Hook for subclasses: returning true leaves outRect untouched for that item. Here no item is
     * skipped.
     */
    public boolean isOffsetSkipped(Rect outRect, final View view, final RecyclerView parent, RecyclerView.State state, int position) {
        return false;
    }
}
