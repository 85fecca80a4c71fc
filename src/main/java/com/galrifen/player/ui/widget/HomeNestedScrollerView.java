/*
 * Stacks a header, a middle view and a scrolling child vertically, and moves the whole stack by
 * this view's own scrollY. On a nested scroll the header slides away before the child content
 * moves, and it returns only once the child is back at its top. onFinishInflate picks the three
 * children by position, and onMeasure records the header height that bounds the scroll range.
 * onNestedPreScroll splits each nested-scroll distance between this view and the child.
 * showHeadView chooses the mode: while it is false the header stays scrolled off and the child
 * gets the whole distance. showHead and hideHead switch the mode and animate through mScroller,
 * which computeScroll advances each frame.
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
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

public final class HomeNestedScrollerView extends LinearLayout implements NestedScrollingParent2 {
   public View headView;
   public View middleView;
   public View mScrollerChildView;
   public View target;
   /**
    * Measured header height, refreshed in every onMeasure; it is the scrollY at which the header
    * sits fully above the top edge.
    */
   public int headHeight;
   public Scroller mScroller;
   /**
    * When true, nested scrolls move the header; when false, onNestedPreScroll holds scrollY at
    * headHeight. showHead clears it and hideHead sets it.
    */
   public boolean showHeadView = true;
   // Called with -1 to ask whether the child can still scroll up; a null answer falls back to a view check.
   public Function1<? super Integer, Boolean> childCanScrollListener;

   @Override
   public boolean onStartNestedScroll(View child, View target, int axes, int type) {
      // Accepts only scrolls that include the vertical axis bit, which is 2, so a horizontal-only
      // scroll is left entirely to the child.
      return (axes & 2) == 2;
   }

   @Override
   public void onNestedScrollAccepted(View child, View target, int axes, int type) {
   }

   // Moves the header along with the nested scroll while it is shown; otherwise keeps it scrolled off.
   @Override
   public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
      // Locked mode: scrollY is snapped back to headHeight and consumed is not written, so the
      // child receives the full distance.
      if (!this.showHeadView) {
         if (this.getScrollY() != this.headHeight) {
            this.scrollTo(0, this.headHeight);
         }

         // A RecyclerView that is already at its edge in the scroll direction is stopped, so a
         // fling does not keep running against that edge.
         if (target instanceof RecyclerView && (dy > 0 && !target.canScrollVertically(1) || dy < 0 && !target.canScrollVertically(-1))) {
            ((RecyclerView)target).stopScroll();
         }

      } else {
         // deltaY is where scrollY would land if this view took all of dy.
         int deltaY = this.getScrollY() + dy;
         // Header fully hidden: an upward content scroll (dy > 0) goes wholly to the child. A
         // downward scroll brings the header back only after the child reports it cannot scroll
         // further up.
         if (this.getScrollY() >= this.headHeight) {
            if (dy > 0) {
               // type 1 is a non-touch, fling-driven scroll; a fling the child can no longer
               // continue downward is stopped here.
               if (type == 1 && !target.canScrollVertically(1) && target instanceof RecyclerView) {
                  ((RecyclerView)target).stopScroll();
               }

               dy = 0;
            } else {
               Function1<? super Integer, Boolean> listener = this.childCanScrollListener;
               Boolean result;
               boolean canScroll;
               if (listener != null && (result = listener.invoke(-1)) != null) {
                  canScroll = result;
               } else {
                  // With no listener or a null answer, the target that sent this scroll is asked
                  // directly.
                  canScroll = target.canScrollVertically(-1);
               }

               if (!canScroll) {
                  this.scrollTo(0, deltaY);
               } else {
                  dy = 0;
               }
            }
         } else {
            // Header partly visible: the up-scroll check asks the listener first, then
            // mScrollerChildView. If neither gives an answer it stays null, which counts as unable
            // to scroll.
            Function1<? super Integer, Boolean> listener = this.childCanScrollListener;
            Boolean childCanScroll;
            if (listener == null || (childCanScroll = listener.invoke(-1)) == null) {
               if (this.mScrollerChildView != null) {
                  childCanScroll = this.mScrollerChildView.canScrollVertically(-1);
               } else {
                  childCanScroll = null;
               }
            }

            // While the child still has content above, a downward drag returns before consumed is
            // written, so the child scrolls back to its top before the header moves.
            if (Boolean.TRUE.equals(childCanScroll) && dy < 0) {
               return;
            }

            // The proposed offset is kept within 0..headHeight.
            if (deltaY <= 0) {
               this.scrollTo(0, 0);
               // At the top there is nothing left to reveal, so a RecyclerView fling is ended.
               if (type == 1 && target instanceof RecyclerView) {
                  ((RecyclerView)target).stopScroll();
               }

               dy = deltaY;
            } else if (deltaY > this.headHeight) {
               this.scrollTo(0, this.headHeight);
               dy = deltaY - this.headHeight;
            } else {
               // For example, with headHeight 300, scrollY 100 and dy 50, deltaY is 150: the view
               // scrolls to 150 and all 50 pixels are reported as consumed.
               this.scrollTo(0, deltaY);
            }
         }

         // Reports the share of the vertical distance this view took; 0 leaves it all to the
         // child.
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
      // Steps the animation started by showHead or hideHead. Each frame applies the Scroller's
      // current position and requests another pass until computeScrollOffset returns false.
      if (this.mScroller.computeScrollOffset()) {
         this.scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
         this.postInvalidate();
      }
   }

   public final View getTarget() {
      return this.target;
   }

   public final void setTarget(View target) {
      this.target = target;
   }

   public final boolean isShowHeadView() {
      return this.showHeadView;
   }

   /**
    * Only flips the mode; scrollY changes on the next nested pre-scroll or through showHead and
    * hideHead.
    */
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
      // Children are taken by index, so the layout must declare the header, the middle view and
      // the scrolling child in that order. An absent index yields null, which onMeasure checks
      // for.
      this.headView = this.getChildAt(0);
      this.middleView = this.getChildAt(1);
      this.mScrollerChildView = this.getChildAt(2);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int childHeight = 0;
      // Header and middle are measured at exactly the height in their layout params (1073741824 is
      // MeasureSpec.EXACTLY), so each needs a fixed height.
      if (this.headView != null) {
         ViewGroup.LayoutParams layoutParams = this.headView.getLayoutParams();
         if (layoutParams != null) {
            childHeight = layoutParams.height;
         }
      }

      if (this.headView != null) {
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
      // This view and the scrolling child both take the full given size. With the header and
      // middle stacked above the child, the content is taller than the view, which leaves scrollY
      // room to hide the header.
      this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(subWidth, 1073741824), MeasureSpec.makeMeasureSpec(subHeight, 1073741824));
      if (this.mScrollerChildView != null) {
         this.mScrollerChildView.measure(MeasureSpec.makeMeasureSpec(subWidth, 1073741824), MeasureSpec.makeMeasureSpec(subHeight, 1073741824));
      }

   }

   public final void showHead(boolean smooth) {
      // Acts when the header is not already locked away, or when the view sits at the top. It
      // clears showHeadView and moves to headHeight, which scrolls the header off.
      if (this.showHeadView || this.getScrollY() == 0) {
         this.showHeadView = false;
         if (smooth) {
            // Animates from the current offset to headHeight over 400 ms; invalidate starts the
            // computeScroll loop.
            this.mScroller.startScroll(0, this.getScrollY(), 0, this.headHeight - this.getScrollY(), 400);
            this.invalidate();
         } else {
            this.scrollTo(0, this.headHeight);
         }
      }

   }

   public final void hideHead() {
      if (!this.showHeadView) {
         this.showHeadView = true;
         // Starts from headHeight rather than the current offset, because locked mode keeps
         // scrollY pinned there, then animates back to 0 to reveal the header.
         this.mScroller.startScroll(0, this.headHeight, 0, -this.headHeight, 400);
         this.invalidate();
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
      // From API 21 the framework default applies; on older versions, returning true claims the
      // fling so the child does not fling by itself.
      return Build.VERSION.SDK_INT >= 21 ? super.onNestedPreFling(target, velocityX, velocityY) : true;
   }

   public final void setChildCanScrollListener(Function1<? super Integer, Boolean> listener) {
      this.childCanScrollListener = listener;
   }

   public HomeNestedScrollerView(Context context) {
      this(context, null, 0);
   }

   public HomeNestedScrollerView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public HomeNestedScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Orientation 1 is vertical, so the children stack top to bottom. The Scroller uses a
      // fast-out-slow-in curve for the 400 ms header animations.
      this.setOrientation(1);
      this.mScroller = new Scroller(context, new FastOutSlowInInterpolator());
   }
}
