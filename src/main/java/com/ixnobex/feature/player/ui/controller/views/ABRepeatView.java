package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrifen.player.R;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Timer;

import app.player.control.anim.ClipFrameProvider;
import app.player.control.anim.RepeatDragCallback;
import app.player.control.anim.RepeatHideTask;
import app.player.control.anim.RepeatInitTask;
import app.player.control.anim.RepeatRangeCallback;
import app.player.control.anim.RepeatTimerTask;
import app.player.control.anim.RepeatToggleClickListener;
import app.player.control.anim.RepeatViewClickListener;
import app.player.ui.glide.EncryptedVideoLoader;
import app.player.ui.glide.VideoFrameKey;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;

/**
 * A-B repeat panel: a frame strip (VideoCliperView) with the A-B zone, the playback cursor, the
 * range label, a repeat toggle and a close button. While repeating, a 200 ms timer sends playback
 * back to A whenever it reaches B (or falls before A).
 */
public class ABRepeatView extends FrameLayout {

    /** Told when the panel closes (MovieControllerView restores its content and lock). */
    public interface OnCloseListener {
        void onClose();
    }

    /** Position reads and cancel handling toward the controller. */
    public interface Callback {
        long getCurrentPosition();

        void onRepeatCancel();
    }

    /** The playback the panel loops. */
    public interface RepeatListener extends Callback {
        long getDuration();

        String getVideoPath();

        void seekTo(long position);
    }

    private static final long TICK_MS = 200L;
    private static final long HIDE_DELAY_MS = 3000L;
    private static final long DEFAULT_LENGTH_MS = 10_000L;
    private static final long STRIP_SPAN_MS = 30_000L;
    private static final float FADED_ALPHA = 0.4f;

    private static boolean frameLoaderRegistered;

    private final SparseArray<View> viewCache = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new RepeatHideTask(this);
    private OnCloseListener closeListener;
    private RepeatListener repeatListener;
    private Timer timer;
    private long startTime;
    private long endTime;
    private long videoDuration;
    private int durationSeconds;
    private boolean dragging;
    private boolean repeating = true;

    public ABRepeatView(Context context) {
        this(context, null, 0);
    }

    public ABRepeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABRepeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new RepeatToggleClickListener(this));
        findCachedViewById(R.id.ivRepeatToggle).setOnClickListener(new RepeatViewClickListener(this));
        findCachedViewById(R.id.ivRepeatClose).setOnClickListener(v -> close());
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setRepeatListener(RepeatListener listener) {
        this.repeatListener = listener;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isRepeating() {
        return repeating;
    }

    /**
     * Opens the panel on the current video: A at the playback position, B ten seconds later (or
     * at the end), and starts repeating.
     */
    public void showPanel() {
        setVisibility(View.VISIBLE);
        if (repeatListener == null) {
            return;
        }
        registerFrameLoader(getContext());
        videoDuration = Math.max(0L, repeatListener.getDuration());
        long position = Math.max(0L, repeatListener.getCurrentPosition());
        startTime = Math.min(position, videoDuration);
        endTime = Math.min(startTime + DEFAULT_LENGTH_MS, videoDuration);
        durationSeconds = (int) ((endTime - startTime) / 1000L);
        repeating = true;
        findCachedViewById(R.id.ivRepeatToggle).setSelected(true);
        String path = repeatListener.getVideoPath();
        VideoCliperView clipView = (VideoCliperView) findCachedViewById(R.id.videoClipView);
        clipView.setBuilder(new ClipFrameProvider(this, path == null ? "" : path));
        clipView.setRange(startTime, endTime);
        post(new RepeatInitTask(this));
        updateLabel();
        showControls(this);
        startTimer();
        EventBuilder ev = EventTracker.create("AB_repeat");
        ev.put("act", "show");
        ev.send();
    }

    /** Stops repeating, hides the panel and tells both listeners. */
    public void close() {
        stopTimer();
        handler.removeCallbacks(hideTask);
        setVisibility(View.GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (repeatListener != null) {
            repeatListener.onRepeatCancel();
        }
    }

    /** The toggle button: repeating on or off; turning it on jumps back to A. */
    public void onRepeatClick() {
        repeating = !repeating;
        findCachedViewById(R.id.ivRepeatToggle).setSelected(repeating);
        if (repeating && repeatListener != null) {
            repeatListener.seekTo(startTime);
        }
        showControls(this);
        EventBuilder ev = EventTracker.create("AB_repeat");
        ev.put("act", repeating ? "repeat_on" : "repeat_off");
        ev.send();
    }

    /** Runs on the view's thread every tick: moves the cursor and loops B back to A. */
    public void onTimerTick() {
        if (repeatListener == null || getVisibility() != View.VISIBLE) {
            return;
        }
        long position = repeatListener.getCurrentPosition();
        setCursorDuration(this, position);
        if (repeating && shouldJumpToStart(position, startTime, endTime)) {
            repeatListener.seekTo(startTime);
        }
    }

    /**
     * The loop rule: a range of at least one second sends playback back to A when it reaches B,
     * or when it is more than a second before A.
     */
    public static boolean shouldJumpToStart(long position, long start, long end) {
        if (end - start < 1000L) {
            return false;
        }
        return position >= end || position < start - 1000L;
    }

    private void startTimer() {
        stopTimer();
        timer = new Timer("ab-repeat", true);
        timer.schedule(new RepeatTimerTask(this), TICK_MS, TICK_MS);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        handler.removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    private void updateLabel() {
        TextView label = (TextView) findCachedViewById(R.id.tvRepeatRange);
        if (label != null) {
            label.setText(String.format(Locale.US, "A %s - B %s (%ds)", formatTime(startTime), formatTime(endTime), durationSeconds));
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static void registerFrameLoader(Context context) {
        if (!frameLoaderRegistered) {
            frameLoaderRegistered = true;
            Glide.get(context).getRegistry().prepend(VideoFrameKey.class, ByteBuffer.class, new EncryptedVideoLoader.EncryptedVideoLoaderFactory());
        }
    }

    // Accessors for the callbacks and tasks in app.player.control.anim.

    public static View getIndicatorView(ABRepeatView view) {
        return view.findCachedViewById(R.id.tvRepeatRange);
    }

    public static Handler getHandler(ABRepeatView view) {
        return view.handler;
    }

    public static Runnable getHideTask(ABRepeatView view) {
        return view.hideTask;
    }

    public static RepeatListener getRepeatListener(ABRepeatView view) {
        return view.repeatListener;
    }

    public static boolean isDragging(ABRepeatView view) {
        return view.dragging;
    }

    public static void setDragging(ABRepeatView view, boolean dragging) {
        view.dragging = dragging;
    }

    public static void setStartTime(ABRepeatView view, long start) {
        view.startTime = Math.max(0L, start);
    }

    public static void setEndTime(ABRepeatView view, long end) {
        view.endTime = Math.min(end, view.videoDuration);
    }

    public static void setDurationSeconds(ABRepeatView view, int seconds) {
        view.durationSeconds = seconds;
    }

    public static long getVideoDuration(ABRepeatView view) {
        return view.videoDuration;
    }

    /** The time span the frame strip shows across its width. */
    public static long getCursorDuration(ABRepeatView view) {
        return Math.max(1000L, Math.min(view.videoDuration, STRIP_SPAN_MS));
    }

    /** Puts the strip's playback cursor at position ms. */
    public static void setCursorDuration(ABRepeatView view, long position) {
        ((VideoCliperView) view.findCachedViewById(R.id.videoClipView)).setVideoCurProgress(position);
    }

    /** Wires the strip's zone and cursor drags to this panel. */
    public static void initClipView(ABRepeatView view) {
        VideoCliperView clipView = (VideoCliperView) view.findCachedViewById(R.id.videoClipView);
        clipView.setVideoClipListener(new RepeatRangeCallback(view));
        clipView.setVideoPlayIndexListener(new RepeatDragCallback(view));
    }

    /**
     * Keeps B after A, redraws the strip's zone when the times moved outside it (the echo of that
     * redraw is skipped through the dragging flag) and updates the label.
     */
    public static void refreshRange(ABRepeatView view) {
        if (view.endTime <= view.startTime) {
            view.endTime = Math.min(view.startTime + 1000L, view.videoDuration);
        }
        view.durationSeconds = (int) ((view.endTime - view.startTime) / 1000L);
        VideoCliperView clipView = (VideoCliperView) view.findCachedViewById(R.id.videoClipView);
        if (clipView.getStartDuration() != view.startTime || clipView.getEndDuration() != view.endTime) {
            view.dragging = true;
            clipView.setRange(view.startTime, view.endTime);
        }
        view.updateLabel();
    }

    /** Fully shows the label and schedules the fade. */
    public static void showControls(ABRepeatView view) {
        View indicator = getIndicatorView(view);
        if (indicator != null) {
            indicator.setAlpha(1.0f);
        }
        view.handler.removeCallbacks(view.hideTask);
        view.handler.postDelayed(view.hideTask, HIDE_DELAY_MS);
    }

    public static void hideControls(ABRepeatView view) {
        View indicator = getIndicatorView(view);
        if (indicator != null) {
            indicator.setAlpha(FADED_ALPHA);
        }
        view.handler.removeCallbacks(view.hideTask);
    }

    /** The finger lifted: playback restarts at A and the label fades later. */
    public static void resetDragState(ABRepeatView view) {
        view.dragging = false;
        if (view.repeating && view.repeatListener != null) {
            view.repeatListener.seekTo(view.startTime);
        }
        showControls(view);
    }
}
