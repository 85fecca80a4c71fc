/*
 * RecyclerView that keeps layout-time exceptions from escaping, and gives grid layouts grid-style
 * animation parameters for each child. Grid layout animations read these per-child parameters,
 * while other layout managers keep the default ones. Exceptions from attaching a view or from
 * layout are printed and absorbed, so the view keeps running.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class CatchRecyclerView extends RecyclerView {
    public CatchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();

        // Grid layouts get grid animation parameters so grid layout animations work.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // Reuses the parameters already stored on the child's layout params, and creates and
            // stores new ones only when none exist.
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            //noinspection ConstantConditions
            animationParams.count = count;
            animationParams.index = index;
            final int columns = animationParams.columnsCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Positions are counted back from the last child, so that child always lands in the
            // last column of the last row. For example, with 6 children and 3 columns, rowsCount
            // is 2; index 4 gives an inverted index of 1, column 3-1-1 = 1 and row 2-1-0 = 1.
            animationParams.rowsCount = count / columns;
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        }
        else {
            // With no adapter, or with a layout manager that is not a grid, the default linear
            // parameters are used.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        // On any exception the attach is abandoned and the error is printed. The private
        // mLayoutOrScrollCounter field of RecyclerView is then set to 0 through reflection. If
        // that field cannot be found or written, that error is only printed as well.
        try {
            super.attachViewToParent(child, index, params);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Field field = RecyclerView.class.getDeclaredField("mLayoutOrScrollCounter");
                field.setAccessible(true);
                field.set(this, 0);
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Exceptions thrown during layout are printed and swallowed, so the pass ends early
        // without crashing the app.
        try {
            super.onLayout(changed, l, t, r, b);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
