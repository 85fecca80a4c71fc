package app.player.control.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Property;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.ui.StatusBarUtil;
import app.ui.SystemUiUtils;
import app.player.control2.ExtendedPlayerCallback;
import app.player.control2.PlayerControlCallback;
import app.player.control.model.TrackInfo;
import app.player.control.model.VideoInfo2;
import app.util.ScreenUtils;
import app.player.ui2.BasePlayerView;
import app.video.util.PlayerPrefs;
import player.subtitle.ui.PlaybackHost;
import player.subtitle.ui.SubtitleManager;
import app.video.feature.ui.player.view.PlayerSurface;
import player.setting.dialog.VideoListDialog;
import player.setting.dialog.VideoRateDialog;
import app.ui.ToastUtils;
import app.subtitle.parse.CaptionData;
import app.player.control3.PlayerStatus;
import app.util.NetworkUtils;
import app.util.Logger;
import app.util.Prefs;
import app.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnobex.feature.player.base.widget.TipImageVIew;
import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;
import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;
import com.ixnobex.feature.player.ui.controller.views.PlayerTouchView;
import com.galrifen.videoplayer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器的控制器
 */
public class MovieControllerView extends GestureOverlayController implements View.OnClickListener,
        PlaybackHost, ViewCallback {
    /**
     * Log tag used by every Logger call in this class and returned by getTag.
     */
    private static final String TAG = "Y";

    /**
     * Message codes for ControllerHandler; each is posted with sendEmptyMessage or
     * sendMessageDelayed and cancelled with removeMessages using the same code, so a new request
     * of the same kind can replace a pending one.
     */
    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    private static final int MSG_SHOW_LOADING = 3;
    private static final int MSG_HIDE_LOADING = 4;
    private static final int MSG_HIDE_LOCK = 5;
    private static final int MSG_HIDE_TIPS = 6;
    private static final int MSG_UPDATE_TIME = 7;
    private static final int MSG_NOTIFY_CALLBACK = 8;
    /**
     * MSG_LOADING_PERCENT is posted by resetFadeOut and runs updateLoadingPercent;
     * MSG_HIDE_LOADING_PERCENT is posted by updateProgress and runs hideLoadingPercent.
     */
    private static final int MSG_LOADING_PERCENT = 262;
    private static final int MSG_HIDE_LOADING_PERCENT = 263;

    /**
     * When true, toggleMediaControlsVisibility, setVisibility and the end of showControls do
     * nothing; reset clears it and hides the control parts directly.
     */
    boolean blocked = false;
    /**
     * Layout mode waiting for updateVideoMode; -1 means none, and updateVideoMode puts it back to
     * -1 after copying it into videoMode.
     */
    private int pendingVideoMode = -1;

    private View controlLayout2;
    private View titleLayout;
    private View loading;
    private View cutMask;
    private ImageView backButton;
    private ImageView previous_btn;
    private ImageView next_btn;

    private SubtitleManager subtitleManager;
    private SeekPreviewHolder previewPanel;

    private TextView loadingPercentText;
    /**
     * Set to true by showAbRepeat and to false by hideAbRepeatPanel; read through isInitialized.
     */
    boolean initialized = false;

    private View noNetworkView;

    private ImageView playPauseButton;
    private TextView rateVideoView;

    private ImageView lock;
    private ImageView orientation;

    private ImageView music;
    private ImageView share;
    private ImageView videoListButton;

    private View meme_tis_layout;
    private ImageView thumbnailView;

    /**
     * True between show(int) and hide(); the progress tick reschedules itself only while this is
     * true, and onResume picks system UI flags and edge masks from it.
     */
    private boolean controlsVisible;
    /**
     * True while the user drags the seek bar; getCurrentProgress then returns 0 and the progress
     * tick stops rescheduling until the drag ends.
     */
    private boolean seeking2;
    /**
     * The set of double-tap guide animations built in showDoubleClickGuide; cancelControlsAnimator
     * ends it when the guide is clicked away or the controller is destroyed.
     */
    private AnimatorSet controlsAnimator;

    /**
     * Created first in onCreate, before the context check, so hide, show and the other schedulers
     * have a handler to post to even when inflation failed.
     */
    private ControllerHandler mHandler;
    private VideoRateDialog rateDialog;
    private VideoListDialog playlistDialog;
    private AudioTrackPanel settingsPanel;
    /**
     * Speed choices for VideoRateDialog, built once by createSpeedItems; a new rate_video click
     * first takes the previous dialog's list back, so flags set there carry over.
     */
    private List<VideoInfo2> speedItems;
    private ConstraintLayout clContent;

    private TipImageVIew floatScreenButton;

    private TipImageVIew moreButton;

    private ImageView ccButton;

    private LinearLayout subtitleLayout;

    private ABRepeatView abRepeatView;

    private View doubleClickGuideView;
    private View circleStartView;
    private View circleEndView;
    private View doubleClickHand;
    private ViewGroup flPart1;
    private Button btnNext;
    private ViewGroup flPart2;
    private Button btnGotIt;
    private View leftEdgeMask;
    private View rightEdgeMask;
    private View topEdgeMask;
    private View bottomEdgeMask;
    private View contentView;
    /**
     * Looping bounce of floatScreenButton; its end listener restarts it only while this field is
     * non-null.
     */
    private ObjectAnimator floatButtonAnimator;
    private static boolean sFlag = true;
    /**
     * Last value passed to applyFullscreen; a repeated false call returns early, while a repeated
     * true call runs again.
     */
    private boolean fullscreen;
    /**
     * Looping spin of the music button, restarted by its end listener while this field is
     * non-null.
     */
    private ObjectAnimator musicAnimator;
    /**
     * Display rotation last seen, first read in onCreate; onRotationChanged acts only when the
     * current rotation differs from it.
     */
    private int lastRotation;
    /**
     * Favorite flag flipped by the movie_collection view in onViewChanged and written by
     * setFavoriteState.
     */
    private boolean favorite = false;

    /**
     * Pauses progress ticks while the thumb is being dragged and restarts them when it is
     * released.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking2 = true;
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking2 = false;
            // sendEmptyMessage runs the tick at once, which re-reads the position and resumes the
            // one-second schedule if the player is playing and the controls are visible.
            mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    };

    /**
     * All setup happens in onCreate, so the controller is ready as soon as it is built, or left
     * with a null contentView if inflation failed.
     */
    public MovieControllerView(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Without an inflated layout only the callback is told, with the values 4353 and 0, and
        // nothing else is configured.
        if (contentView == null) {
            if (controllerCallback != null) {
                controllerCallback.onLayoutChange(4353, 0);
            }
            return;
        }

        if (controllerCallback != null) {
            // The cc button is shown and clickable only when the callback's isAdPlaying returns
            // true; otherwise its listener is removed so taps on it do nothing.
            if (controllerCallback.isAdPlaying()) {
                ccButton.setVisibility(View.VISIBLE);
                ccButton.setOnClickListener(this);
            } else {
                ccButton.setVisibility(View.GONE);
                ccButton.setOnClickListener(null);
            }
        }

        if (controllerCallback != null) {
            videoType = controllerCallback.getVideoType();
            // A video type of -1 stops the setup here, leaving the previous and next buttons and
            // the seek bar as they were.
            if (videoType == -1) {
                return;
            }
            // Types 0, 4 and 5 show the previous and next buttons; every other type hides them.
            if (videoType == 0 || videoType == 4 || videoType == 5) {
                if (previous_btn != null) {
                    previous_btn.setVisibility(View.VISIBLE);
                }
                if (next_btn != null) {
                    next_btn.setVisibility(View.VISIBLE);
                }
            } else {
                if (previous_btn != null) {
                    previous_btn.setVisibility(View.GONE);
                }
                if (next_btn != null) {
                    next_btn.setVisibility(View.GONE);
                }

            }

            // Type 2 disables seeking and hides the seek bar and both time labels; INVISIBLE keeps
            // their space in the layout.
            if (videoType == 2) {
                progressBar.setEnabled(false);
                progressBar.setVisibility(View.INVISIBLE);
                totalTimeText.setVisibility(View.INVISIBLE);
                currentTimeText.setVisibility(View.INVISIBLE);
            }

            // Type 3 keeps the seek bar visible but disabled; setEnabled skips the bar for this
            // type, so later state changes do not enable it again.
            if (videoType == 3) {
                progressBar.setEnabled(false);

            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG, "onCreate");
        mHandler = new ControllerHandler(this);
        // Without a context nothing is inflated and contentView stays null, which later calls
        // treat as the not-ready state.
        if (mContext == null) {
            return;
        }
        // Stored so onRotationChanged can tell a real rotation change from a repeated call.
        lastRotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both exceptions and OutOfMemoryError are caught; in either case contentView stays null
        // and onCreate stops at the next check.
        try {
            contentView = inflate.inflate(R.layout.player_movie_controller_view, null);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (OutOfMemoryError outOfMemoryError){
            outOfMemoryError.printStackTrace();
        }
        if (contentView == null) {
            return;
        }
        // Only registers a layout listener; that listener uses titleLayout, controlLayout2, lock
        // and orientation, which are assigned further down in this method, before any layout pass
        // can call it.
        applyDisplayCutout();

        previewPanel = new SeekPreviewHolder(contentView);
        createSettingsPanel();
        cutMask = contentView.findViewById(R.id.cutMask);
        touchView = contentView.findViewById(R.id.bottom_view);
        moreButton = contentView.findViewById(R.id.video_More);
        moreButton.setOnClickListener(this);
        // The more button shows a tip dot until the has_click_controller_more setting is stored by
        // the first click on it.
        if (!PlayerPrefs.getSetting("has_click_controller_more", false)) {
            moreButton.setNeedTip(true);
            moreButton.setTipPaddingRight(ScreenUtils.dpToPx(mContext, 8));
            moreButton.setTipPaddingTop(ScreenUtils.dpToPx(mContext, 2));
        }
        floatScreenButton = contentView.findViewById(R.id.player_enter_float_screen);
        floatScreenButton.setOnClickListener(this);
        floatScreenButton.setTipPaddingTop(ScreenUtils.dpToPx(mContext, 4));
        floatScreenButton.setTipPaddingRight(ScreenUtils.dpToPx(mContext, 4));
        // Until the float button has been clicked once it shows a tip and bounces; the click
        // handler stores the flag and stops the bounce.
        if (PlayerPrefs.hasClickedFloat()) {
            floatScreenButton.setNeedTip(false);
        } else {
            floatScreenButton.setNeedTip(true);
            startFloatButtonAnimation();
        }

        clContent = contentView.findViewById(R.id.clContent);
        ccButton = contentView.findViewById(R.id.cc);
        subtitleLayout = contentView.findViewById(R.id.subtitle_layout);
        // Must run before the lines below. It assigns loading, orientation, speedText and the other
        // views that they use.
        initControllerView(contentView);
        rateVideoView = contentView.findViewById(R.id.rate_video);
        playPauseButton = contentView.findViewById(R.id.play_btn);
        rateVideoView.setOnClickListener(this);
        // Sets rateVideoView's label from the current playback speed, so it has to follow the
        // lookup of rateVideoView just above.
        refreshSpeedItems();
        scaleButton = contentView.findViewById(com.google.android.exoplayer.ext.feature.R.id.scale_button);

        scaleButton.setOnClickListener(this);
        scaleButton.requestFocus();
        scaleButton.setFocusable(true);
        playPauseButton.requestFocus();
        playPauseButton.setFocusable(true);
        noNetworkView = contentView.findViewById(R.id.no_network_view);

        playPauseButton.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        // Both start hidden; the loading view is shown later through MSG_SHOW_LOADING.
        noNetworkView.setVisibility(View.GONE);
        loading.setVisibility(View.INVISIBLE);
        // Sets videoMode to 1 with the adapter icon unless the player is floating, in which case
        // the scale button is hidden.
        initScaleButton();

        // On API 19 and later the activity starts with system UI flags for the value 8, which
        // equals View.GONE, and a translucent navigation bar, and the edge masks are created in
        // updateSystemBars.
        if (Build.VERSION.SDK_INT >= 19) {
            View view = ((Activity) mContext).getWindow().getDecorView();
            SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, 8);
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            updateSystemBars();
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Runs when either the hide-navigation or the fullscreen flag has been
                    // cleared, so the mask for the current rotation is made opaque again while the
                    // controls are visible.
                    if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                            || (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        updateSystemBars();
                    }
                }
            });
        }
        // Picks the orientation icon for the current configuration and hides the volume,
        // brightness and speed tips.
        updateOrientationUi();
    }

    public void applyDisplayCutout() {
        // DisplayCutout exists only from API 28, so older devices keep the layout padding
        // unchanged.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        View decor = findActivity(mContext).getWindow().getDecorView();
        // Runs on every global layout of contentView, so the safe insets are applied again after
        // each layout change such as a rotation.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            DisplayCutout cutout = decor.getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                // Left and right safe insets become start and end padding of the title and control
                // bars, keeping their top and bottom padding; a 90 px cutout on the left in
                // landscape gives both bars 90 px of start padding.
                ViewCompat.setPaddingRelative(titleLayout, cutout.getSafeInsetLeft(), titleLayout.getPaddingTop(),
                        cutout.getSafeInsetRight(), titleLayout.getPaddingBottom());
                ViewCompat.setPaddingRelative(controlLayout2, cutout.getSafeInsetLeft(), controlLayout2.getPaddingTop(),
                        cutout.getSafeInsetRight(), controlLayout2.getPaddingBottom());

                // The margins are changed on the existing LayoutParams objects, moving the lock
                // button clear of the left cutout and the orientation button clear of the right
                // one.
                ViewGroup.MarginLayoutParams lockLP = (ViewGroup.MarginLayoutParams) lock.getLayoutParams();
                lockLP.leftMargin = cutout.getSafeInsetLeft();
                ViewGroup.MarginLayoutParams orientationLP = (ViewGroup.MarginLayoutParams) orientation.getLayoutParams();
                orientationLP.rightMargin = cutout.getSafeInsetRight();
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found; returns null when the chain ends
     * without one.
     */
    public Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "onDestroy");
        // The four masks are created together in updateSystemBars, so checking one is enough; they
        // are removed from the decor view because that is where createEdgeMask added them.
        if (bottomEdgeMask != null) {
            ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            decor.removeView(bottomEdgeMask);
            decor.removeView(leftEdgeMask);
            decor.removeView(rightEdgeMask);
            decor.removeView(topEdgeMask);
            bottomEdgeMask = null;
            leftEdgeMask = null;
            rightEdgeMask = null;
            topEdgeMask = null;
        }
        // The listeners are removed inside cancelFloatButtonAnimation and cancelMusicAnimation, so
        // neither loop restarts after destruction.
        cancelFloatButtonAnimation();
        cancelMusicAnimation();
        // Only pending progress ticks are removed here.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
        }
        if (subtitleManager != null) {
            subtitleManager.onDestroy();
        }

        // Ends the double-tap guide set if it is still running, then detaches the system UI
        // listener so it no longer calls updateSystemBars.
        cancelControlsAnimator();
        ((Activity) mContext).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Holds the controller through a WeakReference so queued delayed messages do not keep it
     * reachable; each message is dropped once the controller is collected or when it has no
     * inflated layout.
     */
    private static class ControllerHandler extends Handler {
        private WeakReference<MovieControllerView> controllerRef;

        ControllerHandler(MovieControllerView view) {
            controllerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            MovieControllerView controller = controllerRef.get();
            if (controller == null || controller.contentView == null) {
                return;
            }
            switch (msg.what) {
                // Auto-hide takes effect only when the player reports state 3; in any other state
                // the controls stay up.
                case MSG_FADE_OUT:
                    if (controller.player != null && controller.player.getCurrState() == 3) {
                        controller.hide();
                    }
                    break;

                case MSG_SHOW_PROGRESS: {
                    int pos = controller.getCurrentProgress();

                    try {
                        // setVisibility(VISIBLE) starts the fade-in only when the title bar is not
                        // already on screen, so repeated ticks do not restart it.
                        controller.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (!controller.seeking2 && controller.controlsVisible) {
                        if (controller.player != null && controller.player.isPlaying()) {
                            // Schedules the next tick at the next multiple of 1000 of the value
                            // setProgress returned: for 2350 the delay is 1000 - 350 = 650 ms, for
                            // 0 a full second. The loop stops while dragging, when the controls
                            // are hidden or when playback stops; show, reset, showControls and the
                            // seek listener restart it.
                            sendMessageDelayed(obtainMessage(MSG_SHOW_PROGRESS), 1000 - (pos % 1000));
                        }
                    }

                    // Enables the buttons on every tick, undoing setEnabled(false) from
                    // enableTouch.
                    controller.setEnabled(true);
                    break;
                }

                case MSG_SHOW_LOADING:
                    controller.loading.setVisibility(View.VISIBLE);
                    break;

                case MSG_HIDE_LOADING:
                    controller.loading.setVisibility(View.INVISIBLE);
                    break;

                case MSG_HIDE_LOCK:
                    // Lock auto-hide; while locked, hide goes through the locked branch of
                    // setVisibility and fades only the lock button.
                    controller.hide();
                    break;

                case MSG_HIDE_TIPS:
                    // Clears the zoom or speed tip that showSpeedText put up a second earlier.
                    controller.speedText.setVisibility(View.GONE);
                    controller.speed_bar.setVisibility(View.GONE);
                    break;

                case MSG_UPDATE_TIME:
                    // Clock loop: writes the current time and reposts itself every second until
                    // cancelClockUpdates removes it.
                    controller.timeHint.setText(TimeUtils.getCurrentTime());
                    this.sendMessageDelayed(obtainMessage(MSG_UPDATE_TIME), 1000);
                    break;

                case MSG_NOTIFY_CALLBACK:
                    // Posted by hide2, so the callback's onBackPressed runs from the handler after
                    // the current message, not inside the caller.
                    if (controller.controllerCallback != null) {
                        controller.controllerCallback.onBackPressed();
                    }
                    break;

                case MSG_LOADING_PERCENT:
                    controller.updateLoadingPercent();
                    break;

                case MSG_HIDE_LOADING_PERCENT:
                    controller.hideLoadingPercent();
                    break;

                default:
                    break;
            }
        }
    }

    private void initControllerView(View view) {
        Logger.i(TAG, "initControllerView");
        titleLayout = view.findViewById(R.id.title_part);
        // Needs titleLayout, assigned just above.
        applyTitlePadding();
        controlLayout2 = view.findViewById(R.id.control_layout);
        loading = view.findViewById(R.id.loading_layout);
        backButton = view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        progressBar = view.findViewById(R.id.seekbar);
        SeekBar bar = progressBar;
        if (bar != null) {
            // The seek bar range is fixed at 0 to 1000 whatever the duration, and the
            // SeekBarListener is given this controller.
            bar.setOnSeekBarChangeListener(new SeekBarListener(this));
            progressBar.setMax(1000);
        }
        totalTimeText = view.findViewById(R.id.duration);
        currentTimeText = view.findViewById(R.id.has_played);
        titleText = view.findViewById(R.id.player_title);
        orientation = view.findViewById(R.id.orientation);
        lock = view.findViewById(R.id.lock);
        orientation.setOnClickListener(this);
        lock.setOnClickListener(this);
        backgroundView = view.findViewById(R.id.controller_tis_layout);
        clVolumeBrightness = view.findViewById(R.id.clVolumeBrightness);
        ivVolumeBrightness = (ImageView) view.findViewById(R.id.ivVolumeBrightness);
        pbVolumeBrightness = (ProgressBar) view.findViewById(R.id.pbVolumeBrightness);
        // Volume and brightness levels are shown on a 0 to 100 scale.
        pbVolumeBrightness.setMax(100);
        tvVolume = (TextView) view.findViewById(R.id.tvVolume);
        tvBrightness = (TextView) view.findViewById(R.id.tvBrightness);
        speedText = view.findViewById(R.id.controller_tis);
        speedText.setVisibility(View.GONE);
        speed_bar = (ProgressBar) view.findViewById(R.id.speed_bar);
        // The speed tip bar uses the same 0 to 1000 range as the seek bar.
        speed_bar.setMax(1000);
        speed_bar.setVisibility(View.GONE);
        meme_tis_layout = view.findViewById(R.id.meme_tis_layout);
        meme_tis_layout.setVisibility(View.GONE);
        timeHint = view.findViewById(R.id.battery_and_time);
        music = view.findViewById(R.id.music);
        share = view.findViewById(R.id.share);
        videoListButton = view.findViewById(R.id.video_list);
        share.setVisibility(View.GONE);
        videoListButton.setVisibility(View.GONE);
        music.setOnClickListener(this);
        share.setOnClickListener(this);
        videoListButton.setOnClickListener(this);
        previous_btn = view.findViewById(R.id.previous_btn);
        previous_btn.setOnClickListener(this);
        next_btn = view.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        // The music button spins only after the float button has been clicked and before the music
        // button itself has been, so the two hints come one after the other.
        if (PlayerPrefs.hasClickedFloat() && !PlayerPrefs.hasClickedMusic()) {
            startMusicAnimation();
        }
        loadingPercentText = view.findViewById(R.id.percent);
        loadingPercentText.setVisibility(View.GONE);
        // All control parts start GONE; the first show fades them in, and getVisibility reports
        // GONE until then.
        lock.setVisibility(View.GONE);
        orientation.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        controlLayout2.setVisibility(View.GONE);
        // Views for the double-tap forward and rewind feedback, stored in fields that are not
        // declared in this class.
        overlayLayout = (FrameLayout) view.findViewById(R.id.player_fast_ward_layout);
        overlayLayout.setVisibility(View.GONE);
        controlLayout = (LinearLayout) view.findViewById(R.id.player_fast_ward_title_layout);
        speedLayout = (LinearLayout) view.findViewById(R.id.player_fast_ward_click_layout);
        rewindGroup = (FrameLayout) view.findViewById(R.id.player_fast_backward_click_layout);
        forwardGroup = (FrameLayout) view.findViewById(R.id.player_fast_forward_click_layout);
        rewindText = (TextView) view.findViewById(R.id.player_fast_backward_tx);
        forwardText = (TextView) view.findViewById(R.id.player_fast_forward_tx);
        forwardRipple = (FastWardRippleView) view.findViewById(R.id.player_fast_forward_ripple);
        rewindRipple = (FastWardRippleView) view.findViewById(R.id.player_fast_backward_ripple);
        thumbnailView = view.findViewById(R.id.player_iv_video_thumbnail);
    }

    private void applyTitlePadding() {
        int leftright = ScreenUtils.dpToPx(mContext, 72);
        int top = StatusBarUtil.getStatusBarHeight(mContext);
        // Height is dpToPx(72) plus the status bar, while only the status bar height becomes top
        // padding; with 216 px from dpToPx and a 72 px status bar, the bar is 288 px tall with 216
        // px left for its content.
        int origin = leftright + top;

        ViewCompat.setPaddingRelative(titleLayout, 0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
        titleLayout.getLayoutParams().height = origin;

    }

    /**
     * Hides the percent label and asks for the loading spinner to be hidden; does nothing before
     * the label exists.
     */
    private void hideLoadingPercent() {
        if (loadingPercentText == null) {
            return;
        }
        loadingPercentText.setVisibility(View.GONE);
        requestHideLoading();
    }

    /**
     * Shows the percent label only for players that report percentages, but requests the spinner
     * for any attached player; with 42 the text is the player_loading string followed by 42%,
     * because handleSettingsClick returns false.
     */
    private void updateLoadingPercent() {
        if (player != null && loadingPercentText != null) {
            if (player.isSupportLoadingPercentage()) {
                int loadingPercentage = player.getLoadingPercentage();
                loadingPercentText.setVisibility(View.VISIBLE);
                loadingPercentText.setText(mContext.getString(R.string.player_loading)
                        + (handleSettingsClick(loadingPercentText) ? "%" + loadingPercentage : loadingPercentage + "%"));
            }
            requestShowLoading();
        }
    }

    private void showAbRepeat() {
        // Hides the main content while the A-B panel is open and locks the screen if it was
        // unlocked, so taps then toggle only the lock button.
        clContent.setVisibility(View.GONE);
        initialized = true;
        if (!screenLock) {
            toggleLock();
        }
        // On close the content comes back and toggleLock flips the lock state once more.
        getAbRepeatView().setListener(new ABRepeatView.OnCloseListener() {
            @Override
            public void onClose() {
                clContent.setVisibility(View.VISIBLE);
                toggleLock();
            }
        });
        // Listeners are set on each call, replacing those from an earlier opening of the panel,
        // which is inflated once and reused.
        getAbRepeatView().setRepeatListener(new RepeatViewListener(this));
        getAbRepeatView().showPanel();
    }

    /**
     * Package-level static accessors that give classes in the same package access to private
     * fields and methods of a given controller.
     */
    static void callToggleLock(MovieControllerView view) {
        view.toggleLock();
    }

    static View getContentView(MovieControllerView view) {
        return view.contentView;
    }

    static ImageView getBackButton(MovieControllerView view) {
        return view.backButton;
    }

    static View getContentLayout(MovieControllerView view) {
        return view.clContent;
    }

    static SeekPreviewHolder getPreviewView(MovieControllerView view) {
        return view.previewPanel;
    }

    static View getTopControls(MovieControllerView view) {
        return view.titleLayout;
    }

    /**
     * Returns the orientation button.
     */
    static View getCenterControls(MovieControllerView view) {
        return view.orientation;
    }

    /**
     * Returns the lock button.
     */
    static View getSeekControls(MovieControllerView view) {
        return view.lock;
    }

    /**
     * Writes seeking2, the drag flag read by getCurrentProgress and the progress tick.
     */
    static void setSeeking(MovieControllerView view, boolean seeking) {
        view.seeking2 = seeking;
    }

    static void setControlsVisible(MovieControllerView view, boolean visible) {
        view.controlsVisible = visible;
    }

    /**
     * Clears the inherited seeking flag, which is separate from seeking2.
     */
    static void resetSeekState(MovieControllerView view) {
        view.seeking = false;
    }

    static Handler getEventHandler(MovieControllerView view) {
        return view.mHandler;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Creates the four edge masks on first use, then, while visible on a device with a notch and
     * no navigation bar, makes opaque the mask on the bar's side for the current rotation: bottom
     * for 0 and 180, right for 90, left for 270. No mask is made transparent in this method;
     * applyFullscreen does that.
     */
    private void updateSystemBars() {
        if (bottomEdgeMask == null) {
            bottomEdgeMask = createEdgeMask(Gravity.BOTTOM);
            topEdgeMask = createEdgeMask(Gravity.TOP);
            rightEdgeMask = createEdgeMask(Gravity.RIGHT);
            leftEdgeMask = createEdgeMask(Gravity.LEFT);
        }
        // the masks are only shown while the controller is visible, on a device without
        // navigation bar but with a notch.
        if (getVisibility() == View.VISIBLE
                && ScreenUtils.hasNavigationBar(mContext) == false
                && ScreenUtils.hasNotch((Activity) mContext)) {
            int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            switch (rotation){
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    bottomEdgeMask.setAlpha(1);
                    break;
                case Surface.ROTATION_90:
                    rightEdgeMask.setAlpha(1);
                    break;
                case Surface.ROTATION_270:
                    leftEdgeMask.setAlpha(1);
                    break;
            }
        }
    }

    /**
     * Adds a black view at alpha 0 to the activity's decor view, pinned by gravity; its thickness
     * is the navigation bar height, used as height for top and bottom and as width for left and
     * right.
     */
    private View createEdgeMask(int gravity) {
        ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        View view = new View(decorView.getContext());
        // These default params equal the top and bottom case and stay in use if any other gravity
        // is passed.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getNavigationBarHeight(mContext));
        switch (gravity){
            case Gravity.BOTTOM:
            case Gravity.TOP:
                param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getNavigationBarHeight(mContext));
                break;
            case Gravity.RIGHT:
            case Gravity.LEFT:
                param = new FrameLayout.LayoutParams(ScreenUtils.getNavigationBarHeight(mContext), ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        param.gravity = gravity;
        decorView.addView(view, param);
        view.setBackgroundColor(Color.BLACK);
        view.setAlpha(0);
        return view;
    }

    // 刷新速度
    private void refreshSpeedItems() {
        if (speedItems == null) {
            createSpeedItems();
        }
        for (VideoInfo2 rateTrack : speedItems) {
            // Exact float comparison of the current speed with each parsed title: 1.25f matches
            // "1.25", which sets the label to 1.25x and marks that entry with isHidden. When
            // nothing matches, the label keeps its old text and every entry gets isHidden false.
            if (BasePlayerView.getInstance().getPlaybackSpeed() == Float.parseFloat(rateTrack.title)) {
                rateVideoView.setText(rateTrack.title + "x");
                rateTrack.isHidden = true;
            } else {
                rateTrack.isHidden = false;
            }
        }
    }

    private void createSettingsPanel() {
        settingsPanel = new AudioTrackPanel(contentView);
        settingsPanel.setListener(this);
    }

    /**
     * Seven speeds from fastest to slowest, 2.0 down to 0.25, with ids 0 to 6 in list order;
     * titles must parse as floats because refreshSpeedItems compares them with the player speed.
     */
    private void createSpeedItems() {
        speedItems = new ArrayList<>();
        VideoInfo2 speed2 = new VideoInfo2();
        speed2.title = "2.0";
        speed2.id = 0;
        speedItems.add(speed2);

        VideoInfo2 speed1_5 = new VideoInfo2();
        speed1_5.title = "1.5";
        speed1_5.id = 1;
        speedItems.add(speed1_5);

        VideoInfo2 speed4 = new VideoInfo2();
        speed4.title = "1.25";
        speed4.id = 2;
        speedItems.add(speed4);

        VideoInfo2 speed1 = new VideoInfo2();
        speed1.title = "1.0";
        speed1.id = 3;
        speedItems.add(speed1);

        VideoInfo2 speed7d5 = new VideoInfo2();
        speed7d5.title = "0.75";
        speed7d5.id = 4;

        speedItems.add(speed7d5);

        VideoInfo2 speed0d5 = new VideoInfo2();
        speed0d5.title = "0.5";
        speed0d5.id = 5;
        speedItems.add(speed0d5);

        VideoInfo2 speed0d25 = new VideoInfo2();
        speed0d25.title = "0.25";
        speed0d25.id = 6;
        speedItems.add(speed0d25);
    }

    /**
     * end() jumps a running set to its final values and fires its end listeners; a set that is not
     * running keeps its field reference.
     */
    private void cancelControlsAnimator() {
        if (controlsAnimator != null) {
            if (controlsAnimator.isRunning()) {
                controlsAnimator.end();
                controlsAnimator = null;
            }
        }
    }

    /**
     * The icon shows the orientation a tap switches to: the portrait icon in landscape and the
     * landscape icon in portrait; an undefined orientation leaves it unchanged.
     */
    private void updateOrientationUi() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.e(TAG, "===onConfigurationChanged land" );
            this.orientation.setImageResource(R.drawable.player_orientation_portrait);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.e(TAG, "===onConfigurationChanged port" );
            this.orientation.setImageResource(R.drawable.player_orientation_landscape);
        }

        clVolumeBrightness.setVisibility(View.GONE);
        speedText.setVisibility(View.GONE);
        speed_bar.setVisibility(View.GONE);
    }

    /**
     * Maps the layout mode to its icon; mode 2 and any unknown value use the adapter icon, the
     * same as mode 1.
     */
    private void updateVideoModeIcon() {
        int resId;
        switch (videoMode) {
            case 0:
                resId = R.drawable.player_screen_origin;
                break;
            case 1:
                resId = R.drawable.player_screen_adapter;
                break;
            case 3:
                resId = R.drawable.player_screen_w;
                break;
            case 4:
                resId = R.drawable.player_screen_16_9;
                break;
            case 5:
                resId = R.drawable.player_screen_4_3;
                break;
            case 6:
                resId = R.drawable.player_screen_18_9;
                break;
            case 7:
                resId = R.drawable.player_screen_h;
                break;
            default:
                resId = R.drawable.player_screen_adapter;
                break;
        }
        scaleButton.setImageResource(resId);
    }

    /**
     * A pending mode set by setPendingVideoMode wins once and is then cleared to -1; the icon and
     * the player layout follow videoMode either way.
     */
    private void updateVideoMode() {
        if (pendingVideoMode != -1) {
            videoMode = pendingVideoMode;
            pendingVideoMode = -1;
        }
        Logger.i(TAG, "updateVideoMode mVideoMode=" + videoMode);
        updateVideoModeIcon();
        if (player != null) {
            player.setVideoLayout(videoMode);
        }
    }

    /**
     * Returns what setProgress returns for the player position, or 0 without a player or while the
     * user drags, in which case the tick handler waits a full second.
     */
    private int getCurrentProgress() {
        if (player == null || seeking2) {
            return 0;
        }

        int position = player.getCurrentPosition();
        return setProgress(position);
    }

    /**
     * Restarts the 3 s auto-hide timer: the pending fade-out is removed before the new one is
     * queued, so each call pushes the hide back to 3 s from now, and it hides only if the player
     * is in state 3 at that moment.
     */
    private void updateFadeOut() {
        Logger.i(TAG, "updateFadeOut");
        Message msg = mHandler.obtainMessage(MSG_FADE_OUT);
        // 先停止FADE_OUT的消息
        mHandler.removeMessages(MSG_FADE_OUT);
        mHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Steps through layout modes in the cycle 0, 1, 7, 3, 4, 6, 5 and back to 0, setting the icon,
     * sending a zoom event with its state value, showing the mode name for a second and applying
     * it to the player; from mode 7 the next mode is 3, with the screen_fit text and state 1.
     */
    private void toggleVideoMode() {
        Logger.i(TAG, "toggleVideoMode mVideoMode=" + videoMode);
        String resolutionText = "";
        EventBuilder event;
        switch (videoMode) {
            case 0:
                videoMode = 1;
                scaleButton.setImageResource(R.drawable.player_screen_adapter);
                resolutionText = mContext.getString(R.string.screen_stretch);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "3");
                event.send();
                break;

            case 1:
                videoMode = 7;
                scaleButton.setImageResource(R.drawable.player_screen_h);
                resolutionText = mContext.getString(R.string.screen_fill);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "4");
                event.send();
                break;

            case 3:
                videoMode = 4;
                scaleButton.setImageResource(R.drawable.player_screen_16_9);
                resolutionText = mContext.getString(R.string.screen_16_9);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "6");
                event.send();
                break;

            case 4:
                videoMode = 6;
                scaleButton.setImageResource(R.drawable.player_screen_18_9);
                resolutionText = mContext.getString(R.string.screen_18_9);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "7");
                event.send();
                break;

            case 5:
                videoMode = 0;
                scaleButton.setImageResource(R.drawable.player_screen_origin);
                resolutionText = mContext.getString(R.string.screen_origin);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "2");
                event.send();
                break;

            case 6:
                videoMode = 5;
                scaleButton.setImageResource(R.drawable.player_screen_4_3);
                resolutionText = mContext.getString(R.string.screen_4_3);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "5");
                event.send();
                break;

            case 7:
                videoMode = 3;
                scaleButton.setImageResource(R.drawable.player_screen_w);
                resolutionText = mContext.getString(R.string.screen_fit);
                event = EventTracker.create("play_action");
                event.put("type", "video");
                event.put("from", "video_play");
                event.put("act", "zoom");
                event.put("state", "1");
                event.send();
                break;
        }
        // For mode 2 or any value outside the cycle no case matches, so videoMode stays as it is
        // and an empty tip is shown.
        showSpeedText(resolutionText);
        if (player != null) {
            player.setVideoLayout(videoMode);
        }
    }

    /**
     * Used while locked: show() makes setVisibility fade in the lock, and MSG_HIDE_LOCK is
     * rescheduled to hide it 3 s later.
     */
    private void showLock() {
        Logger.i(TAG, "showLock");
        show();
        Message msg = mHandler.obtainMessage(MSG_HIDE_LOCK);
        mHandler.removeMessages(MSG_HIDE_LOCK);
        mHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Returns the fade-in so the caller can attach a listener; fill-after keeps the lock at full
     * opacity once the animation ends.
     */
    private Animation showLockAnimation() {
        Logger.i(TAG, "showLockAnim");
        Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_in);
        fadeIn.setFillAfter(true);
        lock.startAnimation(fadeIn);
        lock.setVisibility(View.VISIBLE);
        return fadeIn;
    }

    /**
     * Requests the sensor variant of the orientation opposite to the current configuration, then
     * checks whether the display rotation has already changed.
     */
    private void toggleOrientation() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.i(TAG, "onConfigurationChanged land");
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.i(TAG, "onConfigurationChanged port");
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        onRotationChanged();
    }

    /**
     * Only a changed display rotation is handled; in full screen the follow-up check is posted to
     * run 200 ms later on contentView.
     */
    public void onRotationChanged() {
        if (contentView == null) {
            return;
        }
        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (lastRotation == rotation) {
            return;
        }
        lastRotation = rotation;
        if (controllerCallback != null && controllerCallback.isFullScreen()) {
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkFloatPermission();
                }
            }, 200);
        }
    }

    private void checkFloatPermission() {
        if (controllerCallback != null && controllerCallback.isFullScreen() && !ScreenUtils.hasNavigationBar(mContext)) {
            ScreenUtils.hasNotch((Activity) mContext);
        }
    }

    /**
     * Flips the lock and tells the touch view so gestures follow it. Locking restarts the fade-out
     * timer, stops progress ticks and hides while screenLock is already true, so setVisibility
     * takes its locked branch and fades the bars but keeps the lock button; unlocking shows the
     * controls again.
     */
    private void toggleLock() {
        Logger.i(TAG, "lock");
        screenLock = !screenLock;
        touchView.setScreenLock(screenLock);
        if (screenLock) {
            updateFadeOut();
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            hide();
            lock.setImageResource(R.drawable.player_lock);

        } else {
            show();
            lock.setImageResource(R.drawable.player_unlock);
        }
    }

    /**
     * A floating player hides the scale button and keeps videoMode; otherwise each call, including
     * the one from reset, puts videoMode back to 1 with the adapter icon without pushing it to the
     * player.
     */
    private void initScaleButton() {
        if (BasePlayerView.getInstance().isFloating()) {
            scaleButton.setVisibility(View.GONE);
        } else {
            videoMode = 1;
            scaleButton.setImageResource(R.drawable.player_screen_adapter);
            scaleButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the pending lock auto-hide and hides at once.
     */
    private void hideLock() {
        Logger.i(TAG, "hideLock");
        mHandler.removeMessages(MSG_HIDE_LOCK);
        hide();
    }

    /**
     * While blocked, taps are ignored; while locked, a tap shows or hides only the lock button,
     * judged by the lock's own visibility; otherwise it toggles the controls, judged by
     * getVisibility, which stays VISIBLE during a fade-out.
     */
    public void toggleMediaControlsVisibility() {
        Logger.i(TAG, "toggleMediaControlsVisiblity");
        if (blocked) {
            return;
        }
        if (screenLock) {
            if (lock.getVisibility() == View.GONE) {
                showLock();
            } else {
                hideLock();
            }
            return;
        }
        if (getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * Moves the hand by the same amount on both axes: 40 px away at fraction 0, touching at 0.1,
     * away at 0.2, touching at 0.3, then drifting back to 40 by 1.0, which draws two taps per 2 s
     * loop. Fractions come after the accelerate interpolator, so 0.1 is reached near sqrt(0.1) ×
     * 2000 ≈ 632 ms and 0.3 near 1095 ms.
     */
    private ValueAnimator createDoubleClickAnimator() {
        Keyframe kf0 = Keyframe.ofFloat(0, 40);
        Keyframe kf1 = Keyframe.ofFloat(.1f, 0);
        Keyframe kf2 = Keyframe.ofFloat(.2f, 40);
        Keyframe kf3 = Keyframe.ofFloat(.3f, 0);
        Keyframe kf4 = Keyframe.ofFloat(1f, 40);
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, kf0, kf1, kf2, kf3, kf4);
        PropertyValuesHolder pv2 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, kf0, kf1, kf2, kf3, kf4);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(doubleClickHand, pv1, pv2);
        animator.setDuration(2000);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * Bounces the float button up 4 dp, down 4 dp and back to 0 in 300 ms; the start delay applies
     * again each time the end listener restarts it, so every cycle is 800 ms still plus 300 ms
     * moving.
     */
    private void startFloatButtonAnimation() {
        floatButtonAnimator = ObjectAnimator.ofFloat(floatScreenButton, View.TRANSLATION_Y,
                new float[]{0, ScreenUtils.dpToPx(mContext, -4), ScreenUtils.dpToPx(mContext, 4), 0});
        floatButtonAnimator.setDuration(300);
        floatButtonAnimator.setStartDelay(800);
        floatButtonAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (floatButtonAnimator != null) {
                    floatButtonAnimator.start();
                }
            }
        });
        // A null interpolator makes the bounce linear.
        floatButtonAnimator.setInterpolator(null);
        floatButtonAnimator.start();
    }

    /**
     * Listeners go before cancel() because cancel also calls onAnimationEnd, which would start the
     * loop again; the button is then put back at its rest position.
     */
    private void cancelFloatButtonAnimation() {
        if (floatButtonAnimator != null) {
            Logger.e(TAG, "cancel");
            floatButtonAnimator.removeAllListeners();
            floatButtonAnimator.cancel();
            floatButtonAnimator = null;
            floatScreenButton.setTranslationY(0);
        }
    }

    /**
     * Spins the music icon once around its vertical axis in 1.5 s after a 0.8 s pause, looping
     * until cancelMusicAnimation.
     */
    private void startMusicAnimation() {
        musicAnimator = ObjectAnimator.ofFloat(music, View.ROTATION_Y, new float[]{0, 360});
        musicAnimator.setDuration(1500);
        musicAnimator.setStartDelay(800);
        musicAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (musicAnimator != null) {
                    musicAnimator.start();
                }
            }
        });
        musicAnimator.start();
    }

    /**
     * Same order as cancelFloatButtonAnimation; rotation goes back to 0 so the icon is not left
     * part-way through a turn.
     */
    private void cancelMusicAnimation() {
        if (musicAnimator != null) {
            musicAnimator.removeAllListeners();
            musicAnimator.cancel();
            musicAnimator = null;
            music.setRotationY(0);
        }
    }

    /**
     * Posts MSG_NOTIFY_CALLBACK, so the callback's onBackPressed runs from the handler after the
     * current message.
     */
    public void hide2() {
        mHandler.sendEmptyMessage(MSG_NOTIFY_CALLBACK);
    }

    /**
     * Stops progress ticks, asks setVisibility to fade out and clears controlsVisible;
     * controlsVisible is cleared even when setVisibility does nothing, for example when blocked or
     * without a callback.
     */
    public void hide() {
        Logger.i(TAG, "hide");
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_SHOW_PROGRESS);

        try {
            setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        controlsVisible = false;
    }

    /**
     * Removes a pending clock message before posting a new one, so repeated calls from
     * setVisibility keep a single one-second loop.
     */
    public void startClockUpdates() {
        mHandler.removeMessages(MSG_UPDATE_TIME);
        mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
    }

    public void cancelClockUpdates() {
        mHandler.removeMessages(MSG_UPDATE_TIME);
    }

    @Override
    public void disableTouch() {
        // Applies the current brightness again and fades the thumbnail out.
        setScreenBrightness(getCurrBrightness());
        hideThumbnail();
    }

    /**
     * Second step of the gesture guide: flPart2's children fade out and slide up by def_height 60
     * ms apart, then the whole guide fades over 400 ms while the got-it button slides up. With
     * three children the delays are 0, 60 and 120 ms and the guide starts at 180 ms; at the end
     * the guide is hidden and applyFullscreen(true) runs.
     */
    private void hideGotItStage(final View view) {
        if (gestureGuideView == null) {
            return;
        }
        // The click listener is removed first so a second tap during the animation cannot start it
        // again.
        final View btnGotIt = contentView.findViewById(R.id.btnGotIt);
        if (btnGotIt != null) {
            btnGotIt.setOnClickListener(null);
        }
        float offset = mContext.getResources().getDimension(R.dimen.def_height);
        AnimatorSet set = new AnimatorSet();
        long duration = 300;
        long delay = 0;

        for (int i = 0; i < flPart2.getChildCount(); i++) {
            View child = flPart2.getChildAt(i);
            set.playTogether(
                    createAlphaAnimator(child, View.ALPHA, duration, new FastOutSlowInInterpolator(), delay, 1, 0),
                    createAlphaAnimator(child, View.TRANSLATION_Y, duration, new FastOutSlowInInterpolator(), delay, 0, -offset)
            );
            delay += 60;
        }

        set.playTogether(createAlphaAnimator(gestureGuideView, View.ALPHA, 400, new FastOutSlowInInterpolator(), delay, 1, 0));
        set.playTogether(createAlphaAnimator(btnGotIt, View.TRANSLATION_Y, duration, new FastOutSlowInInterpolator(), delay, 0, -offset));

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                btnGotIt.setVisibility(View.GONE);
                gestureGuideView.setVisibility(View.GONE);
                applyFullscreen(true);
            }
        });
        set.start();
    }

    /**
     * Cross-fades from step one to step two in 460 ms: flPart1 and btnNext fade out at once,
     * flPart2 and btnGotIt fade in 120 ms later. It uses the fields set by showGestureGuide, which
     * assigns them together with gestureGuideView.
     */
    private void showGotItStage() {
        if (gestureGuideView == null) {
            return;
        }
        final View btnNext = contentView.findViewById(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setOnClickListener(null);
        }
        flPart1.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        flPart2.setVisibility(View.VISIBLE);
        btnGotIt.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        long duration = 460;
        long delay = 0;

        flPart1.setAlpha(1);
        // Alphas are set before starting, so step two stays transparent during its 120 ms delay
        // instead of appearing at full opacity.
        flPart2.setAlpha(0);
        set.playTogether(
                createAlphaAnimator(flPart1, View.ALPHA, duration, new AccelerateInterpolator(), delay, 1, 0)
        );
        delay += 120;
        set.playTogether(createAlphaAnimator(flPart2, View.ALPHA, duration, new DecelerateInterpolator(), delay, 0, 1));
        set.playTogether(createAlphaAnimator(btnNext, View.ALPHA, duration, new AccelerateInterpolator(), 0, 1, 0));
        btnGotIt.setAlpha(0);
        set.playTogether(createAlphaAnimator(btnGotIt, View.ALPHA, duration, new DecelerateInterpolator(), delay, 0, 1));

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // btnNext leaves the layout once its fade has ended.
                if (btnNext != null) {
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
        set.start();
    }

    /**
     * The ViewStub is inflated only on the first call; after inflating, a stub is no longer in the
     * hierarchy, so the cached gestureGuideView is reused on later calls.
     */
    public void showGestureGuide() {
        if (gestureGuideView == null) {
            gestureGuideView = ((ViewStub) contentView.findViewById(R.id.view_stub_gesture_guide)).inflate();
        }
        if (gestureGuideView == null) {
            return;
        }
        gestureGuideView.setVisibility(View.VISIBLE);
        gestureGuideView.setOnClickListener(this);
        gestureGuideView.findViewById(R.id.btnNext).setOnClickListener(this);
        gestureGuideView.findViewById(R.id.btnGotIt).setOnClickListener(this);
        flPart1 = gestureGuideView.findViewById(R.id.flPart1);
        btnNext = gestureGuideView.findViewById(R.id.btnNext);
        flPart2 = gestureGuideView.findViewById(R.id.flPart2);
        btnGotIt = gestureGuideView.findViewById(R.id.btnGotIt);
        // Only step one is visible at first; btnNext leads to showGotItStage and btnGotIt to
        // hideGotItStage through onClick.
        flPart1.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        flPart2.setVisibility(View.GONE);
        btnGotIt.setVisibility(View.GONE);
        float offset = mContext.getResources().getDimension(R.dimen.def_height);
        AnimatorSet set = new AnimatorSet();
        long duration = 400;
        long delay = 120;

        // Each child of flPart1 starts transparent and def_height lower, then rises and fades in
        // over 400 ms; delays start at 120 ms and grow by 60 ms per child, and btnNext goes last,
        // so with two children the delays are 120, 180 and 240 ms.
        for (int i = 0; i < flPart1.getChildCount(); i++) {
            View child = flPart1.getChildAt(i);
            child.setAlpha(0);
            set.playTogether(
                    createAlphaAnimator(child, View.ALPHA, duration, new FastOutSlowInInterpolator(), delay, 0, 1),
                    createAlphaAnimator(child, View.TRANSLATION_Y, duration, new FastOutSlowInInterpolator(), delay, offset, 0)
            );
            delay += 60;
        }
        btnNext.setAlpha(0);
        set.playTogether(
                createAlphaAnimator(btnNext, View.ALPHA, duration, new FastOutSlowInInterpolator(), delay, 0, 1),
                createAlphaAnimator(btnNext, View.TRANSLATION_Y, duration, new FastOutSlowInInterpolator(), delay, offset, 0)
        );
        set.start();
    }

    @Override
    public void hideGestureHint() {
        // Also hides the seek preview and stops it.
        super.hideGestureHint();
        if (previewPanel != null) {
            previewPanel.setVisibility(View.GONE);
            previewPanel.stopPreview();
        }
    }

    public void setPreviewSize(int width, int height) {
        if (previewPanel != null) {
            previewPanel.resizePreview(width, height);
        }
    }

    @Override
    public boolean isControlsHidden() {
        // True only while the gesture guide is inflated and shown on screen.
        return gestureGuideView != null && gestureGuideView.isShown();
    }

    @Override
    public View getView() {
        return contentView;
    }

    /**
     * Returns false in every case, so back is not consumed here.
     */
    public boolean onBackPressed() {
        if (contentView == null) {
            return false;
        }

        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Routes clicks by view id. Most ids only forward the view to
     * controllerCallback.showOverlayView and do nothing without a callback; some restart the
     * fade-out timer, change local state or open a dialog first.
     */
    @Override
    public void onClick(final View view) {
        Logger.i(TAG, "onclick");
        int vid = view.getId();
        if (vid == R.id.back_btn) {
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.scale_button) {
            // The fade-out timer restarts so the controls stay up 3 s after a zoom tap; the mode
            // changes only when a callback exists.
            updateFadeOut();
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
                toggleVideoMode();
            }
        } else if (vid == R.id.play_btn) {
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.no_network_view) {
            // Retries through the callback only when connected; otherwise only a network error
            // toast is shown.
            if (NetworkUtils.isConnected(mContext)) {
                if (controllerCallback != null) {
                    controllerCallback.showOverlayView(view);
                }
            } else {
                ToastUtils.showMessage(mContext, mContext.getString(R.string.g_network_error));
            }
        } else if (vid == R.id.orientation) {
            updateFadeOut();
            toggleOrientation();
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.lock) {
            toggleLock();
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        }else if (vid == R.id.rate_video) {
            // Takes the list back from the previous dialog so its flags carry into the new one,
            // and dismisses that dialog before opening another.
            if (rateDialog != null) {
                speedItems = rateDialog.getRateList();
                rateDialog.dismiss();
                rateDialog = null;
            }
            hide();
            this.rateDialog = new VideoRateDialog(mContext, speedItems);
            rateDialog.setMoreController(this);
            rateDialog.show();
            rateDialog.setRateList(speedItems);
        }else if (vid == R.id.music) {
            if (controllerCallback != null) {
                // The music hint stops for good once the flag is stored.
                PlayerPrefs.setHasClickedMusic(true);
                cancelMusicAnimation();
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.share) {
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.video_list) {
            if (controllerCallback == null) {
                return;
            }

            // A new playlist dialog is created on each click; the controls are hidden after the
            // event is sent.
            playlistDialog = new VideoListDialog(mContext);
            playlistDialog.show();
            EventBuilder event = EventTracker.create("play_action");
            event.put("type", "video");
            event.put("from", "video_play");
            event.put("act", "playlist");
            event.send();
            hide();
        }else if (vid == R.id.cc) {
            if (subtitleManager != null) {
                subtitleManager.showSelectDialog();
            }
        } else if (vid == R.id.meme_tis_layout) {
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
            show();

        } else if (vid == R.id.previous_btn || vid == R.id.next_btn) {
            if (controllerCallback != null) {
                controllerCallback.showOverlayView(view);
            }
        } else if (vid == R.id.btnNext) {
            showGotItStage();

        } else if (vid == R.id.btnGotIt) {
            hideGotItStage(view);

        } else if (vid == R.id.player_enter_float_screen) {
            if (controllerCallback != null) {
                // The first click stores the flag, removes the tip and stops the bounce; later
                // clicks only forward the view.
                if (!PlayerPrefs.hasClickedFloat()) {
                    PlayerPrefs.setHasClickedFloat(true);
                    floatScreenButton.setNeedTip(false);
                    cancelFloatButtonAnimation();
                }
                controllerCallback.showOverlayView(view);

            }
        } else if (vid == R.id.doube_click_guide_view) {
            EventBuilder event = EventTracker.create("float_play_cutover");
            event.put("act", "click");
            event.send();
            // Stops the hand and circle loop before hiding the guide, because those animators
            // repeat forever.
            if (doubleClickGuideView != null) {
                cancelControlsAnimator();
                doubleClickGuideView.setVisibility(View.GONE);
                if (controllerCallback != null) {
                    controllerCallback.showOverlayView(view);
                }
            }
        } else if (vid == R.id.video_More) {
            // Hides the controls, clears the first-use tip once, then opens the settings panel and
            // sends the event.
            hide();
            if (!PlayerPrefs.getSetting("has_click_controller_more", false)) {
                PlayerPrefs.putSetting("has_click_controller_more", true);
                moreButton.setNeedTip(false);
            }
            if (settingsPanel != null) {
                settingsPanel.showDialog();
            }
            EventBuilder event = EventTracker.create("play_action");
            event.put("type", "video");
            event.put("from", "video_play");
            event.put("act", "more");
            event.send();

        }
    }

    /**
     * Restores system UI to match controlsVisible: with the controls up, masks shown and flags
     * value 0, which equals View.VISIBLE; otherwise masks hidden and value 8, View.GONE.
     */
    public void onResume() {
        if (controlsVisible) {
            applyFullscreen(true);
            SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, 0);
        } else {
            applyFullscreen(false);
            SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, 8);
        }
    }

    public void onStop() {
        if (settingsPanel != null) {
            settingsPanel.dismissDialog();
        }
    }

    /**
     * Shows or hides the black mask on the system bar's side and pads contentView by the bar
     * height. Repeated false calls return early, true always runs again, and the state field is
     * stored before the later checks, so it changes even when nothing is drawn; only devices with
     * a notch and no navigation bar reach the switch.
     */
    private void applyFullscreen(final boolean enabled) {
        if (fullscreen == enabled && enabled == false) {
            return;
        }
        fullscreen = enabled;
        if (bottomEdgeMask == null) {
            return;
        }

        // do nothing when it has navigation bar.
        if (ScreenUtils.hasNavigationBar(mContext) == true) {
            return;
        }

        // do nothing when it doesn't has notch.
        if (ScreenUtils.hasNotch((Activity) mContext) == false) {
            return;
        }

        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            // Portrait rotations use the bottom mask: padding is added at once when enabling but
            // removed only when the 300 ms fade-out ends, so it stays while the mask is still
            // visible.
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (enabled) {
                    ViewCompat.setPaddingRelative(contentView, 0, 0, 0, ScreenUtils.getNavigationBarHeight(mContext));
                }
                // The other masks' animations are cancelled with their listeners cleared first, so
                // a padding reset left from an earlier rotation cannot run after this one.
                rightEdgeMask.animate().setListener(null).cancel();
                leftEdgeMask.animate().setListener(null).cancel();
                topEdgeMask.animate().setListener(null).cancel();
                bottomEdgeMask.animate().alpha(enabled ? 1 : 0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!enabled) {
                            ViewCompat.setPaddingRelative(contentView, 0, 0, 0, 0);
                        }
                    }
                }).start();
                rightEdgeMask.setAlpha(0);
                leftEdgeMask.setAlpha(0);
                topEdgeMask.setAlpha(0);
                break;

            // Rotation 90 uses the right mask and right padding, in the same order as above.
            case Surface.ROTATION_90:
                if (enabled) {
                    contentView.setPadding(0, 0, ScreenUtils.getNavigationBarHeight(mContext), 0);
                }
                bottomEdgeMask.animate().setListener(null).cancel();
                leftEdgeMask.animate().setListener(null).cancel();
                topEdgeMask.animate().setListener(null).cancel();
                rightEdgeMask.animate().alpha(enabled ? 1 : 0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!enabled) {
                            contentView.setPadding(0, 0, 0, 0);
                        }
                    }
                }).start();
                bottomEdgeMask.setAlpha(0);
                leftEdgeMask.setAlpha(0);
                topEdgeMask.setAlpha(0);
                break;

            // Rotation 270 uses the left mask and left padding; in this method the top mask is
            // only ever set transparent.
            case Surface.ROTATION_270:
                if (enabled) {
                    contentView.setPadding(ScreenUtils.getNavigationBarHeight(mContext), 0, 0, 0);
                }
                bottomEdgeMask.animate().setListener(null).cancel();
                rightEdgeMask.animate().setListener(null).cancel();
                topEdgeMask.animate().setListener(null).cancel();
                leftEdgeMask.animate().alpha(enabled ? 1 : 0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!enabled) {
                            contentView.setPadding(0, 0, 0, 0);
                        }
                    }
                }).start();
                rightEdgeMask.setAlpha(0);
                bottomEdgeMask.setAlpha(0);
                topEdgeMask.setAlpha(0);
                break;
        }
    }

    public void hideNoNetworkView() {
        noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress() {
        // Hides the percent label and the spinner through the handler.
        mHandler.sendEmptyMessage(MSG_HIDE_LOADING_PERCENT);
    }

    @Override
    public void hideControls() {
        // Switches the button to the play icon and pauses subtitles; the controls themselves keep
        // their visibility.
        Logger.i(TAG, "pauseState");
        if (contentView == null || playPauseButton == null) {
            return;
        }
        noNetworkView.setVisibility(View.GONE);
        playPauseButton.setImageResource(R.drawable.player_play);
        if (subtitleManager != null) {
            subtitleManager.pauseAll();
        }
    }

    @Override
    public void enableTouch() {
        // Clears the no-network view, requests the spinner for player type 1001 and disables the
        // buttons until a later setEnabled(true), such as from the next progress tick or
        // showControls.
        Logger.i(TAG, "prepareState");

        if (contentView == null) {
            return;
        }

        noNetworkView.setVisibility(View.GONE);
        if (playerType == 1001) {
            requestShowLoading();
        }
        setEnabled(false);
    }

    @Override
    public void pauseUi() {
        // Hides the spinner, warns when offline and enables the buttons again.
        Logger.i(TAG, "playErrorState");
        if (contentView == null) {
            return;
        }
        requestHideLoading();

        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showMessage(mContext, mContext.getString(R.string.g_network_error));
        }
        setEnabled(true);
        noNetworkView.setVisibility(View.GONE);
    }

    public void setVolumeLevel(float deltax) {
        // Forwards only to an open rate dialog; without one nothing happens.
        if (this.rateDialog != null) {
            this.rateDialog.setRateAlpha(deltax);
        }
    }

    public void setDialogMute(boolean isMute) {
        // Same as setVolumeLevel, for the rate dialog's enabled state.
        if (this.rateDialog != null) {
            this.rateDialog.setRateEnabled(isMute);
        }
    }

    @Override
    public void resumeUi() {
        Logger.i(TAG, "initState");
        if (contentView == null) {
            return;
        }
        noNetworkView.setVisibility(View.GONE);
    }

    public void resetFadeOut() {
        // Runs updateLoadingPercent through the handler.
        mHandler.sendEmptyMessage(MSG_LOADING_PERCENT);
    }

    @Override
    public void resetUi() {
        Logger.i(TAG, "preparedStatus");

        // Hides the spinner only for player type 1001, the same type for which enableTouch shows
        // it.
        if (player == null) {
            return;
        }

        if (player.getPlayerType() == 1001) {
            requestHideLoading();
        }
    }

    public void hideControllerView() {
        Logger.i(TAG, "hideControllerView");
        hide();
    }

    @Override
    public void reset() {
        // Leaving blocked mode clears fill-after animations and hides every control part directly,
        // without fades, stopping the clock; the system UI value passed is View.GONE.
        if (blocked) {
            blocked = false;
            titleLayout.clearAnimation();
            controlLayout2.clearAnimation();
            orientation.clearAnimation();
            lock.clearAnimation();
            cancelClockUpdates();
            titleLayout.setVisibility(View.GONE);
            controlLayout2.setVisibility(View.GONE);
            orientation.setVisibility(View.GONE);
            lock.setVisibility(View.GONE);
            SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, View.GONE);
        }

        // While visible, the tick is restarted; it runs after this method, so the 00:00 labels set
        // below are then overwritten with the real position.
        if (this.getVisibility() == View.VISIBLE) {
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }

        Logger.i(TAG, "reset");
        currentTimeText.setText("00:00");
        totalTimeText.setText("00:00");
        progressBar.setProgress(0);
        speed_bar.setProgress(0);
        // Masks, speed label, zoom mode and subtitles are reset for the next video; the subtitle
        // manager is destroyed, but the field keeps it until attachSubtitles replaces it.
        updateSystemBars();
        refreshSpeedItems();
        noNetworkView.setVisibility(View.GONE);
        initScaleButton();

        if (subtitleManager != null) {
            subtitleManager.onDestroy();
        }

        // Same cc rule as onAttached.
        if (controllerCallback != null) {
            if (controllerCallback.isAdPlaying()) {
                ccButton.setVisibility(View.VISIBLE);
                ccButton.setOnClickListener(this);
            } else {
                ccButton.setVisibility(View.GONE);
                ccButton.setOnClickListener(null);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        // Does nothing before initControllerView has run. The seek bar is left alone for video
        // type 3, so it stays disabled as onAttached set it.
        if (this.contentView != null && this.titleLayout != null) {
            this.titleLayout.setEnabled(enabled);
            this.controlLayout2.setEnabled(enabled);
            this.loading.setEnabled(enabled);
            if (playPauseButton != null) {
                playPauseButton.setEnabled(enabled);
            }

            if (previous_btn != null) {
                previous_btn.setEnabled(enabled);
            }

            if (next_btn != null) {
                next_btn.setEnabled(enabled);

            }
            if (progressBar != null && videoType != 3) {
                progressBar.setEnabled(enabled);
            }
        }
    }

    @Override
    public void showControls() {
        // Pause icon, enabled buttons and resumed subtitles always; progress ticks and the 3 s
        // auto-hide start only when the controls are visible and not blocked.
        Logger.i(TAG, "playingState");
        if (contentView == null) {
            return;
        }

        playPauseButton.setImageResource(R.drawable.player_pause);
        setEnabled(true);

        if (subtitleManager != null) {
            subtitleManager.resumeAll();
        }

        if (getVisibility() != View.VISIBLE) {
            return;
        }

        if (blocked) {
            return;
        }

        this.mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        this.updateFadeOut();
    }

    public void onPlayerIdle() {
    }

    @Override
    public void setCaptions(CaptionData captionData) {
        // Builds a new subtitle manager for these captions.
        attachSubtitles(captionData);
    }

    @Override
    public void showCue(String str, long j, String str2) {
    }

    @Override
    public CaptionData getCC() {
        if (player != null) {
            return player.getCC();
        }
        return null;
    }

    public void setPreviewSurface(PlayerSurface surface, boolean isYouTube) {
        if (previewPanel != null) {
            previewPanel.setPreviewHost(surface, isYouTube);
        }
    }

    /**
     * Ignores a null or recycled bitmap. With meme_mode on, the default, the meme tip appears and
     * cutMask goes from 0.8 to 1 and fades to 0 over 800 ms; with it off the controls are shown
     * instead.
     */
    public void onCutSuccess(Bitmap stub) {
        Logger.i(TAG, "cutSucc");
        if (meme_tis_layout == null || stub == null || stub.isRecycled()) {
            return;
        }
        if (Prefs.getBoolean("meme_mode", true)) {
            meme_tis_layout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(cutMask, View.ALPHA, new float[]{0.8f, 1, 0});
            animator.setDuration(800);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();

        } else {
            show();
        }
    }

    @Override
    public void hideNow() {
        // noNetworkView serves as the readiness check, since onCreate finds it right after
        // inflating.
        if (noNetworkView == null) {
            return;
        }
        requestHideLoading();
        noNetworkView.setVisibility(View.GONE);

    }

    @Override
    public void attachPlayer(PlayerStatus engine) {
        super.attachPlayer(engine);
        checkFloatPermission();
    }

    @Override
    public void onViewChanged(View view) {
        // Handles panel events by view id, then forwards the view to
        // controllerCallback.showOverlayView whatever the id.
        int id = view.getId();
        if (id == R.id.orientation) {
            toggleOrientation();

        } else if (id == R.id.videoRateSeekbar) {

            // These ids turn the touch view's close-gesture flag off.
            if (touchView != null) {
                touchView.setCloseGesture(false);
            }
        } else if (id == R.id.video_track_layout) {
            if (touchView != null) {
                touchView.setCloseGesture(false);
            }

        } else if (id == 503) {
            // Hides the controls and, when the tag is a Float, shows it as the speed label: a tag
            // of 1.5f gives 1.5x.
            hide();
            Object tag = view.getTag();
            if (tag != null && tag instanceof Float) {
                float rate = (float) tag;
                if (rateVideoView != null) {
                    rateVideoView.setText(rate + "x");
                }
            }

        } else if (id == 502) {
            if (touchView != null) {
                touchView.setCloseGesture(false);
            }

        } else if (id == R.id.movie_collection) {
            // Flips the local favorite flag, shows the matching toast, stores the new value in the
            // view's tag and passes it to setControlsLocked.
            favorite = !favorite;
            if (favorite) {
                ToastUtils.showToast(mContext.getString(R.string.video_more_add_favorites));
            } else {
                ToastUtils.showToast(mContext.getString(R.string.video_more_remove_favorites));
            }
            view.setTag(favorite);
            settingsPanel.setControlsLocked(favorite);

        } else if (id == R.id.player_ab_repeat) {
            showAbRepeat();
        }

        if (controllerCallback != null) {
            controllerCallback.showOverlayView(view);
        }
    }

    /**
     * Fades the thumbnail out over 300 ms, then restores alpha 1, hides it and clears the Glide
     * request; returns at once if it is already GONE.
     */
    private void hideThumbnail() {
        if (thumbnailView.getVisibility() == View.GONE) {
            return;
        }
        thumbnailView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                thumbnailView.setAlpha(1);
                thumbnailView.setVisibility(View.GONE);
                Glide.with(mContext).clear(thumbnailView);
            }
        });
    }

    /**
     * Loads any Glide model into the thumbnail with full disk caching and makes it visible through
     * showViews only once the image is ready.
     */
    public void loadThumbnail(Object obj, boolean z) {
        thumbnailView.setAlpha(1f);
        Glide.with(mContext).load(obj).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(new DrawableImageViewTarget(thumbnailView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                MovieControllerView.this.showViews(thumbnailView);
            }
        });
    }

    public void attachSubtitles(CaptionData captionData) {
        // Each call builds a new SubtitleManager bound to subtitleLayout and the current callback,
        // replacing the field's reference to any earlier one.
        this.subtitleManager = new SubtitleManager(mContext, this, subtitleLayout, controllerCallback);
        subtitleManager.setSource(captionData);
    }

    public void showDoubleClickGuide() {
        // Sends a show event, inflates the guide once and hides both circles until the positioning
        // below has run.
        EventBuilder event = EventTracker.create("float_play_cutover");
        event.put("act", "show");
        event.send();
        ViewStub stub = contentView.findViewById(R.id.view_stub_double_click_guide);
        if (doubleClickGuideView == null) {
            doubleClickGuideView = stub.inflate();
            doubleClickGuideView.setOnClickListener(this);
            circleStartView = contentView.findViewById(R.id.circle_view_start);
            circleEndView = contentView.findViewById(R.id.circle_view_end);
            doubleClickHand = contentView.findViewById(R.id.double_click_hand);
        }
        doubleClickGuideView.setVisibility(View.VISIBLE);
        circleStartView.setAlpha(0);
        circleEndView.setAlpha(0);
        // Posted so the guide has been laid out before positions and sizes are read.
        doubleClickGuideView.post(new Runnable() {
            @Override
            public void run() {
                float endX = circleEndView.getX();
                float endY = circleEndView.getY();
                float sz = ScreenUtils.dpToPx(mContext, 71);
                float offsetX = ScreenUtils.dpToPx(mContext, 26);
                float offsetY = ScreenUtils.dpToPx(mContext, -36);

                int handWidth = doubleClickHand.getWidth();
                int handHeight = doubleClickHand.getHeight();
                // Centres the hand on the end circle, whose size is taken as dpToPx(71), then
                // shifts it by dpToPx(26) across and dpToPx(-36) down; with endX 300, circle 213,
                // hand width 90 and offset 78: 300 + 106.5 - 45 + 78 = 439.5.
                doubleClickHand.setX(endX + sz / 2 - handWidth / 2 + offsetX);
                doubleClickHand.setY(endY + sz / 2 - handHeight / 2 + offsetY);

                circleStartView.animate().alpha(1).setDuration(300).start();
                circleEndView.animate().alpha(1).setDuration(300).start();

                // The start circle pulses in the first 0.4 of each loop and the end circle from
                // 0.5 to 0.9 while the hand taps; all three last 2 s and repeat forever, and the
                // set is stored in controlsAnimator for the guide click and onDestroy to stop.
                ValueAnimator startAnimator = createScaleAnimator(circleStartView, 0.3f, 1, 0);
                ValueAnimator endAnimator = createScaleAnimator(circleEndView, 0.6f, 1, 0.5f);
                ValueAnimator handAnimator = createDoubleClickAnimator();
                AnimatorSet set = new AnimatorSet();
                set.playTogether(startAnimator, endAnimator, handAnimator);
                controlsAnimator = set;
                set.start();
            }
        });
    }

    /**
     * Makes each non-null view visible, opaque and untranslated. For a ViewGroup it recurses into
     * the children at indexes 0 to the argument count minus one, so with one argument only child 0
     * is reset; null children are skipped.
     */
    private void showViews(View... views) {
        for (View child : views) {
            if (child != null) {
                child.setVisibility(View.VISIBLE);
                child.setAlpha(1);
                child.setTranslationY(0);
                child.setTranslationX(0);
                if (child instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) child;
                    if (viewGroup.getChildCount() > 0) {
                        View[] childViews = new View[views.length];
                        for (int i = 0; i < childViews.length; i++) {
                            childViews[i] = viewGroup.getChildAt(i);
                        }
                        showViews(childViews);
                    }
                }
            }
        }
    }

    /**
     * Holds the scale at start until fraction offset, then grows to end by offset + 0.4, and shows
     * the view only inside that window: for offset 0.5 the scale stays at 0.6 until 0.5, reaches 1
     * at 0.9, and the view is visible only between those fractions, which come after the
     * accelerate interpolator.
     */
    private ValueAnimator createScaleAnimator(View view, float start, float end, float offset) {
        Keyframe kf0 = Keyframe.ofFloat(0, start);
        Keyframe kf1 = Keyframe.ofFloat(offset, start);
        Keyframe kf2 = Keyframe.ofFloat(offset + .4f, end);
        PropertyValuesHolder pv0 = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2);
        PropertyValuesHolder pv1 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pv0, pv1);
        final float finalOffset = offset;
        final float finalDuration = .4f;
        final View finalDoubleClickView = view;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = animation.getAnimatedFraction();
                if (percent >= finalOffset && percent <= (finalOffset + finalDuration)) {
                    finalDoubleClickView.setAlpha(1);
                } else {
                    finalDoubleClickView.setAlpha(0);
                }
            }
        });
        animator.setDuration(2000);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    /**
     * Builds an animator for any float property, not only alpha, with the given duration,
     * interpolator and start delay; values run from first to last.
     */
    private ObjectAnimator createAlphaAnimator(View view, Property<View, Float> property, long duration, TimeInterpolator interpolator, long delay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(delay);
        return animator;
    }

    @Override
    public void onSeekChanged(long currentTime, long totalTime) {
        // Passes the playback time on to the subtitle manager, if there is one.
        if (subtitleManager != null) {
            subtitleManager.onTimeChanged(currentTime, totalTime);
        }
    }

    @Override
    public long getDuration() {
        // These three answer from the player, returning 0 or false when none is attached.
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public boolean isInPlaybackState() {
        if (player != null) {
            return player.isInPlaybackState();
        }
        return false;
    }

    @Override
    public void updateSeekProgress(int progress, long duration) {
        // After the base update, the preview gets the duration, the text of formatTime(duration)
        // and the text of the progress value, in that order.
        super.updateSeekProgress(progress, duration);
        String timeStr = formatTime((int) duration);
        String totalStr = formatTime(progress);
        if (previewPanel != null) {
            previewPanel.updateTime(duration, timeStr, totalStr);
        }
    }

    public void setPlaylistItems(List<TrackInfo> playlistItems, boolean isLandscape) {
        if (settingsPanel != null) {
            settingsPanel.setTracks(playlistItems, isLandscape);
        }
    }

    public void setFavoriteState(boolean locked, boolean isFavorite) {
        // The panel receives isFavorite first and locked second, so locked is the last value
        // setControlsLocked gets.
        this.favorite = isFavorite;
        settingsPanel.setControlsLocked(isFavorite);
        settingsPanel.setControlsLocked(locked);
    }

    public void setGuideEnabled(boolean enabled) {
    }

    public void setPendingVideoMode(int videoMode) {
        // Kept until updateVideoMode applies it.
        this.pendingVideoMode = videoMode;
    }

    public void showAbRepeatPanel() {
        // Inflates the panel on first use and shows it, without the lock and content changes that
        // showAbRepeat makes.
        getAbRepeatView().showPanel();
    }

    /**
     * Closes the A-B repeat panel if it is open.
     */
    public void hideAbRepeatPanel() {
        // initialized is cleared even when the panel was never inflated.
        initialized = false;
        if (abRepeatView != null) {
            abRepeatView.close();
        }
    }

    private ABRepeatView getAbRepeatView() {
        // Inflated from its ViewStub on first use, then cached.
        if (abRepeatView == null) {
            ViewStub stub = (ViewStub) contentView.findViewById(R.id.view_stub_ab_repeat);
            abRepeatView = (ABRepeatView) stub.inflate();
        }
        return abRepeatView;
    }

    public void setVisibility(int visibility) {
        // Runs every fade of the control parts and needs a callback and an unblocked controller.
        // Parts are set GONE in fade-end listeners, so their visibility changes when those fades
        // end.
        PlayerControlCallback pcb = controllerCallback;
        if (pcb == null) {
            return;
        }

        if (blocked) {
            return;
        }

        // Locked: a hide fades the title, orientation and bar but not the lock; a show fades in
        // only the lock and queues MSG_HIDE_LOCK 3 s after that fade ends; a hide with the lock on
        // screen fades only the lock out.
        if (screenLock) {
            if (visibility == View.GONE && titleLayout.isShown()) {
                touchView.setBackgroundResource(0);
                meme_tis_layout.setVisibility(View.GONE);

                Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                titleLayout.startAnimation(fadeOut);

                fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                orientation.startAnimation(fadeOut);

                fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlLayout2.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.GONE);
                        orientation.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controlLayout2.startAnimation(fadeOut);

                if (Build.VERSION.SDK_INT >= 19) {
                    SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, visibility);
                }
            } else if (visibility == View.VISIBLE && !lock.isShown()) {
                showLockAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, 3000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else if (visibility == View.GONE && lock.isShown()) {
                Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lock.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                lock.startAnimation(fadeOut);
            }
        } else {
            boolean live = pcb.isLive();
            // The unlocked show runs only when the title is not on screen, the stream is not live
            // and isShowing() returns false; for a live stream these parts are not shown here.
            if (visibility == View.VISIBLE && !titleLayout.isShown() && !live && !isShowing()) {
                Animation fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_in);
                fadeIn.setFillAfter(true);
                titleLayout.startAnimation(fadeIn);

                fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_in);
                fadeIn.setFillAfter(true);
                orientation.startAnimation(fadeIn);

                // The lock fades in only when it is not already on screen, so a lock shown by the
                // locked branch is not restarted.
                if (!lock.isShown()) {
                    fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_in);
                    fadeIn.setFillAfter(true);
                    lock.startAnimation(fadeIn);
                }

                fadeIn = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_in);
                fadeIn.setDuration(300);
                fadeIn.setFillAfter(true);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        controlLayout2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controlLayout2.startAnimation(fadeIn);

                // The clock starts with the controls, and the parts are set visible at once so
                // isShown checks are true right away.
                startClockUpdates();

                titleLayout.setVisibility(visibility);
                controlLayout2.setVisibility(visibility);
                orientation.setVisibility(visibility);
                lock.setVisibility(visibility);

                if (Build.VERSION.SDK_INT >= 19 && !live) {
                    SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, visibility);
                }

                // Edge masks follow the controls: shown here and hidden on the hide path.
                applyFullscreen(true);
            } else if (visibility == View.GONE && titleLayout.isShown()) {
                // The hide path runs only while the title is on screen, so a second hide during a
                // running fade-out does nothing.
                meme_tis_layout.setVisibility(View.GONE);

                Animation fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                titleLayout.startAnimation(fadeOut);

                fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                orientation.startAnimation(fadeOut);

                if (lock.isShown()) {
                    fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                    fadeOut.setFillAfter(true);
                    lock.startAnimation(fadeOut);
                }

                fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.player_fade_out);
                fadeOut.setFillAfter(true);
                // controlLayout2 and the other parts become GONE only when its fade-out ends, so
                // getVisibility keeps reporting VISIBLE until then.
                fadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controlLayout2.setVisibility(View.GONE);
                        titleLayout.setVisibility(View.GONE);
                        orientation.setVisibility(View.GONE);
                        lock.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                controlLayout2.startAnimation(fadeOut);

                if (Build.VERSION.SDK_INT >= 19 && !live) {
                    SystemUiUtils.applyActivitySystemUiFlags((Activity) mContext, visibility);
                }

                applyFullscreen(false);
            }
        }
    }

    public int getVisibility() {
        // Reads controlLayout2, which stays VISIBLE during a fade-out and turns GONE when it ends;
        // before inflation VISIBLE is reported.
        if (controlLayout2 != null) {
            return controlLayout2.getVisibility();
        }
        return View.VISIBLE;
    }

    private void showSpeedText(String str) {
        // Shows a one-second tip and hides the speed bar; a new tip replaces the pending hide, so
        // the latest tip stays a full second.
        speedText.setText(str);
        speedText.setVisibility(View.VISIBLE);
        speed_bar.setVisibility(View.GONE);
        Message message = mHandler.obtainMessage(MSG_HIDE_TIPS);
        mHandler.removeMessages(MSG_HIDE_TIPS);
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void requestShowLoading() {
        // The spinner is requested only while bufferEnabled is true, which
        // setDoubleClickGuideEnabled sets; requestHideLoading has no such condition.
        if (!bufferEnabled) {
            return;
        }

        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public void requestHideLoading() {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_HIDE_LOADING);
    }

    @Override
    public void setMode(int cpercent) {
        // For players with percentage support, 35 gives the player_loading text followed by 35%
        // and requests the spinner; other players get neither.
        if (player == null) {
            return;
        }

        if (loadingPercentText == null) {
            return;
        }

        if (player.isSupportLoadingPercentage()) {
            loadingPercentText.setVisibility(View.VISIBLE);
            loadingPercentText.setText(mContext.getString(R.string.player_loading) + (handleSettingsClick(loadingPercentText) ? "%" + cpercent : cpercent + "%"));
            requestShowLoading();
        }
    }

    public void setTitle(String title) {
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * Refreshes the position first if the controls were hidden, updates the icon, marks them
     * visible and starts the tick, which calls setVisibility(VISIBLE). Without a player no
     * auto-hide is set; in state 4 any pending fade-out is removed, otherwise a non-zero duration
     * replaces it and 0 leaves it untouched.
     */
    public void show(int duration) {
        Logger.i(TAG, "show(timeout)");
        if (contentView == null) {
            return;
        }

        if (!controlsVisible) {
            getCurrentProgress();
        }

        updatePlayPauseIcon();

        controlsVisible = true;

        mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        PlayerStatus ps = player;
        if (ps == null) {
            return;
        }

        if (ps.getCurrState() != 4) {
            Message msg = mHandler.obtainMessage(MSG_FADE_OUT);
            if (duration != 0) {
                mHandler.removeMessages(MSG_FADE_OUT);
                mHandler.sendMessageDelayed(msg, duration);
            }
        } else {
            mHandler.removeMessages(MSG_FADE_OUT);
        }
    }

    public void updatePlayPauseIcon() {
        // Pause icon for state 3; play icon for every other state or without a player.
        if (player != null && player.getCurrState() == 3) {
            playPauseButton.setImageResource(R.drawable.player_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.player_play);
        }
    }

    public void setMusicVisible(boolean visible) {
        if (music == null) {
            return;
        }
        music.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPreviewShare(boolean b) {
        if (share == null) {
            return;
        }
        share.setVisibility(b ? View.VISIBLE : View.GONE);

    }

    public void setFloatButtonVisible(boolean visible) {
        if (floatScreenButton == null) {
            return;
        }
        floatScreenButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the float button also drops its tip; showing it again does not bring the tip
        // back.
        if (!visible) {
            floatScreenButton.setNeedTip(false);
        }
    }

    public void setVideoListVisible(boolean b) {
        if (videoListButton == null) {
            return;
        }
        videoListButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setMute(boolean mute) {
        if (settingsPanel != null) {
            settingsPanel.setMute(mute);
        }
    }

    public void setDoubleClickGuideEnabled(boolean enable) {
        // Sets bufferEnabled, which gates requestShowLoading.
        bufferEnabled = enable;
    }

    public boolean isLocked() {
        return screenLock;
    }

    public void show() {
        Logger.i(TAG, "show");
        // Default 3 s auto-hide.
        show(3000);
    }

    // Only calls into the callback; the text direction is decided by the callers.
    private boolean handleSettingsClick(View view) {
        if (controllerCallback instanceof ExtendedPlayerCallback) {
            ExtendedPlayerCallback holder = (ExtendedPlayerCallback) controllerCallback;
            holder.isOverlayShowing(view);
        }
        // Returns false, so both loading labels put the number before the percent sign, as in 42%.
        return false;
    }
}
