/*
 * Schedules repeated range requests for danmaku around the player's position on a shared Handler,
 * tracking how much play time has passed so that a pause and resume keep the countdown. onStart,
 * onResume and onSeek post LoaderRefreshTask, while onPause cancels it and subtracts the time
 * already played from the remaining delay. Responses go to DanmakuDataCallback, and filterNewData
 * removes items already held in the cached window. The delay fields are static, so every instance
 * shares them.
 */
package app.player.danmaku;

import android.content.Context;
import android.os.Handler;

import app.movie.danmaku.DanmakuRequest;
import app.util.Logger;
import app.util.Prefs;

import java.util.HashMap;
import java.util.Map;

public class DanmakuManager {
    /**
     * Also used for logging by CacheAllResponseListener.
     */
    public static final String TAG = "QT_" + DanmakuManager.class.getSimpleName();
    public Context mContext;
    public String movieId;
    public DanmakuSource mCallback;
    public String token;
    /**
     * Static and built with the no-argument constructor, so it uses the looper of the thread that
     * initialises this class, and all instances post to it.
     */
    public static Handler mHandler = new Handler();
    /**
     * Length in milliseconds of each requested window, 60000 by default. The constructor may
     * replace it from preferences, and the new value then holds for every instance.
     */
    public static long delayTime = 60000;
    /**
     * Half the window, 30000 by default. It is also the upper limit for the delay before the next
     * request.
     */
    public static long halfDelayTime = delayTime / 2;

    public boolean isRequesting = false;
    public int requestNum = 0;
    /**
     * 0 after init, 1 while playing (onStart, onResume, onSeek) and 2 while paused (onPause).
     */
    public int playState = 0;
    public long requestPos = 0;
    /**
     * Player position when the current countdown began. onPause subtracts the play since this
     * point from the remaining delay.
     */
    public long keepTimePos = 0;//随着时间变化的
    /**
     * The previous window, which filterNewData compares new data against. init leaves it alone,
     * and onStart and onSeek clear it themselves.
     */
    public DanmakuData cachedData = null;
    public Runnable requestRunnable = new LoaderRefreshTask(this);
    /**
     * Remaining delay before requestRunnable runs next. It is static and starts at halfDelayTime.
     */
    public static long NEXT_REQUEST_DELAYED_TIME = halfDelayTime;

    public static long getDelayTime() {
        return delayTime;
    }

    // accessors used by the request callbacks
    public static long setNextRequestDelayedTime(long nextRequestDelayedTime) {
        NEXT_REQUEST_DELAYED_TIME = nextRequestDelayedTime;
        return nextRequestDelayedTime;
    }

    public static long setHalfDelayTime(long halfDelay) {
        halfDelayTime = halfDelay;
        return halfDelay;
    }

    public static DanmakuSource getCallback(DanmakuManager manager) {
        return manager.mCallback;
    }

    public static Runnable getRequestRunnable(DanmakuManager manager) {
        return manager.requestRunnable;
    }

    public static Context getContext(DanmakuManager manager) {
        return manager.mContext;
    }

    public static void reset(DanmakuManager manager) {
        manager.init();
    }

    public static DanmakuData getCachedData(DanmakuManager manager) {
        return manager.cachedData;
    }

    public static int getRequestNum(DanmakuManager manager) {
        return manager.requestNum;
    }

    // returns the value before incrementing
    public static int incrementRequestNum(DanmakuManager manager) {
        return manager.requestNum++;
    }

    public static long getRequestPos(DanmakuManager manager) {
        return manager.requestPos;
    }

    public static long getNextRequestDelayedTime() {
        return NEXT_REQUEST_DELAYED_TIME;
    }

    public static long getHalfDelayTime() {
        return halfDelayTime;
    }

    public static long setKeepTimePos(DanmakuManager manager, long keepTimePos) {
        manager.keepTimePos = keepTimePos;
        return keepTimePos;
    }

    public static boolean setRequesting(DanmakuManager manager, boolean isRequesting) {
        manager.isRequesting = isRequesting;
        return isRequesting;
    }

    public static DanmakuData setCachedData(DanmakuManager manager, DanmakuData data) {
        manager.cachedData = data;
        return data;
    }

    public DanmakuManager(Context context, String movieId, DanmakuSource callback, String token) {
        this.mContext = context;
        this.movieId = movieId;
        this.mCallback = callback;
        this.token = token;
        // Stored values under 10000 ms are ignored and delayTime stays as it was. For example, a
        // stored 20000 makes each window 20000 long and halfDelayTime 10000.
        long dt = Prefs.getLong("danmaku_delay_time");
        if (dt >= 10 * 1000L) {
            delayTime = dt;
        }
        halfDelayTime = delayTime / 2;
    }

    public static void cacheAllDanmakuData(final String movieId, final DanmakuSource callback) {
        Logger.info(TAG, "cacheAllDanmakuData movieId = " + movieId);

        DanmakuRequest.loadDanmakuSummary(movieId, new CacheAllResponseListener(callback)).sendRequest();
    }

    public void sendDanmaku(String msg, long currPos, int isShowTop) {
        Logger.info(TAG, "sendDanmakuData msg = " + msg + " currPos = " + currPos);

        DanmakuRequest.sendDanmaku(msg, movieId, String.valueOf(currPos), String.valueOf(isShowTop), token, new DanmakuSendCallback(this, msg)).sendRequest();

    }

    /**
     * Does nothing while a request is in flight or when already paused, so repeated calls don't
     * subtract twice.
     */
    public void onPause() {
        Logger.info(TAG, "onPause isRequesting = " + isRequesting + " NEXT_REQUEST_DELAYED_TIME = " + NEXT_REQUEST_DELAYED_TIME);
        if (!isRequesting) {
            if (playState == 2) {
                return;
            }
            playState = 2;
            mHandler.removeCallbacks(requestRunnable);
            long currTime = mCallback.getCurrentPosition();
            // Example: 30000 remaining, countdown begun at 100000, pause at 112000, which leaves
            // 18000.
            NEXT_REQUEST_DELAYED_TIME = NEXT_REQUEST_DELAYED_TIME - (currTime - keepTimePos);
            Logger.info(TAG, "onPause currTime = " + currTime + " startKeepTimePos = " + keepTimePos + " NEXT_REQUEST_DELAYED_TIME = " + NEXT_REQUEST_DELAYED_TIME);
        }
    }

    public void onResume() {
        Logger.info(TAG, "onResume isRequesting = " + isRequesting + " NEXT_REQUEST_DELAYED_TIME = " + NEXT_REQUEST_DELAYED_TIME);
        // While isRequesting is true, resume doesn't reschedule.
        if (!isRequesting) {
            if (playState == 1) {
                return;
            }
            playState = 1;
            // A negative value, or one above halfDelayTime, is reset to it. For example, -5000
            // becomes 30000 with the default window.
            if (NEXT_REQUEST_DELAYED_TIME > halfDelayTime || NEXT_REQUEST_DELAYED_TIME < 0) {
                NEXT_REQUEST_DELAYED_TIME = halfDelayTime;
            }
            mHandler.removeCallbacks(requestRunnable);
            // A non-zero requestNum makes the next request start half a window ahead of the
            // position.
            requestNum++;
            keepTimePos = mCallback.getCurrentPosition();
            mHandler.postDelayed(requestRunnable, NEXT_REQUEST_DELAYED_TIME);
            Logger.info(TAG, "onResume NEXT_REQUEST_DELAYED_TIME = " + NEXT_REQUEST_DELAYED_TIME + " startKeepTimePos = " + keepTimePos);
        }
    }

    /**
     * Posts the first request at once with requestNum 0, so that window starts at the current
     * position.
     */
    public void onStart() {
        Logger.info(TAG, "onStart");
        init();
        cachedData = null;
        keepTimePos = mCallback.getCurrentPosition();
        mHandler.post(requestRunnable);
        playState = 1;
    }

    /**
     * Also recomputes halfDelayTime from delayTime, which undoes any earlier setHalfDelayTime.
     */
    public final void init() {
        mHandler.removeCallbacks(requestRunnable);
        requestPos = 0;
        keepTimePos = 0;
        halfDelayTime = delayTime / 2;
        NEXT_REQUEST_DELAYED_TIME = halfDelayTime;
        isRequesting = false;
        requestNum = 0;
        playState = 0;
    }

    public void onStop() {
        Logger.info(TAG, "onStop");
        if (mHandler != null) {
            mHandler.removeCallbacks(requestRunnable);
        }
        init();
    }

    public void onSeek(int mesc, boolean fromServer) {
        Logger.info(TAG, "onSeek mesc = " + mesc);
        if (mHandler != null) {
            mHandler.removeCallbacks(requestRunnable);
        }
        // init sets playState to 0. It is then raised to 1 unless the old state was 2, so after a
        // seek while paused it stays 0, and the next onPause or onResume acts again.
        int oldPlayState = playState;
        init();
        cachedData = null;
        // The seek target becomes the start of the new countdown, and a request follows after 200
        // ms.
        keepTimePos = mesc;
        Logger.info(TAG, "onSeek startKeepTimePos = " + keepTimePos);
        mHandler.postDelayed(requestRunnable, 200);
        if (oldPlayState != 2) {
            playState = 1;
        }
    }

    public void requestDanmakuData() {
        if (mCallback == null) {
            return;
        }
        requestPos = mCallback.getCurrentPosition();
        Logger.info(TAG, "getDanmakuData startRequestPos = " + requestPos + " movieId = " + movieId);

        // Makes onPause and onResume do nothing until the response path clears it through
        // setRequesting.
        isRequesting = true;

        long currPos = mCallback.getCurrentPosition();
        long startTime = currPos;
        // With the default 60000 window, a first request at 100000 asks for 100000 to 160000. A
        // later one at 130000 asks for 160000 to 220000.
        if (requestNum != 0) startTime += delayTime / 2;

        Logger.info(TAG, "getDanmakuData start_time = " + startTime + " currPos = " + currPos + " requestNum = " + requestNum);

        DanmakuRequest.loadDanmakuRange(movieId, token, String.valueOf(startTime), String.valueOf(startTime + delayTime), String.valueOf(10000), new DanmakuDataCallback(this)).sendRequest();
    }

    public static DanmakuData mergeData(DanmakuManager manager, DanmakuData data) {
        return manager.filterNewData(data);
    }

    /**
     * Returns newData unchanged when either side is null or empty, or when neither end of the new
     * window lies inside the cached window. Otherwise it copies the header fields and keeps items
     * outside the cached window, plus items inside it whose id is not cached. Example: cached
     * 0–60000 and new 30000–90000; an item at 40000 with a cached id is dropped, while an item at
     * 70000 is kept.
     */
    public final DanmakuData filterNewData(DanmakuData newData) {
        if (cachedData == null || cachedData.data == null || cachedData.data.isEmpty() || newData == null || newData.data == null || newData.data.isEmpty()) {
            return newData;
        }
        long sT = cachedData.startTime;
        long eT = cachedData.endTime;

        long newST = newData.startTime;
        long newET = newData.endTime;

        // A new window that fully contains the cached one, starting before it and ending after it,
        // fails this test and passes through unfiltered.
        if (!(newST >= sT && newST <= eT || newET >= sT && newET <= eT)) {
            return newData;
        }

        DanmakuData filterData = new DanmakuData();
        filterData.size = newData.size;
        filterData.total = newData.total;
        filterData.startTime = newData.startTime;
        filterData.endTime = newData.endTime;

        filterData.data = new HashMap<>();
        for (Map.Entry<String, DanmakuItem> m : newData.data.entrySet()) {
            String key = m.getKey();
            DanmakuItem newItem = m.getValue();

            long nSt = newItem.offsetTime;
            if (nSt >= sT && nSt <= eT) {
                if (!cachedData.data.containsKey(key)) filterData.data.put(key, newItem);
            } else {
                filterData.data.put(key, newItem);
            }
        }
        return filterData;
    }
}
