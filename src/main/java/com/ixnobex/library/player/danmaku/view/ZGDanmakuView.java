/*
 * Draws scrolling danmaku with OpenGL ES 2 on a transparent surface. UI-thread calls fill the
 * pending queue and set flags, and the GL thread consumes them in onDrawFrame. On each frame,
 * takeDue moves due danmaku onto free lines as sprites, every sprite advances by the elapsed
 * milliseconds, and finished sprites are removed. start and resume switch to continuous rendering,
 * while pause and stop fall back to rendering on request.
 */
package com.ixnobex.library.player.danmaku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.util.ScreenUtils;
import danmaku.listener.DanmakuTipsListener;
import danmaku.render.Danmaku;
import danmaku.render.DanmakuFactory;
import danmaku.render.GlSprite;
import danmaku.util.GlUtils;
import danmaku.util.TimeSource;

/**
 * Transparent GL surface over the video that scrolls danmaku right to left on a fixed number of
 * lines. Each danmaku enters when the danmaku clock (TimeSource, kept on the playback position)
 * reaches its start time; its bitmap becomes a GlSprite drawn every frame until it has left the
 * view.
 */
public class ZGDanmakuView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /**
     * Converts a pixel offset to clip space, which spans 2 units across. uX of 540 on a
     * 1080-pixel-wide view adds 1.0, half the width. The +2.0 moves the quad one full view width
     * along x before uMatrix is applied.
     */
    private static final String VERTEX_SHADER =
            "attribute vec3 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "uniform mat4 uMatrix;\n"
            + "uniform float uX;\n"
            + "uniform float uY;\n"
            + "uniform float uDepth;\n"
            + "uniform float uViewWidth;\n"
            + "uniform float uViewHeight;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vec4 p = vec4(aPosition.x + 2.0 + uX * 2.0 / uViewWidth,\n"
            + "      aPosition.y + uY * 2.0 / uViewHeight, aPosition.z + uDepth, 1.0);\n"
            + "  gl_Position = uMatrix * p;\n"
            + "  vTexCoord = aTexCoord;\n"
            + "}\n";

    /**
     * Samples the texture unchanged. The blend function set in onSurfaceCreated treats the colour
     * as already multiplied by alpha.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform sampler2D uTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";

    /** Danmaku waiting for their start time, sorted by it. Guarded by itself. */
    private final List<Danmaku> pending = new ArrayList<>();
    /** Touched on the GL thread only. */
    private final List<GlSprite> sprites = new ArrayList<>();
    /**
     * Parallel to sprites, where entry i is the line of sprite i. Both lists must always be added
     * to and removed from together.
     */
    private final List<Integer> spriteLines = new ArrayList<>();
    /**
     * The line count, line height and leading together decide how many rows a danmaku may use.
     * Line height and leading are in dp.
     */
    private int lines = 10;
    private float leading;
    private int lineHeight = 18;
    private DanmakuTipsListener countListener;
    private int viewWidth;
    private int viewHeight;
    /**
     * Zero means there is no previous frame, so the next frame moves nothing.
     */
    private long lastFrameTime;
    /**
     * Volatile because these are written from UI-thread calls and read on the GL thread.
     */
    private volatile boolean running;
    private volatile boolean clearSprites;

    public ZGDanmakuView(Context context) {
        this(context, null);
    }

    /**
     * Requests RGBA 8888 with a 16-bit depth buffer on a translucent holder so the video stays
     * visible. Until start or resume is called, frames are drawn only on request.
     */
    public ZGDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DanmakuFactory.initContext(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setLines(int lines) {
        // Values below 1 are raised to 1.
        this.lines = Math.max(1, lines);
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }

    /** Line height in dp. */
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** How many lines of textSize dp text, leading dp apart, fit into the view's height. */
    public int calculateLines(float textSize, float leading) {
        // This only computes the count and does not set lines. For example, 16 dp text with 4 dp
        // leading at density 3 is 60 px per line, so 600 px fits 10 lines.
        float linePx = ScreenUtils.dpToPxFloat(getContext(), textSize + leading);
        if (linePx <= 0 || getHeight() <= 0) {
            return lines;
        }
        return Math.max(1, (int) (getHeight() / linePx));
    }

    public void setDanmakuCountListener(DanmakuTipsListener listener) {
        this.countListener = listener;
    }

    /** Replaces the danmaku still to come. */
    public void setDanmakus(List<Danmaku> danmakus) {
        // Sorting uses Danmaku's own ordering. The listener is told the size of the new list
        // outside the lock.
        synchronized (pending) {
            pending.clear();
            pending.addAll(danmakus);
            Collections.sort(pending);
        }
        if (countListener != null) {
            countListener.shouldShowTips(danmakus.size());
        }
    }

    public void addDanmaku(Danmaku danmaku) {
        synchronized (pending) {
            pending.add(danmaku);
            Collections.sort(pending);
        }
        // Requests a frame so a view that is not running continuously still picks up the change.
        requestRender();
    }

    public void setCurrentTime(long time) {
        TimeSource.getInstance().setTime(time);
    }

    /** Jumps the clock and drops what is on screen; earlier danmaku stay unshown. */
    public void seek(long position) {
        // The sprites are cleared on the GL thread at the next frame, because only that thread may
        // touch them.
        setCurrentTime(position);
        clearSprites = true;
        requestRender();
    }

    public void start() {
        running = true;
        TimeSource.getInstance().resume();
        // Resetting lastFrameTime gives the first frame after a pause a delta of 0, so sprites do
        // not jump by the paused time.
        lastFrameTime = 0;
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void stop() {
        running = false;
        TimeSource.getInstance().pause();
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        clearSprites = true;
        requestRender();
    }

    public void pause() {
        running = false;
        TimeSource.getInstance().pause();
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void resume() {
        running = true;
        TimeSource.getInstance().resume();
        lastFrameTime = 0;
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface means a new GL context, so both parallel lists are emptied together. The
        // clear colour is fully transparent.
        GlUtils.init();
        sprites.clear();
        spriteLines.clear();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // takeDue and freeLine use these sizes, and takeDue does nothing until they are positive.
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (clearSprites) {
            clearSprites = false;
            for (GlSprite sprite : sprites) {
                sprite.releaseTexture();
            }
            sprites.clear();
            spriteLines.clear();
            // After a clear, queued danmaku that already ended are discarded. Those still running
            // at the current time stay queued and can enter at once.
            dropPassed();
        }
        long now = System.currentTimeMillis();
        // With frames at 1000 ms and 1016 ms, delta is 16. It is measured on the wall clock, not
        // on TimeSource.
        long delta = lastFrameTime == 0 ? 0 : now - lastFrameTime;
        lastFrameTime = now;
        if (running) {
            takeDue();
        }
        Iterator<GlSprite> it = sprites.iterator();
        Iterator<Integer> lineIt = spriteLines.iterator();
        while (it.hasNext()) {
            GlSprite sprite = it.next();
            // Keeps the line iterator in step with the sprite iterator so both removals below
            // apply to the same index.
            lineIt.next();
            if (running) {
                // While paused, sprites are still drawn but do not move.
                sprite.advance(delta);
            }
            sprite.draw();
            if (sprite.isFinished()) {
                it.remove();
                lineIt.remove();
            }
        }
    }

    /** After a seek, danmaku that should already have ended are skipped. */
    private void dropPassed() {
        long time = TimeSource.getInstance().getTime();
        synchronized (pending) {
            Iterator<Danmaku> it = pending.iterator();
            while (it.hasNext()) {
                // A danmaku is dropped only when its end time is earlier than the clock.
                if (it.next().getEndTime() < time) {
                    it.remove();
                }
            }
        }
    }

    private void takeDue() {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        long time = TimeSource.getInstance().getTime();
        while (true) {
            Danmaku next;
            synchronized (pending) {
                // Because the queue is sorted, the head is the earliest, and the loop stops at the
                // first danmaku that is not yet due.
                if (pending.isEmpty() || pending.get(0).getStartTime() > time) {
                    return;
                }
                int line = freeLine();
                // With no free line the due danmaku stays queued, since removal happens only after
                // a line is found.
                if (line < 0) {
                    return;
                }
                next = pending.remove(0);
                Bitmap bitmap = next.buildBitmap();
                // A danmaku whose bitmap cannot be built is dropped, and the loop moves on to the
                // next.
                if (bitmap == null) {
                    continue;
                }
                next.computeSpeed(viewWidth, viewHeight);
                GlSprite sprite = new GlSprite(bitmap);
                sprite.setViewSize(viewWidth, viewHeight);
                sprite.setShaders(VERTEX_SHADER, FRAGMENT_SHADER);
                sprite.setSpeed(next.getSpeed());
                sprite.setOffsetY(line * linePx());
                sprites.add(sprite);
                spriteLines.add(line);
            }
        }
    }

    private float linePx() {
        return ScreenUtils.dpToPxFloat(getContext(), lineHeight + leading);
    }

    /** The first line whose last danmaku has fully entered the view, or -1. */
    private int freeLine() {
        for (int line = 0; line < lines; line++) {
            if ((line + 1) * linePx() > viewHeight) {
                break;
            }
            GlSprite last = null;
            // Scanning from the end finds the sprite most recently placed on this line.
            for (int i = sprites.size() - 1; i >= 0; i--) {
                if (spriteLines.get(i) == line) {
                    last = sprites.get(i);
                    break;
                }
            }
            // A line is free when it has no sprite, or when its newest sprite has moved farther
            // than its own width, for example a distance of 201 for a 200-pixel-wide bitmap.
            if (last == null || last.getDistance() > last.getBitmapWidth()) {
                return line;
            }
        }
        return -1;
    }
}
