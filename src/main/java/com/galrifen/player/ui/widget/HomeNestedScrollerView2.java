/*
 * Stacks a header, a middle view and a scrolling child vertically, and shifts the stack by this
 * view's scrollY. Nested vertical scrolls hide or reveal the header before the child content
 * moves. onFinishInflate picks children by position, onMeasure sets headHeight as the scroll
 * bound, and onNestedPreScroll decides on each event how much distance this view keeps. While
 * showHeadView is false, scrollY is held at headHeight and the child gets the entire scroll.
 * computeScroll plays any animation running on mScroller.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.NestedScrollingParent2;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import kotlin.jvm.functions.Function1;

public final class HomeNestedScrollerView2 extends LinearLayout implements NestedScrollingParent2 {
   public View headView;
   public View middleView;
   public View mScrollerChildView;
   /**
    * Measured header height from the latest onMeasure; it is the scrollY at which the header is
    * fully above the top edge.
    */
   public int headHeight;
   public Scroller mScroller;
   /**
    * Changed only through setShowHeadView; false makes every nested pre-scroll pin scrollY at
    * headHeight.
    */
   public boolean showHeadView = true;
   // Called with -1 to ask whether the child can still scroll up; a null answer falls back to the child view.
   public Function1<? super Integer, Boolean> childCanScrollListener;

   @Override
   public boolean onStartNestedScroll(View child, View target, int axes, int type) {
      // Accepts only scrolls carrying the vertical axis bit 2.
      return (axes & 2) == 2;
   }

   @Override
   public void onNestedScrollAccepted(View child, View target, int axes, int type) {
   }

   // Moves the header along with the nested scroll while it is shown; otherwise keeps it scrolled off.
   @Override
   public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
      // Locked mode: consumed is left unwritten, so the child takes the whole distance.
      if (!this.showHeadView) {
         if (this.getScrollY() != this.headHeight) {
            this.scrollTo(0, this.headHeight);
         }

      } else {
         // deltaY is the scrollY this view would reach by taking all of dy.
         int deltaY = this.getScrollY() + dy;
         Boolean childCanScroll = null;
         // Header fully hidden: upward content scrolls go wholly to the child. For dy <= 0, the
         // header returns only when the child cannot scroll further up.
         if (this.getScrollY() >= this.headHeight) {
            if (dy <= 0) {
               Function1<? super Integer, Boolean> listener = this.childCanScrollListener;
               Boolean result;
               if (listener != null && (result = listener.invoke(-1)) != null) {
                  childCanScroll = result;
               } else if (this.mScrollerChildView != null) {
                  childCanScroll = this.mScrollerChildView.canScrollVertically(-1);
               }

               // A null result, meaning no listener answer and no scrolling child, counts as
               // unable to scroll, so this view moves.
               if (!Boolean.TRUE.equals(childCanScroll)) {
                  this.scrollTo(0, deltaY);
               } else {
                  dy = 0;
               }
            } else {
               dy = 0;
            }
         } else {
            Function1<? super Integer, Boolean> listener = this.childCanScrollListener;
            Boolean result;
            if (listener != null && (result = listener.invoke(-1)) != null) {
               childCanScroll = result;
            } else if (this.mScrollerChildView != null) {
               childCanScroll = this.mScrollerChildView.canScrollVertically(-1);
            }

            // While the child has content above, a downward drag returns before consumed is
            // written, leaving the whole distance to the child.
            if (Boolean.TRUE.equals(childCanScroll) && dy < 0) {
               return;
            }

            // The offset is kept within 0..headHeight. For example, with headHeight 200, scrollY
            // 50 and dy 30, deltaY is 80: the view scrolls to 80 and consumes all 30 pixels.
            if (deltaY <= 0) {
               this.scrollTo(0, 0);
               dy = deltaY;
            } else if (deltaY > this.headHeight) {
               this.scrollTo(0, this.headHeight);
               dy = deltaY - this.headHeight;
            } else {
               this.scrollTo(0, deltaY);
            }
         }

         // Tells the child how much vertical distance this view used; 0 hands it all over.
         consumed[1] = dy;
      }
   }

   @Override
   public void onStopNestedScroll(View target, int type) {
   }

   @Override
   public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
   }

   @Override
   public void computeScroll() {
      // Applies the Scroller's current position each frame and re-posts invalidation until the
      // animation finishes.
      if (this.mScroller.computeScrollOffset()) {
         this.scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
         this.postInvalidate();
      }
   }

   public final void setShowHeadView(boolean showHeadView) {
      this.showHeadView = showHeadView;
   }

   public final Scroller getMScroller() {
      return this.mScroller;
   }

   public final void setMScroller(Scroller mScroller) {
      this.mScroller = mScroller;
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      // Children are read by index, so the layout must order them as header, middle view and
      // scrolling child; an absent index leaves the field null.
      this.headView = this.getChildAt(0);
      this.middleView = this.getChildAt(1);
      this.mScrollerChildView = this.getChildAt(2);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int childHeight = 0;
      if (this.headView != null) {
         ViewGroup.LayoutParams layoutParams = this.headView.getLayoutParams();
         if (layoutParams != null) {
            childHeight = layoutParams.height;
         }
      }

      if (this.headView != null) {
         // Measured at exactly the layout-param height (1073741824 is MeasureSpec.EXACTLY), so the
         // header and the middle view need fixed heights.
         this.headView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, 1073741824));
      }

      childHeight = 0;
      if (this.middleView != null) {
         ViewGroup.LayoutParams layoutParams = this.middleView.getLayoutParams();
         if (layoutParams != null) {
            childHeight = layoutParams.height;
         }
      }

      if (this.middleView != null) {
         this.middleView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, 1073741824));
      }

      this.headHeight = this.headView != null ? this.headView.getMeasuredHeight() : 0;
      int subWidth = MeasureSpec.getSize(widthMeasureSpec);
      int subHeight = MeasureSpec.getSize(heightMeasureSpec);
      // The scrolling child is given the full size of this view, so the stacked content exceeds
      // the view by the header and middle heights. That excess is what lets scrollY hide the
      // header.
      this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(subWidth, 1073741824), MeasureSpec.makeMeasureSpec(subHeight, 1073741824));
      if (this.mScrollerChildView != null) {
         this.mScrollerChildView.measure(MeasureSpec.makeMeasureSpec(subWidth, 1073741824), MeasureSpec.makeMeasureSpec(subHeight, 1073741824));
      }

   }

   public final View getHeadView() {
      return this.headView;
   }

   public final void setHeadView(View headView) {
      this.headView = headView;
   }

   public final View getMiddleView() {
      return this.middleView;
   }

   public final void setMiddleView(View middleView) {
      this.middleView = middleView;
   }

   public final View getMScrollerChildView() {
      return this.mScrollerChildView;
   }

   public final void setMScrollerChildView(View mScrollerChildView) {
      this.mScrollerChildView = mScrollerChildView;
   }

   @Override
   public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
      // On API 21 and above this defers to the framework; below it, returning true claims the
      // fling from the child.
      return Build.VERSION.SDK_INT >= 21 ? super.onNestedPreFling(target, velocityX, velocityY) : true;
   }

   public HomeNestedScrollerView2(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public HomeNestedScrollerView2(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Orientation 1 stacks the children vertically; the Scroller eases with a fast-out-slow-in
      // curve.
      this.setOrientation(1);
      this.mScroller = new Scroller(context, new FastOutSlowInInterpolator());
   }

   public final void setChildCanScrollListener(Function1<? super Integer, Boolean> onChildCanScrollListener) {
      this.childCanScrollListener = onChildCanScrollListener;
   }
}
