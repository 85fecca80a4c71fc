/*
 * Drives the danmaku layer of a player. It forwards lifecycle, buffering, seek and click events to
 * an overlay (DanmakuController2) that draws messages and to a DanmakuManager that loads them
 * online. startDanmaku is the entry point: it checks the player and config, and initDanmaku
 * attaches the overlay and builds the loader. onStart then lets selectDataSource pick online or
 * cached data. Without a network, usedCache is set and data comes from
 * DanmakuManager.cacheAllDanmakuData, so pause, resume and seek skip the loader. Loaded data comes
 * back through setDanmakuData, which DanmakuSource declares.
 */
package app.player.danmaku;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.Logger;
import app.util.NetworkUtils;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.core.feature.player.config.PlayerConfig;

import com.google.android.exoplayer.ext.feature.R;
import com.ixnobex.library.player.MediaPlayerCore;

/**
 * 弹幕显示控制器
 * 作为启动弹幕的开关
 */

public class DanmakuController implements DanmakuSource, DanmakuEventListener {
    public final String TAG = DanmakuController.class.getSimpleName();
    public Context mContext;
    public MediaPlayerCore player;
    public String movieId;
    public boolean danmakuOpen = false;
    /**
     * Static, so one on/off state is shared by every controller in the process; a later
     * startDanmaku opens or closes its overlay from whatever value the last toggle left.
     */
    public static boolean danmakuEnabled = true;
    /**
     * Null when attach fails in initDanmaku; every call on it checks for null first.
     */
    public DanmakuController2 danmakuOverlay;
    /**
     * Only built when the overlay attaches, and bypassed for pause, resume and seek while
     * usedCache is true.
     */
    public DanmakuManager danmakuLoader;

    public DanmakuViewListener listener;
    /**
     * Set by selectDataSource: true when no network was found, which routes loading through the
     * static cache load instead of the loader.
     */
    public boolean usedCache = false;
    /**
     * Raised by a cache load and cleared by a cached-mode seek. onSeek uses it to skip exactly one reload.
     */
    public int cacheCount = 0;

    public static DanmakuViewListener getListener(DanmakuController controller) {
        return controller.listener;
    }

    public void onClose() {
        Logger.info(TAG, "onClose");
        danmakuOpen = false;
        if (danmakuOverlay != null) {
            danmakuOverlay.onClose();
        }
    }

    public void onOpenDanmaku() {
        Logger.info(TAG, "onOpen");
        danmakuOpen = true;
        if (danmakuOverlay != null) {
            danmakuOverlay.showDanmaku();
        }
    }

    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }


    /**
     * The overlay always pauses, but the online loader pauses only when danmaku is enabled and
     * usedCache is false.
     */
    public void onPause() {
        Logger.info(TAG, "onPause");
        if (null != danmakuOverlay) {
            danmakuOverlay.onPause();
        }
        if (!danmakuEnabled) return;

        if (!usedCache) {
            if (null != danmakuLoader) {
                danmakuLoader.onPause();
            }
        }
    }

    public void onResume() {
        Logger.info(TAG, "onResume");
        if (null != danmakuOverlay) {
            danmakuOverlay.onResume();
        }
        //原本使用缓存，前台恢复时，决定使用缓存，不请求线上接口
        if (!danmakuEnabled) return;

        if (!usedCache) {
            if (null != danmakuLoader) {
                danmakuLoader.onResume();
            }
        }
    }

    /**
     * Re-picks the data source on each call, so a network change between stop and start switches
     * between online and cached data.
     */
    public void onStart() {
        Logger.info(TAG, "onStart");
        if (null != danmakuOverlay) {
            danmakuOverlay.onStart();
        }
        selectDataSource();
        Logger.info(TAG, "onStart usedCache = " + usedCache);
    }

    /**
     * Unlike pause, this stops the loader regardless of danmakuEnabled or usedCache.
     */
    public void onStop() {
        Logger.info(TAG, "onStop");
        if (null != danmakuOverlay) {
            danmakuOverlay.onStop();
        }
        if (null != danmakuLoader) {
            danmakuLoader.onStop();
        }
    }

    /**
     * Buffering freezes only the overlay; the loader keeps its own schedule.
     */
    public void onBufferingStart() {
        Logger.info(TAG, "onMediaInfoBufferingStart");
        if (null != danmakuOverlay) {
            danmakuOverlay.onPause();
        }
    }

    public void onBufferingEnd() {
        Logger.info(TAG, "onMediaInfoBufferingEnd");
        if (null != danmakuOverlay) {
            danmakuOverlay.onResume();
        }
    }

    public void onViewReady() {
        if (danmakuOverlay != null) {
            danmakuOverlay.hideInput();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (danmakuOverlay != null) {
            danmakuOverlay.onConfigurationChanged(newConfig);
        }
    }

    /**
     * In cached mode a seek reloads all cached data unless cacheCount is 1. Offline example:
     * startDanmaku's onStart loads the cache and makes cacheCount 1. Its following onSeek sees 1,
     * skips a second load and sets 0. A later user seek sees 0 and reloads. In online mode the
     * loader gets the seek instead.
     */
    public void onSeek(int position, boolean seeking) {
        Logger.info(TAG, "onSeek");
        if (danmakuOverlay != null) {
            danmakuOverlay.onSeek(position, seeking);
        }
        if (!danmakuEnabled) return;
        if (usedCache) {
            Logger.info(TAG, "onSeek gtDanmakuCacheCount = " + cacheCount);
            if (cacheCount != 1) {
                DanmakuManager.cacheAllDanmakuData(movieId, this);
            }
            cacheCount = 0;
        } else {
            if (danmakuLoader != null) {
                danmakuLoader.onSeek(position, seeking);
            }
        }
    }

    public void clickSend() {
        if (mContext != null) {
            View view = ((Activity) mContext).findViewById(R.id.damaku_send);
            if (view != null) {
                onClick(view);
            }
        }
    }

    /**
     * Dispatches by view id. The toggle and tips-close paths flip danmakuOpen and the shared
     * danmakuEnabled together, then send a danmaku_open event carrying the new open state.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.danmaku_btn) {
            // The overlay is started or stopped according to the state before the flip.
            if (!danmakuOpen) {
                if (danmakuOverlay != null) {
                    danmakuOverlay.onStart();
                }
            } else {
                if (danmakuOverlay != null) {
                    danmakuOverlay.onStop();
                }
            }

            danmakuOpen = !danmakuOpen;
            //stop danmaku render
            danmakuEnabled = !danmakuEnabled;
            // Turning on re-picks the data source and then clears cacheCount, so the next
            // cached-mode seek reloads instead of being skipped. Turning off stops only the
            // loader, because the overlay was already stopped above.
            if (danmakuEnabled) {
                selectDataSource();
                cacheCount = 0;
            } else {
                if (danmakuLoader != null) {
                    danmakuLoader.onStop();
                }
            }
            EventBuilder builder = EventTracker.create("danmaku_open");
            builder.put("type", String.valueOf(danmakuOpen));
            builder.send();
        } else if (id == R.id.danmaku_tips_close) {
            // Only closes; when danmaku is already closed this button changes nothing and sends no
            // event.
            if (danmakuOpen) {
                if (danmakuOverlay != null) {
                    danmakuOverlay.onStop();
                }
                danmakuOpen = !danmakuOpen;
                //stop danmaku render
                danmakuEnabled = !danmakuEnabled;
                if (!danmakuEnabled) {
                    if (danmakuLoader != null) {
                        danmakuLoader.onStop();
                    }
                }
                EventBuilder builder = EventTracker.create("danmaku_open");
                builder.put("type", String.valueOf(danmakuOpen));
                builder.send();
            }
        } else if (id == R.id.danmaku_input) {
            if (player == null) {
                return;
            }
            int state = player.getCurrState();
            // Opening the input pauses the online loader only when the player state is 3; the
            // overlay handles the click in every case.
            if (state == 3) {
                if (danmakuLoader != null && !usedCache) {
                    danmakuLoader.onPause();
                }
            }
            if (null != danmakuOverlay) {
                danmakuOverlay.onClick(v);
            }

            EventBuilder builder = EventTracker.create("danmaku_input");
            builder.put("type", "input");
            builder.send();

        } else if (id == R.id.damaku_send) {
            sendDanmaku(v);
        }
    }

    /**
     * Needs mContext to be an Activity whose layout holds damaku_et. A blank message sends
     * nothing. A longer one is cut to 50 characters (60 typed characters send the first 50) and
     * stamped with the player's current position. The overlay gets the click even when nothing was
     * sent.
     */
    public final void sendDanmaku(View v) {
        EditText editText = ((Activity) mContext).findViewById(R.id.damaku_et);
        if ((danmakuLoader != null) && (player != null)) {
            String trimmedMsg = editText.getText().toString().trim();

            if (!TextUtils.isEmpty(trimmedMsg)) {

                if (trimmedMsg.length() > 50) {
                    trimmedMsg = trimmedMsg.substring(0, 50);
                }

                danmakuLoader.sendDanmaku(trimmedMsg, player.getCurrentPosition(), 0);

                EventBuilder builder = EventTracker.create("danmaku_send");
                builder.put("type", "start");
                builder.put("content", trimmedMsg);
                builder.send();
            }
        }
        if (null != danmakuOverlay) {
            danmakuOverlay.onClick(v);
        }
    }

    public boolean isImeShow() {
        Logger.info(TAG, "isImeShow");
        if (null != danmakuOverlay) {
            return danmakuOverlay.isImeShowing();
        }
        return false;
    }

    /** 设置弹幕是否显示 */
    public void setDanmakuVisible(boolean visible) {
        if (danmakuOverlay != null) {
            danmakuOverlay.setDanmakuShown(visible);
        }
    }

    /**
     * Stops the overlay and loader, passes a null configuration to the overlay, then hides the
     * input area; the catch covers a layout without damaku_et_view.
     */
    public void stopDanmaku() {
        Logger.info(TAG, "danmakuStop");
        onStop();
        onConfigurationChanged(null);
        try {
            if ((mContext != null) && (mContext instanceof Activity)) {
                ((Activity) mContext).findViewById(R.id.damaku_et_view).setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * State 4 pauses and state 3 resumes the overlay only; other states leave it as is.
     * syncWithPlayerState does the same through onPause and onResume, so it moves the loader too.
     */
    public void syncOverlayState() {
        if (player != null && danmakuOverlay != null) {
            int state = player.getCurrState();
            if (state == 4) {
                danmakuOverlay.onPause();
            } else if (state == 3) {
                danmakuOverlay.onResume();
            }
        }
    }

    public void syncWithPlayerState() {
        if (player != null) {
            int state = player.getCurrState();
            if (state == 4) {
                onPause();
            } else if (state == 3) {
                onResume();
            }
        }
    }

    /**
     * Builds a new overlay on each call. When attach fails, the overlay becomes null and no loader
     * is built, and startDanmaku stops there.
     */
    public final void initDanmaku(Context context, MediaPlayerCore player, String movieId, String mediaSource, DanmakuViewListener listener) {
        mContext = context;
        this.player = player;
        this.movieId = movieId;
        this.listener = listener;
        danmakuOverlay = new DanmakuController2();

        if (!danmakuOverlay.attach(mContext, player, this)) {
            danmakuOverlay = null;
        } else {
            danmakuLoader = new DanmakuManager(mContext, movieId, this, mediaSource);
        }
    }

    /**
     * False without a player or when its surface type is 1.
     */
    public boolean supportsDanmaku() {
        return player != null && player.getSurfaceType() != 1;
    }

    /**
     * Does nothing while disabled. With a network the loader starts. Without one, cached data is
     * loaded and cacheCount records that load for onSeek.
     */
    public final void selectDataSource() {
        Logger.info(TAG, "onStartModel");

        if (!danmakuEnabled) return;
        //有网络则使用网络
        if (NetworkUtils.isNetworkConnected(mContext)) {
            usedCache = false;
            if (danmakuLoader != null) {
                danmakuLoader.onStart();
            }
        } else {
            usedCache = true;
            if (usedCache) {
                DanmakuManager.cacheAllDanmakuData(movieId, this);
                cacheCount++;
            }
        }
    }

    public void resumeLoader() {
        if (danmakuLoader != null && !usedCache) {
            danmakuLoader.onResume();
        }
    }

    /**
     * Returns -1 without a player; DanmakuDataCallback resets the manager for any state other than
     * 3 or 4.
     */
    public int getPlayerState() {
        Logger.info(TAG, "getCurrStatus");
        if (player != null) {
            return player.getCurrState();
        } else {
            return -1;
        }
    }

    public long getCurrentPosition() {
        Logger.info(TAG, "getCurrPos");
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Null data is ignored, and nothing happens without an overlay.
     */
    public void setDanmakuData(DanmakuData roomDanmakuData) {
        Logger.info(TAG, "getDanmakuData");
        if (danmakuOverlay != null) {
            if (roomDanmakuData != null) {
                danmakuOverlay.setData(roomDanmakuData);
            }
        }
    }

    /**
     * Queues DanmakuDisplayTask on the player, which later calls the listener's onDisplay.
     */
    public void postDisplayTask() {
        if (player == null) return;
        player.post(new DanmakuDisplayTask(this));
    }


    /**
     * Returns with nothing attached if the player is null or unsupported, config or its movieId is
     * empty, or listener is null. onStart must follow initDanmaku so the loader exists. Open or
     * close follows the shared flag. The onSeek to the current position aligns the data, and in
     * cached mode it is the seek that cacheCount skips. The send button is wired last, and the
     * overlay is matched to the player state.
     */
    public void startDanmaku(PlayerConfig config, DanmakuViewListener listener, MediaPlayerCore player, Context context) {
        Logger.info(TAG, "danmakuStart");
        this.player = player;
        if (this.player == null) return;

        if (!supportsDanmaku()) return;
        //检测弹幕参数
        boolean isValidItem = (config != null) && (!TextUtils.isEmpty(config.movieId)) && (null != listener);
        if (!isValidItem) {
            return;
        }

        initDanmaku(context, this.player, config.movieId, config.mediaSource, listener);
        if (danmakuOverlay == null) {
            return;
        }
        setDanmakuVisible(true);
        //选择使用线上或缓存数据
        onStart();

        //根据用户配置状态，设置弹幕
        if (danmakuEnabled) {
            onOpenDanmaku();
        } else {
            onClose();
        }
        onSeek((int) this.player.getCurrentPosition(), true);


        listener.onDanmakuStatus(true, danmakuEnabled);

        // The cast needs context to be an Activity.
        View danmakuSendView = ((Activity) context).findViewById(R.id.damaku_send);

        if (danmakuSendView != null) {
            danmakuSendView.setOnClickListener(this::sendDanmaku);
        }

        syncOverlayState();
    }
}
