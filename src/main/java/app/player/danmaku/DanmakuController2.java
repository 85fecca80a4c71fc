/*
 * Drives a danmaku overlay on a MediaPlayerCore. It finds the overlay and the input views, loads
 * comment data, lets the user type and post a comment, and keeps the overlay paused or running in
 * step with the player. attach must run first, because most other methods use the views, the
 * player and the decor view that it stores. Keyboard visibility is inferred in onGlobalLayout from
 * changes in the window's visible height. Opening the input saves the player state and pauses; a
 * detected keyboard hide resumes the overlay only when that saved state was 3.
 */
package app.player.danmaku;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer.ext.feature.R;
import com.ixnobex.library.player.MediaPlayerCore;
import com.ixnobex.library.player.danmaku.view.ZGDanmakuView;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.KeyboardUtils;
import app.util.Logger;
import danmaku.util.GlUtils;
import danmaku.listener.DanmakuTipsListener;
import danmaku.render.Danmaku;
import danmaku.render.DanmakuFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 弹幕控制面板
 */
public class DanmakuController2 implements ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * Static, so all instances share it, bound to the looper of the thread that loads this class.
     * This class posts its delayed input-show, input-hide and line-update runnables on it.
     */
    public static Handler mHandler = new Handler();

    public final String TAG = DanmakuController2.class.getSimpleName();

    public Context mContext;

    public ImageView danmaku_btn;
    public ImageView danmaku_input;
    public View damaku_et_view;
    public EditText damaku_et;

    //弹幕
    public ZGDanmakuView danmakuView;

    /**
     * Set by onConfigurationChanged and cleared by the input button. Together with activity being
     * false, it makes onGlobalLayout skip the layout pass.
     */
    public boolean configChanged = false;
    public boolean danmakuShown = false;//弹幕开关状态
    public boolean input = false;
    /**
     * True from attach or onStart until onStop.
     */
    public boolean activity = false;
    public boolean imeShowing;
    /**
     * The player state captured when the input opens. It is reset to 0 after each detected
     * keyboard hide.
     */
    public int savedPlayState;
    public MediaPlayerCore player;
    public View decorView;
    /**
     * Visible-frame height seen at the last handled layout. A value of 0 means nothing has been
     * measured yet, so the first pass only records the height.
     */
    public int lastHeight;

    /**
     * The height change, in pixels, that must be exceeded before a layout counts as the keyboard
     * appearing or disappearing.
     */
    public final int imeThreshold = 100;
    public final Rect visibleFrame = new Rect();

    public DanmakuEventListener mCallback;



    public TextWatcher textWatcher = new DanmakuTextWatcher(this);
    public TextView.OnEditorActionListener editorActionListener = new DanmakuEditorActionListener(this);
    public DanmakuTipsListener countListener = new DanmakuTipsChecker(this);



    /**
     * 设置弹幕数据
     */
    public void setData(DanmakuData danmakuData) {
        Logger.info(TAG, "setData");
        // Returns early on null or empty data, or when there is no overlay view (attach failed or
        // never ran). The map keys are not used, only the values.
        if (danmakuData == null || danmakuData.data == null || danmakuData.data.isEmpty() || danmakuView == null) {
            return;
        }
        List<Danmaku> danmakus = new ArrayList<Danmaku>();
        Iterator<Map.Entry<String, DanmakuItem>> iterator = danmakuData.data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DanmakuItem> entry = iterator.next();
            DanmakuItem item = entry.getValue();
            int color = DanmakuResources.getTextColor(item.role);
            try {
                // An id that Long.valueOf cannot parse throws here. That entry is skipped with its
                // stack trace printed, and the remaining entries still load.
                long id = Long.valueOf(item.id);
                // Role 5 items get an icon, a background, a fixed position and speed 100. Other
                // roles get a plain timed comment. Both kinds use size 18 and the role's text
                // color.
                if (item.role == 5) {
                    int resId = DanmakuResources.getAdminIcon(item.role);
                    int bgRes = DanmakuResources.getAdminBackground(item.role);
                    Danmaku danmaku = DanmakuFactory.createFull(id, resId, 60, 60, item.msg, item.offsetTime, color, 18.0f);
                    danmaku.setBackgroundRes(bgRes);
                    danmaku.setOffset(0, 0);
                    danmaku.setPadding(5, 4, 4, 4);
                    danmaku.setStrokeEnabled(false);
                    danmaku.setFixedPosition(true);
                    danmaku.setSpeed(100);
                    danmakus.add(danmaku);
                } else {
                    Danmaku danmaku1 = DanmakuFactory.createWithStartTime(id, item.msg, item.offsetTime, color, 18.0f);
                    danmakus.add(danmaku1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        danmakuView.setDanmakus(danmakus);
        // player is non-null here, because danmakuView is only set by attach, which stores the
        // player first.
        danmakuView.setCurrentTime(player.getCurrentPosition());
    }

    /**
     * Returns false when the player has no danmaku_view. In that case the context, player and
     * listener are still stored, but the input views and the layout listener are not set up.
     */
    public boolean attach(Context context, MediaPlayerCore mediaPlayerCore, DanmakuEventListener listener) {
        mContext = context;
        this.player = mediaPlayerCore;
        mCallback = listener;
        this.danmakuView = (ZGDanmakuView) player.findViewById(R.id.danmaku_view);
        if (danmakuView == null) {
            return false;
        }
        this.danmakuView.setZOrderMediaOverlay(true);

        // The context must be an Activity, because the input panel and the decor view are found in
        // its window rather than in the player.
        damaku_et_view = ((Activity) mContext).findViewById(R.id.damaku_et_view);
        damaku_et = (EditText) ((Activity) mContext).findViewById(R.id.damaku_et);
        damaku_et.addTextChangedListener(textWatcher);
        damaku_et.setOnEditorActionListener(editorActionListener);
        danmaku_btn = (ImageView) player.findViewById(R.id.danmaku_btn);
        danmaku_input = (ImageView) player.findViewById(R.id.danmaku_input);

        initDanmakuView();

        // Registering for global layout is what lets onGlobalLayout track the keyboard. If the
        // observer is dead or throws, registration is skipped and attach still returns true.
        decorView = ((Activity) mContext).getWindow().getDecorView();
        try {
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        activity = true;
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        configChanged = true;
    }

    /**
     * forward is not used; the overlay receives step alone.
     */
    public void onSeek(int step, boolean forward) {
        Logger.info(TAG, "onSeek");
        if (danmakuView != null) {
            danmakuView.seek(step);
        }
    }

    public void hideInput() {
        // Does nothing unless imeShowing is true, so a repeated call hides the keyboard only once.
        if (!imeShowing) {
            return;
        }
        imeShowing = false;
        Logger.info(TAG, "onGlobalLayout hide imeShow = " + imeShowing);
        KeyboardUtils.hideKeyboard(mContext, damaku_et);
    }

    public void setDanmakuShown(boolean shown) {
        this.danmakuShown = shown;
    }

    public boolean isImeShowing() {
        return imeShowing;
    }

    public void onClick(View v) {
        Logger.info(TAG, "onClick");
        int id = v.getId();
        if (id == R.id.danmaku_input) {
            imeShowing = true;
            configChanged = false;
            setFullScreen(false);
            // The state is read before pause() below so that it reflects the player as it was
            // while playing.
            savedPlayState = player.getCurrState();
            onPause();
            if(player != null){
                player.pause();
            }
            // 延迟显示输入面板
            mHandler.postDelayed(new DanmakuInputShower(this), 200);
        } else if (id == R.id.damaku_send) {
            // Sending hides the keyboard first. A blank message is dropped, but the field is still
            // cleared below.
            imeShowing = false;
            KeyboardUtils.hideKeyboard(mContext, damaku_et);
            String msg = damaku_et.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                // A message longer than 50 characters keeps only its first 50, so a 60-character
                // message becomes 50.
                if (msg.length() > 50) {
                    msg = msg.substring(0, 50);
                }
                // Posting forces the overlay visible and syncs its clock before adding the
                // message. The message uses role 3's color, a fixed position and the ghost flag,
                // and its id is the current wall-clock time in milliseconds.
                showDanmaku();
                danmakuView.setCurrentTime(player.getCurrentPosition());
                Danmaku danmaku1 = DanmakuFactory.createWithColor(System.currentTimeMillis(), msg, DanmakuResources.getTextColor(3), 18);
                danmaku1.setBackgroundRes(R.drawable.player_danmaku_oneself_bg);
                danmaku1.setPadding(4, 4, 4, 4);
                danmaku1.setFixedPosition(true);
                danmaku1.setGhost(true);
                danmakuView.addDanmaku(danmaku1);
            }
            damaku_et.setText("");
        }
    }

    public void onClose() {
        Logger.info(TAG, "onClose");
        if (danmakuView != null) {
            danmakuView.hide();
        }
        // danmaku_btn is only set once attach gets past the overlay check, so this needs a
        // successful attach; the same holds for onStart, onStop and showDanmaku.
        danmaku_btn.setImageResource(R.drawable.player_danmaku_btn_close);
    }

    @Override
    public void onGlobalLayout() {
        // A pass is skipped only when a configuration change was seen and the controller is
        // stopped; either condition alone does not skip it.
        if (configChanged && !activity) {
            return;
        }
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = visibleFrame.height();
        if (lastHeight != 0) {
            // With a threshold of 100, a drop from 1800 to 1000 counts as the keyboard showing and
            // a rise from 1000 to 1800 as it hiding. A change from 1800 to 1750 matches neither
            // branch and only updates lastHeight.
            if (lastHeight > height + imeThreshold) { // 键盘显示
                imeShowing = true;
                EventBuilder builder = EventTracker.newEvent("danmaku_soft_show");
                builder.put("type", "soft_show");
                builder.send();

                Logger.info(TAG, "onGlobalLayout show imeShow = " + imeShowing);
                int height1 = decorView.getHeight();
                int bottom1 = visibleFrame.bottom;
            } else if (lastHeight + imeThreshold < height) { // 键盘隐藏
                imeShowing = false;
                Logger.info(TAG, "onGlobalLayout hide imeShow = " + imeShowing);
                KeyboardUtils.hideKeyboard(mContext, damaku_et);
                // Only a saved state of 3 resumes the loader and the overlay. Any other value,
                // including the 0 left by a previous hide, keeps the overlay paused.
                if (savedPlayState == 3) {
                    if(mCallback != null){
                        mCallback.resumeLoader();
                    }
                    onResume();
                    if(mCallback != null){
                        mCallback.onDismiss();
                    }
                }
                // Reset so that a later height rise without a new input click does not resume
                // again.
                savedPlayState = 0;
                mHandler.postDelayed(new DanmakuInputHider(this), 200);
            }
        }
        // Updated on every pass that is not skipped, so each comparison is made against the
        // previous handled layout.
        lastHeight = height;
    }

    public void onPause() {
        Logger.info(TAG, "onPause");
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void onResume() {
        Logger.info(TAG, "onResume");
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void onStart() {
        Logger.info(TAG, "onStart");
        if (danmakuView != null) {
            danmakuView.start();
        }
        danmaku_btn.setImageResource(R.drawable.player_danmaku_btn_open);
        // Removing before adding keeps a single registration when onStart follows an attach that
        // already added this listener.
        try {
            if (decorView.getViewTreeObserver().isAlive()) {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        activity = true;
    }

    public void onStop() {
        Logger.info(TAG, "onStop");
        // Cleared first, so that once a configuration change has been seen, onGlobalLayout skips
        // layouts while stopped.
        activity = false;
        if (danmakuView != null) {
            danmakuView.stop();
        }
        danmaku_btn.setImageResource(R.drawable.player_danmaku_btn_close);
        if (decorView != null) {
            // Removal runs only on API 16 and later; on older versions the listener stays
            // registered after onStop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    if (decorView.getViewTreeObserver().isAlive()) {
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the overlay and the open icon; unlike onStart, it does not start the overlay or touch
     * the layout listener.
     */
    public void showDanmaku() {
        Logger.info(TAG, "onOpen");
        if (danmakuView != null) {
            danmakuView.show();
        }
        danmaku_btn.setImageResource(R.drawable.player_danmaku_btn_open);
    }


    private void initDanmakuView(){
        // Sets up 10 lines of height 18 with no leading, then posts DanmakuViewLinesUpdater to run
        // one second later.
        GlUtils.init();
        danmakuView.setLines(10);
        danmakuView.setLeading(0.0f);
        danmakuView.setLineHeight(18);
        danmakuView.setDanmakuCountListener(countListener);
        mHandler.postDelayed(new DanmakuViewLinesUpdater(this), 1000);
    }

    public void setFullScreen(boolean full) {
        // Adds or clears the window's FLAG_FULLSCREEN; mContext must be an Activity.
        if (full) {
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * These static accessors read a given controller's fields; setInput writes input and returns
     * the value it stored.
     */
    public static ZGDanmakuView getDanmakuView(DanmakuController2 danmakuController2) {
        return danmakuController2.danmakuView;
    }

    public static String getTag(DanmakuController2 danmakuController2) {
        return danmakuController2.TAG;
    }

    public static View getDanmakuEtView(DanmakuController2 danmakuController2) {
        return danmakuController2.damaku_et_view;
    }

    public static boolean setInput(DanmakuController2 danmakuController2, boolean bl) {
        danmakuController2.input = bl;
        return danmakuController2.input;
    }

    public static Context getContext(DanmakuController2 danmakuController2) {
        return danmakuController2.mContext;
    }

    public static boolean getInput(DanmakuController2 danmakuController2) {
        return danmakuController2.input;
    }

    public static EditText getDanmakuEt(DanmakuController2 danmakuController2) {
        return danmakuController2.damaku_et;
    }

    public static boolean getImeShowing(DanmakuController2 danmakuController2) {
        return danmakuController2.imeShowing;
    }

    public static boolean getDanmakuShown(DanmakuController2 danmakuController2) {
        return danmakuController2.danmakuShown;
    }

    public static DanmakuEventListener getCallback(DanmakuController2 danmakuController2) {
        return danmakuController2.mCallback;
    }
}
