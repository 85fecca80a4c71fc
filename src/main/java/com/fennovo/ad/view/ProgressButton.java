/*
 * Draws a rounded download-progress bar behind a centred icon and label that serve as an ad's
 * call-to-action button. After setOriginAd supplies the ad, startProgressTimer polls the download
 * manager from a Timer thread every second and posts each result to the main thread. There,
 * animateProgress moves the bar and the label shows the percentage, and the ad's own text and icon
 * come back when no download runs or it has finished. Attach and detach events restart and stop
 * the polling, and handleClick uses the same download state to decide whether a repeated tap is
 * intercepted with an interstitial.
 */
package com.fennovo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.feature.ad.plugin.AdPluginObject;
import com.zalrito.feature.ad.sdk.R;

import ad.sdk.core.AdManager;
import ad.sdk.core.AdUtils;
import ad.sdk.core.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressButton extends FrameLayout {

    public TextView button;
    public ImageView icon;

    public Paint paint;

    /**
     * Filled share of the width in percent, from 0 to 100. It starts at 100, so an idle button is
     * drawn fully filled.
     */
    public float progress = 100;
    /**
     * Volatile because the Timer thread clears it through stopProgressTimer while the main thread
     * checks it in startProgressTimer.
     */
    public volatile boolean progressRunning = false;
    /**
     * Corner radius used for both bars, set to 2dp converted to pixels in initPaint.
     */
    public float radius;

    public RectF progressRect;
    public RectF backgroundRect;
    public ValueAnimator progressAnimator;
    public Timer timer;

    /**
     * Written on the main thread and read by the Timer thread, which stops polling once the view
     * leaves the window.
     */
    public volatile boolean attached = false;
    /**
     * Set by startProgressTimer and not cleared anywhere in this class, so every later re-attach
     * restarts polling.
     */
    public boolean progressRequested;
    public String interstitialPlacementId;
    /**
     * Counts every handleClick call for the life of the view; only a count above one can lead to
     * an interception.
     */
    public int clickCount = 0;
    public OnBtnClickInterceptListener onBtnClickInterceptListener;

    public boolean showProgress;
    public boolean showIcon;


    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaint also builds the child views, so icon and button exist before the styled
        // attributes are read. showIcon and showProgress default to false when the attributes are
        // missing.
        initPaint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton, defStyleAttr, 0);
        showIcon = a.getBoolean(R.styleable.ProgressButton_show_icon, false);
        showProgress = a.getBoolean(R.styleable.ProgressButton_show_progress, false);
        a.recycle();
    }

    public final void initPaint() {
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0x800099FF);
        // Converts 2dp to pixels; at a display density of 3.0 this gives 6px corners.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        initViews();
    }

    public final void initViews(){
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        icon = new ImageView(getContext());
        // The icon starts hidden, and only setIcon shows it, and only when show_icon is set.
        icon.setVisibility(GONE);
        icon.setImageResource(R.drawable.btn_ad_go);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(icon, layoutParams2);
        button = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = AdUtils.dp2px(getContext(), 3);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setMaxLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextSize(16);
        button.setText("GO");
        button.setTypeface(null, Typeface.BOLD);
        linearLayout.addView(button, layoutParams3);
        addView(linearLayout, layoutParams);
    }

    public TextView getButton() {
        return button;
    }


    public void setIcon(boolean isGo) {
        // Without the show_icon attribute the call does nothing, so the icon stays hidden.
        if(!showIcon){
            return;
        }
        icon.setVisibility(VISIBLE);
        if(isGo) {
            icon.setImageResource(R.drawable.btn_ad_go);
        }else{
            icon.setImageResource(R.drawable.btn_ad_install);
        }
    }

    public void hideIcon(){
        icon.setVisibility(GONE);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Resumes polling after a re-attach, in the mode that stops as soon as no download is
        // running.
        if(progressRequested){
            startProgressTimer(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangles are created here if onDraw runs before onSizeChanged; after that only the
        // right edge follows progress. Example: width 200 and progress 35 give a right edge of 70.
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, getWidth(), getHeight());
        }

        if (progressRect == null) {
            progressRect = new RectF(0, 0, getWidth() * progress / 100, getHeight());
        } else {
            progressRect.right = getWidth() * progress / 100;
        }

        // The background is the same blue at half alpha, and the opaque fill is drawn over it, so
        // the filled part looks darker.
        paint.setColor(0x800099FF);
        canvas.drawRoundRect(backgroundRect, radius, radius, paint);

        paint.setColor(0xFF0099FF);
        canvas.drawRoundRect(progressRect, radius, radius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both rectangles are rebuilt from the new size, so the fill keeps the same percentage of
        // the changed width.
        backgroundRect = new RectF(0, 0, getWidth(), getHeight());

        progressRect = new RectF(0, 0, getWidth() * progress / 100, getHeight());
    }

    public void resetProgress() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // A reset means a full bar, the same as the idle state, not an empty one.
        progress = 100;
        invalidate();
    }

    public void startProgress(){
        // Polls without stopping when no download is running, so the bar can pick up a download
        // that begins later.
        startProgressTimer(false);
    }

    public void animateProgress(float to, boolean quick) {
        // Targets outside 0..100, or equal to the current value, are ignored. A lower target or a
        // quick request cancels any running animation and jumps at once, so 60 to 20 snaps. A
        // higher target, such as 20 to 60, animates over one second.
        if (to == progress) return;

        if (to > 100) return;

        if (to < 0) return;

        if (to < progress || quick) {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            progress = to;
            invalidate();
            return;
        }

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Starting from the current progress lets a new target carry on smoothly from wherever a
        // cancelled animation stopped.
        progressAnimator = ValueAnimator.ofFloat(progress, to);
        progressAnimator.setDuration(1000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    public final void startProgressTimer(final boolean stopWhenFail) {
        // Returns early when show_progress is off or polling is already running, so a repeated
        // call does not start a second timer.
        if(!showProgress){
            return;
        }
        if (progressRunning) {
            return;
        }
        progressRunning = true;
        progressRequested = true;
        // Any earlier timer is cancelled before a new one takes its place.
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }
        timer = new Timer();
        // The task runs on the Timer's background thread, first after 500ms and then every 1000ms.
        // adObject must already be set through setOriginAd, or the getLink calls throw a
        // NullPointerException.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A detached view stops polling here, and onAttachedToWindow starts it again.
                if (!attached) {
                    stopProgressTimer();
                    return;
                }
                // With no download running, the label and icon go back to the ad's own and the bar
                // refills. When stopWhenFail is false the timer keeps polling, so this reset
                // repeats every second until a download appears.
                if (!AdManager.getInstance().getDownloadManager().isDownloading(adObject.getLink())) {
                    // View updates are posted to the main looper because this code runs on the
                    // Timer thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setIcon(AdUtils.isGoAction(adObject));
                            getButton().setText(getSafeBtn());
                            resetProgress();
                        }
                    });
                    if(stopWhenFail) {
                        stopProgressTimer();
                    }
                    return;
                }

                final int percent = (int) AdManager.getInstance().getDownloadManager().getDownloadProgress(adObject.getLink());

                // A finished download animates the bar to full, restores the ad's label and stops
                // polling whatever stopWhenFail is.
                if (percent >= 100) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setIcon(AdUtils.isGoAction(adObject));
                            animateProgress(100, false);
                            getButton().setText(getSafeBtn());
                        }
                    });
                    // This runs on the Timer thread itself, so cancelling lets the current run
                    // finish and blocks any later run.
                    stopProgressTimer();
                    return;
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideIcon();
                        animateProgress(percent, false);
                        String text;
                        // With no format the label is plain, so 42 gives "42%". Otherwise the
                        // percentage is passed as a string argument to String.format, and a format
                        // that fails falls back to the plain form.
                        if (TextUtils.isEmpty(actFormat)) {
                            text = percent + "%";
                        } else {
                            try {
                                text = String.format(actFormat, String.valueOf(percent));
                            } catch (Throwable e) {
                                LogUtil.error("format error", e);
                                text = percent + "%";
                            }
                        }

                        getButton().setText(text);
                    }
                });
            }
        }, 500, 1000);
    }


    public final void stopProgressTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
        progressRunning = false;
    }

    public AdPluginObject adObject;
    public String actFormat;

    /**
     * Falls back to "GO" when the ad's button text is null or empty; adObject must already be set.
     */
    private String getSafeBtn(){
        return TextUtils.isEmpty(adObject.getAd_btn()) ? "GO" : adObject.getAd_btn();
    }

    public void setActFormat(String actFormat) {
        this.actFormat = actFormat;
    }


    public void setOriginAd(AdPluginObject origin){
        this.adObject = origin;
        // The label is set at once, but the icon changes only when show_icon is set.
        getButton().setText(getSafeBtn());
        setIcon(AdUtils.isGoAction(origin));
    }

    public void setInterstitialPlacementId(String interstitialPlacementId) {
        this.interstitialPlacementId = interstitialPlacementId;
    }

    public interface OnBtnClickInterceptListener{
        void onIntercept();
    }

    public void setOnBtnClickInterceptListener(OnBtnClickInterceptListener onBtnClickInterceptListener) {
        this.onBtnClickInterceptListener = onBtnClickInterceptListener;
    }

    /**
     * Returns true when a repeated click during an unfinished download is intercepted.
     */
    public Boolean handleClick(){
        // Every call counts, even one that returns false. A tap is intercepted only when a
        // download task for the link exists and is below 100 percent, this is at least the second
        // call, and show_progress is on; then an interstitial is shown and the listener is
        // notified. Example: a first tap returns false, a second tap at 40 percent returns true,
        // and a tap after completion returns false.
        clickCount++;
        if(AdManager.getInstance().getDownloadManager().hasDownloadTask(adObject.getLink())){
            if(AdManager.getInstance().getDownloadManager().getDownloadProgress(adObject.getLink()) >= 100){
                return false;
            } else if(clickCount > 1 && getNeedShowProgress()){
                AdManager.getInstance().getDownloadManager().showInterstitial(getContext(), "ad_click", interstitialPlacementId);
                if(onBtnClickInterceptListener != null){
                    onBtnClickInterceptListener.onIntercept();
                }
                return true;
            }
        }
        return false;
    }


    public boolean getNeedShowProgress(){
        return showProgress;
    }

}
