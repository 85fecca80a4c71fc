/*
 * Reports the TextView as focused at all times, so text set to marquee keeps scrolling even while
 * another view holds focus. Both shorter constructors chain to the three-argument one.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class MarqueeTextView extends TextView {
   // Always reports focus so the marquee keeps running.
   @Override
   public boolean isFocused() {
      return true;
   }

   public MarqueeTextView(Context context) {
      this(context, null, 0);
   }

   public MarqueeTextView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
}
