/*
 * Builds GradientDrawable backgrounds in code. Each public shortcut fixes a shape, passes zero for
 * the options it doesn't use, and hands off to one of the two create methods, which apply the
 * settings. A zero radius, size or stroke width leaves that option unset, while a zero color means
 * a transparent fill.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;

public class DrawableFactory
{
  /**
   * Fill color 0 is fully transparent in ARGB, so only the stroke shows.
   */
  public static GradientDrawable createOutlineRoundRect(int radius, int strokeColor, int strokeWidth)
  {
    return createDrawable(GradientDrawable.RECTANGLE, 0, radius, strokeColor, strokeWidth, 0);
  }

  public static GradientDrawable createRoundRect(int color, int radius)
  {
    return createDrawable(GradientDrawable.RECTANGLE, color, radius, 0, 0, 0);
  }

  public static GradientDrawable createStrokedRoundRect(int color, int radius, int strokeColor, int strokeWidth)
  {
    return createDrawable(GradientDrawable.RECTANGLE, color, radius, strokeColor, strokeWidth, 0);
  }

  public static GradientDrawable createRoundRectWithRadii(int color, float[] radii)
  {
    return createDrawableWithRadii(GradientDrawable.RECTANGLE, color, radii, 0, 0, 0);
  }

  public static GradientDrawable createOval(int color)
  {
    return createDrawable(GradientDrawable.OVAL, color, 0, 0, 0, 0);
  }

  /**
   * Each zero argument skips its setter: radius 0 keeps square corners, size 0 sets no intrinsic
   * size, and strokeWidth 0 draws no stroke, in which case strokeColor is ignored. Example:
   * createRoundRect(color, 8) sets only the fill and an 8-pixel corner radius.
   */
  public static GradientDrawable createDrawable(int shape, int color, int radius, int strokeColor, int strokeWidth, int size)
  {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setShape(shape);
    if (radius != 0) {
      drawable.setCornerRadius(radius);
    }
    if (size != 0) {
      drawable.setSize(size, size);
    }
    if (strokeWidth != 0) {
      drawable.setStroke(strokeWidth, strokeColor);
    }
    return drawable;
  }

  /**
   * radii follows GradientDrawable.setCornerRadii: eight values, an x and y pair for each corner
   * starting at top-left and going clockwise. Null leaves the corners square.
   */
  public static GradientDrawable createDrawableWithRadii(int shape, int color, float[] radii, int strokeColor, int strokeWidth, int size)
  {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setShape(shape);
    if (radii != null) {
      drawable.setCornerRadii(radii);
    }
    if (size != 0) {
      drawable.setSize(size, size);
    }
    if (strokeWidth != 0) {
      drawable.setStroke(strokeWidth, strokeColor);
    }
    return drawable;
  }
}
