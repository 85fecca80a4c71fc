package danmaku.util;

import android.os.SystemClock;

/**
 * The danmaku clock in ms: follows the playback position set by the view and runs on with real
 * time while not paused.
 */
public class TimeSource {

    private static final TimeSource INSTANCE = new TimeSource();

    private long baseTime;
    private long anchor = SystemClock.elapsedRealtime();
    private boolean paused = true;

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public synchronized long getTime() {
        if (paused) {
            return baseTime;
        }
        return baseTime + SystemClock.elapsedRealtime() - anchor;
    }

    public synchronized void setTime(long time) {
        baseTime = time;
        anchor = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        if (!paused) {
            baseTime = getTime();
            paused = true;
        }
    }

    public synchronized void resume() {
        if (paused) {
            anchor = SystemClock.elapsedRealtime();
            paused = false;
        }
    }
}
