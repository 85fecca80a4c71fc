/*
 * Maps a video's timeline onto a strip of thumbnail items and a selectable clip range on top of
 * ZoneClipView. A VideoCliperBuilder supplies the duration, visible segment count, time per
 * segment, and per-item layout and binding. Once the view has a measured width, refreshIfMeasured
 * (called from setBuilder and the first onMeasure) derives the item count, time per item and
 * pixel/time ratios. setupAdapter, applyRange and setVideoCurProgress use these, converting the
 * stored start and end times to pixels only when pushing them into the base class.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.player.control.anim.ClipSeekCallback;
import app.player.control.anim.ClipTrimCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoCliperView extends ZoneClipView {
    public long itemDuration;
    public long duration;
    public long cursorSpan;
    public int segmentCount;
    public int itemCount;
    /**
     * Conversion factors set by updateLayout from the base class's count width. They stay 0 until
     * a layout with at least one item, and applyRange does nothing while pixelsPerMs is 0.
     */
    public double pixelsPerMs;
    public double msPerPixel;
    public VideoCliperBuilder videoCliperBuilder;
    /**
     * Cleared on the first onMeasure so the initial layout and range are applied once.
     */
    public boolean needInit = true;

    /**
     * Selected clip bounds in time units, converted to pixels by applyRange.
     */
    public long startDuration;
    public long endDuration;

    // Derives the item count from the width of one segment and the cursor duration.
    public final int calcItemCount() {
        // Example: width 1000 with cursor width 50 leaves 900 px, and 9 segments make each 100 px.
        // A cursorSpan of 5000 gives 50 time units per pixel, so a duration of 60000 yields 1200
        // items. With no segments it returns 0.
        if (this.segmentCount > 0) {
            float segmentWidth = (float)(this.getMeasuredWidth() - this.getCursorWidth() * 2) / this.segmentCount;
            float msPerSegmentPixel = this.cursorSpan / segmentWidth;
            return (int)(this.duration / msPerSegmentPixel);
        }
        return 0;
    }

    /**
     * The adapter reads itemCount, the builder and itemDuration from the enclosing view at call
     * time. Each item is bound with start time index * itemDuration, and getItemWidth returns
     * segmentCount.
     */
    public final void setupAdapter() {
        this.setAdapter(new ZoneAdapter() {
            @Override
            public int getItemCount() {
                return itemCount;
            }

            @Override
            public int getLayoutId(int positon) {
                return videoCliperBuilder.getLayoutId(positon);
            }

            @Override
            public void bindItem(@NotNull View view, int index, int position) {
                videoCliperBuilder.bindItem(view, index, index * itemDuration);
            }

            @Override
            public int getItemWidth() {
                return segmentCount;
            }
        });
    }

    /**
     * Before the first measure this is a no-op; onMeasure calls it again once a width exists.
     */
    public final void refreshIfMeasured() {
        if (this.getMeasuredWidth() > 0) {
            this.updateLayout();
            this.setupAdapter();
        }

    }

    /**
     * Enforces 0 <= start <= end <= duration, first pulling a start at or past the end back by
     * 1000. Example: duration 60000 and start 60000 give start 59000, and an end of 58000 is then
     * raised to 59000.
     */
    public final void clampStartEnd() {
        if (this.startDuration >= this.duration) {
            this.startDuration = this.duration - 1000L;
        }
        if (this.startDuration < 0L) {
            this.startDuration = 0L;
        }
        if (this.endDuration > this.duration) {
            this.endDuration = this.duration;
        }
        if (this.endDuration < this.startDuration) {
            this.endDuration = this.startDuration;
        }
    }

    /**
     * With at least one item, it splits the duration evenly by integer division (60000 over 1200
     * items gives 50), passes the segment and item counts to the base class, and derives the
     * ratios from getCountWidth. With zero items, every derived field keeps its old value.
     */
    public final void updateLayout() {

        this.itemCount = calcItemCount();
        if (itemCount > 0) {
            itemDuration = duration / itemCount;
            this.updateItemCount(segmentCount, itemCount);
            pixelsPerMs = (double)this.getCountWidth() / (double)this.duration;
            msPerPixel = (double)this.duration / (double)this.getCountWidth();

        }

    }

    /**
     * Wraps the callback in a ClipSeekCallback bound to this view; null clears the base class
     * listener.
     */
    public final void setVideoClipListener(@Nullable Function5<? super Long, ? super Long, ? super Long, ? super Integer, ? super Boolean, Unit> listener) {
        this.setOnClipZoneChangeListener(listener == null ? null : new ClipSeekCallback(this, listener));
    }

    /**
     * If the layout is not ready, only the stored values change; the first onMeasure applies them
     * if it has not run yet.
     */
    public final void setRange(long moveStart, long moveEnd) {

        this.startDuration = moveStart;
        this.endDuration = moveEnd;
        this.applyRange();

    }

    /**
     * Wraps the callback in a ClipTrimCallback bound to this view; null clears the base class
     * listener.
     */
    public final void setVideoPlayIndexListener(@Nullable Function5<? super Long, ? super Long, ? super Long, ? super Long, ? super Integer, Unit> listener) {
        this.setOnIndexChangeListener(listener == null ? null : new ClipTrimCallback(this, listener));
    }

    /**
     * Converts a time to a pixel offset for the index marker; for example, 30000 at 0.015 px per
     * unit gives 450. Before layout pixelsPerMs is 0, so the marker goes to 0.
     */
    public final void setVideoCurProgress(long progress) {
        this.setIndexPosition((float)((double)progress * pixelsPerMs));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.needInit) {
            this.needInit = false;
            this.refreshIfMeasured();
            this.applyRange();
        }
    }

    /**
     * Needs a measured width, a computed ratio and a nonzero duration, otherwise it returns false
     * and leaves the zone untouched. It clamps start to 0 and end to the duration, then truncates
     * both to pixels for setClipZone.
     */
    public final boolean applyRange() {
        if (getMeasuredWidth() != 0 && pixelsPerMs != 0.0d
                && duration != 0L) {
            if (startDuration < 0L) {
                startDuration = 0L;
            }
            if (endDuration > duration) {
                endDuration = duration;
            }
            return this.setClipZone((int)((double)startDuration * pixelsPerMs), (int)((double)endDuration * pixelsPerMs));
        }
        return false;
    }

    public final long getEndDuration() {
        return endDuration;
    }

    public final int getItemCount() {
        return itemCount;
    }

    public final long getStartDuration() {
        return startDuration;
    }

    public final void setBuilder(@NotNull VideoCliperBuilder videoCliperBuilder) {
        this.videoCliperBuilder = videoCliperBuilder;
        this.duration = this.videoCliperBuilder.getVideoDuration();
        this.segmentCount = this.videoCliperBuilder.getDisplayCount();
        this.cursorSpan = videoCliperBuilder.getCursorDuration();
        this.refreshIfMeasured();
    }

    public VideoCliperView(@NotNull Context context) {
        this(context, null, 0);
    }

    public VideoCliperView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCliperView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final void applyClampStartEnd(VideoCliperView videoCliperView) {
        videoCliperView.clampStartEnd();
    }

    public static final int getItemCountOf(VideoCliperView videoCliperView) {
        return videoCliperView.itemCount;
    }

    public static final long getItemDurationOf(VideoCliperView videoCliperView) {
        return videoCliperView.itemDuration;
    }

    public static final int getSegmentCountOf(VideoCliperView videoCliperView) {
        return videoCliperView.segmentCount;
    }

    public static final double getMsPerPixelOf(VideoCliperView videoCliperView) {
        return videoCliperView.msPerPixel;
    }

    public static final VideoCliperBuilder getVideoCliperBuilderOf(VideoCliperView videoCliperView) {
        return videoCliperView.videoCliperBuilder;
    }

    public static final long getDurationOf(VideoCliperView videoCliperView) {
        return videoCliperView.duration;
    }

    /**
     * These store a bound without calling applyRange, so the base class zone stays put until
     * applyRange or setRange runs.
     */
    public static final void setStartDuration(VideoCliperView videoCliperView, long startDuration) {
        videoCliperView.startDuration = startDuration;
    }

    public static final void setEndDuration(VideoCliperView videoCliperView, long endDuration) {
        videoCliperView.endDuration = endDuration;
    }

    /**
     * Duration, display count and cursor duration are read once in setBuilder; layout ids and
     * binding are requested per item.
     */
    public abstract static class VideoCliperBuilder {

        public abstract int getLayoutId(int position);

        public abstract long getVideoDuration();

        public abstract int getDisplayCount();

        public abstract long getCursorDuration();

        public abstract void bindItem(View item, int index, long startTime);
    }
}
