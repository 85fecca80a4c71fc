/*
 * Holds one bullet comment's text, timing, styling and motion, and renders its content into a
 * cached bitmap. The constructor takes its context from DanmakuFactory and builds the shared
 * canvas and paints. Setters then adjust size, color, icon, background and padding. buildBitmap
 * measures the text with the paints, sizes the bitmap for padding and icon, and draws icon,
 * background, outline and text in that order. The bitmap is built once and reused, so styling must
 * be set before getWidth, computeSpeed or applyScale first trigger it. applyScale derives widths
 * from the view width and then derives speed from the built width.
 */
package danmaku.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import app.util.ScreenUtils;
import app.util.Logger;
import danmaku.util.TimeSource;

import com.ixnobex.library.player.danmaku.utils.NativeBitmapFactory;

/**
 * 弹幕模型
 */

public class Danmaku implements Comparable<Danmaku> {

    public Paint textPaint;
    /**
     * Kept at startTime + displayDuration by both the constructor and setStartTime.
     */
    public long endTime;
    /**
     * 弹幕标识
     */
    public long id;
    /**
     * 弹幕移动速度
     **/
    public float speedPx;
    /* 弹幕内容 */
    public String text;
    /* 字体大小 */
    public float textSize;
    /**
     * 按视图宽度缩放后的参照值
     */
    public long baseWidth = 5200;
    /**
     * 弹幕的显示时长
     **/
    public final long displayDuration = 5000;
    /**
     * 弹幕的参照宽度
     **/
    public long referenceWidth = 5500;
    /**
     * 弹幕移动速度
     **/
    public float speed;
    public float speedDp;
    /**
     * 弹幕水平位置偏移
     **/
    public float offsetX;
    /**
     * 弹幕垂直位置偏移
     */
    public float offsetY;
    /**
     * 是否占位
     **/
    public boolean ghost;
    /**
     * 是否采用固定位置
     **/
    public boolean fixedPosition;

    public long startTime;

    public Canvas canvas;
    public Paint strokePaint;
    public boolean strokeEnabled;
    public Bitmap bitmap;

    public Context mContext;

    public Danmaku(long id, String content) {
        this.id = id;
        this.text = content;
        // Starts 100 after the shared time source's current time, so with the 5000 display
        // duration a bullet created at time 1000 runs from 1100 to 6100.
        startTime = TimeSource.getInstance().getTime() + 100;
        endTime = startTime + displayDuration;
        textSize = 20f;
        strokeEnabled = true;
        speedPx = -1f;
        speedDp = -1f;
        // Null unless DanmakuFactory.initContext ran earlier; it must be set before initPaints,
        // which converts the dp text size with this context.
        mContext = DanmakuFactory.getContext();

        initPaints();
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int iconResId;
    public float iconHeight;
    public float iconWidth;

    public int backgroundRes;// 0表示无背景
    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;

    public void setBackgroundRes(int resId) {
        backgroundRes = resId;
    }

    public final void computeSpeed(int glWidth, int glHeight) {
        // Full travel (content width plus view width) over referenceWidth; e.g. content 300, view
        // 1080 and referenceWidth 5500 give about 0.251. getWidth builds and caches the bitmap
        // here if it was not yet built.
        speed = (float) (getWidth() + glWidth) * 1.0f / referenceWidth;
    }

    /**
     * 创建一个位图
     *
     * @param width
     * @param height
     * @return
     */
    public final Bitmap newBitmap(int width, int height) {
        Bitmap bitmap = NativeBitmapFactory.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    /**
     * 获取当前内容的宽度
     *
     * @return
     */
    public int getWidth() {
        // Building on demand means the first width query freezes the current styling; later text,
        // icon or padding changes leave the cached bitmap as it is. Returns 0 when no bitmap could
        // be made, e.g. for empty text.
        buildBitmap();
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getWidth();
    }

    public float getSpeed() {
        // An explicit speed from setSpeed wins over the computed one; speedPx starts at -1, so the
        // computed speed is returned until setSpeed stores a positive value. E.g. speedPx 300
        // yields 0.3.
        if (speedPx > 0) {
            return speedPx / 1000;
        }
        return speed;
    }

    public void setIcon(int icon, float iconWidth, float iconHeight) {
        this.iconResId = icon;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public void applyScale(int glWidth, int glHeight, float ratio) {
        // E.g. ratio 1 and glWidth 1364 give 10400, which is inside the clamp to [5500, 11000];
        // glWidth 682 gives 5200, which is raised to 5500.
        baseWidth = (long) (ratio * glWidth * 1.0f / 682 * 5200);
        baseWidth = Math.min(11000, baseWidth);
        baseWidth = Math.max(5500, baseWidth);

        // referenceWidth only grows here: it becomes at least 5200 and at least the clamped
        // baseWidth, so the default 5500 with baseWidth 10400 becomes 10400.
        referenceWidth = Math.max(5200, referenceWidth);
        referenceWidth = Math.max(baseWidth, referenceWidth);

        /* Compute and set scroll speed */
        computeSpeed(glWidth, glHeight);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        Danmaku bullet = (Danmaku) o;
        // Identity is the id alone, so two bullets with equal ids but different text compare
        // equal.
        return bullet.id == this.id;
    }

    @Override
    public int compareTo(Danmaku another) {
        if (another == null) {
            return 0;
        }
        // Orders by start time ascending; a null argument counts as equal.
        return (int) (this.startTime - another.startTime);
    }

    public Bitmap buildBitmap() {
        // Runs only while no bitmap exists; if sizing yields zero height or width, or memory runs
        // out, bitmap stays null and the next call tries again.
        if (bitmap == null) {
            // Ascent is negative, so its rounded negation is the baseline's distance from the top;
            // it also serves as the first text y.
            int ascent = (int) (-textPaint.ascent() + 0.5f);
            float descent = textPaint.descent();
            float y = ascent;
            int height = (int) (descent + y + 0.5f);
            int maxLength = (int) (textPaint.measureText(text) + 0.5f);
            float x = 0f;

            int iconWid = ScreenUtils.dpToPx(mContext, iconWidth);
            int iconHei = ScreenUtils.dpToPx(mContext, iconHeight);
            int offsetXPx = ScreenUtils.dpToPx(mContext, offsetX);
            int offsetYPx = ScreenUtils.dpToPx(mContext, offsetY);
            int iconRight = iconWid + offsetXPx;
            int paddingLeftPx = ScreenUtils.dpToPx(mContext, paddingLeft);
            int paddingRightPx = ScreenUtils.dpToPx(mContext, paddingRight);
            int paddingTopPx = ScreenUtils.dpToPx(mContext, paddingTop);
            int paddingBottomPx = ScreenUtils.dpToPx(mContext, paddingBottom);

            if (height > 0 && maxLength > 0) {
                try {
                    // Padding only counts when a background is set; it widens and heightens the
                    // bitmap and shifts the text start right and down.
                    if (backgroundRes > 0) {
                        maxLength += paddingRightPx + paddingLeftPx;
                        height += paddingBottomPx + paddingTopPx;

                        x = paddingLeftPx;
                        y += (float) paddingTopPx;
                    }

                    int iconTop = 0;
                    int iconBottom = iconHei;
                    int backgroundLeft;
                    int backgroundTop;
                    int backgroundBottom;

                    if (iconResId > 0) {
                        // 图标及其后间距占用的水平空间
                        int iconSpace = offsetYPx + iconRight;
                        maxLength += iconSpace;
                        x += (float) iconSpace;

                        backgroundLeft = iconSpace;

                        // Half the height difference centers the shorter of icon and text block.
                        // E.g. icon 60 and text 40 give 10, moving text and background down to
                        // span 10 to 50 in a 60-high bitmap; icon 30 and text 40 give 5, placing
                        // the icon from 5 to 35.
                        float releaseHeight = Math.abs(iconHei - height) / 2.0f;
                        if (iconHei > height) {
                            y += releaseHeight;

                            backgroundTop = (int) releaseHeight;
                            backgroundBottom = (int) (height + releaseHeight);
                        } else {
                            iconBottom = (int) (iconHei + releaseHeight);
                            backgroundBottom = height;
                            iconTop = (int) releaseHeight;
                            backgroundTop = 0;
                        }
                        height = Math.max(iconHei, height);
                    } else {
                        backgroundBottom = height;
                        backgroundLeft = 0;
                        backgroundTop = 0;
                    }
                    bitmap = newBitmap(maxLength, height);

                    // Retargets the shared canvas from initPaints to the new bitmap, so the draws
                    // that follow land in it.
                    canvas.setBitmap(bitmap);

                    if (iconResId > 0) {
                        try {
                            Drawable iconInst = mContext.getResources().getDrawable(iconResId);
                            if (iconInst != null) {
                                iconInst.setBounds(offsetXPx, iconTop, iconRight, iconBottom);
                                iconInst.draw(canvas);
                            }
                        } catch (OutOfMemoryError ex) {
                            Logger.error("getDanmakuBitmap decode icon oom:", ex);
                        }
                    }

                    // The background starts at backgroundLeft, after the icon space, and reaches
                    // the bitmap's right edge; it is drawn before the text, so the text sits over
                    // it.
                    if (backgroundRes > 0) {
                        try {
                            Drawable background = mContext.getResources().getDrawable(backgroundRes);
                            if (background != null) {
                                background.setBounds(backgroundLeft, backgroundTop, maxLength, backgroundBottom);
                                background.draw(canvas);
                            }
                        } catch (OutOfMemoryError ex) {
                            Logger.error("getDanmakuBitmap decode bg oom:", ex);
                        }
                    }

                    // The outline goes first, so the filled text is painted on top of it.
                    if (strokeEnabled) {
                        canvas.drawText(text, x, y, strokePaint);
                    }
                    canvas.drawText(text, x, y, textPaint);
                } catch (OutOfMemoryError ex) {
                    Logger.error("getDanmakuBitmap oom:", ex);
                }
            }
        }
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public long getEndTime() {
        return endTime;
    }


    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // Keeps endTime in step, so the display window stays displayDuration long.
        this.endTime = startTime + displayDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The text and outline paints share the dp text size; the outline paint strokes with width 3
     * and a black shadow.
     */
    public final void initPaints() {
        canvas = new Canvas();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(ScreenUtils.dpToPxFloat(mContext, textSize));

        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextAlign(Paint.Align.LEFT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setShadowLayer(3, 0, 0, Color.BLACK);
        strokePaint.setTextSize(ScreenUtils.dpToPxFloat(mContext, textSize));
    }

    public boolean isGhost() {
        return ghost;
    }

    public boolean isFixedPosition() {
        return fixedPosition;
    }

    public void setPadding(float left, float right, float top, float bottom) {
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    /**
     * 获取当前内容的高度
     **/
    public int getHeight() {
        // Computes the same height buildBitmap would produce, including padding only with a
        // background and taking the taller of icon and text, without building the bitmap.
        int height = (int) (-textPaint.ascent() + 0.5f);
        height = (int) (height + textPaint.descent() + 0.5f);
        if (backgroundRes > 0) {
            int paddingTopPx = ScreenUtils.dpToPx(mContext, paddingTop);
            int paddingBottomPx = ScreenUtils.dpToPx(mContext, paddingBottom);
            height += paddingTopPx + paddingBottomPx;
        }
        if (iconResId > 0) {
            int iconHei = ScreenUtils.dpToPx(mContext, iconHeight);
            return Math.max(iconHei, height);
        }
        return height;
    }

    public void setGhost(boolean ghost) {
        this.ghost = ghost;
    }

    public void setFixedPosition(boolean fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public void setStrokeEnabled(boolean enabled) {
        this.strokeEnabled = enabled;
    }

    /**
     * 设置速度，单位 dp
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        if (mContext != null) {
            // Without a context only speedDp is stored and speedPx keeps its prior value, so
            // getSpeed keeps using the computed speed.
            this.speedPx = ScreenUtils.dpToPx(mContext, speed);
        }
        this.speedDp = speed;
    }

    public void setTextColor(int color) {
        if (textPaint == null) {
            initPaints();
        }
        textPaint.setColor(color);
    }

    /**
     * 字体大小，单位dp
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // With no context only the field changes, and the paints keep their old size.
        if (mContext != null) {
            this.textPaint.setTextSize(ScreenUtils.dpToPxFloat(mContext, this.textSize));
            this.strokePaint.setTextSize(ScreenUtils.dpToPxFloat(mContext, this.textSize));
        }
    }
}
