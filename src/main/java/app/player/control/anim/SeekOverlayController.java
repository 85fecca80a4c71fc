/*
 * Base controller for the seek overlay: rewind and fast-forward taps with ripple animations,
 * progress and buffer bars, time labels, and window brightness. Each call to startRewind or
 * fastForward either starts a FastWardAnimHelper animation or, while one runs, adds 10 s to the
 * pending step. The end listeners then seek by the accumulated amount through the static accessors
 * at the bottom. The player arrives through setStatusListener and callbacks through setCallback.
 * onCreate must run before formatTime, because it creates the shared Formatter.
 */
package app.player.control.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.player.controller.ControllerCallback;
import app.player.control3.PlayerStatus;
import app.util.Prefs;
import app.player.control2.PlayerActionListener;
import app.player.control2.PlayerControlCallback;
import app.player.control2.PlayerStatusCallback;

import com.ixnobex.feature.player.ui.controller.views.FastWardRippleView;
import com.ixnobex.feature.player.ui.controller.views.PlayerTouchView;

import java.util.Formatter;
import java.util.Locale;

/**
 * 快进快退操作控制.
 */
public abstract class SeekOverlayController
        implements PlayerStatusCallback {

    public static final IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    public int controllerType;
    public TextView currentTimeText;
    public FastWardAnimHelper animHelper;
    public boolean bufferEnabled = true;
    public FastWardRippleView forwardRipple;
    public ProgressBar bufferBar;
    public LinearLayout controlLayout;
    public TextView forwardText;
    public FrameLayout forwardGroup;
    /**
     * Pending fast-forward step in ms. It starts at 10000, grows by 10000 per tap during a running
     * animation, and FastForwardAnimationListener resets it to 10000 after seeking.
     */
    public int fastForwardMs = 10 * 1000;
    /**
     * Set when a fast-forward tap arrives while the forward animation runs. It tells the end
     * listener to chain another round instead of seeking.
     */
    public boolean forwarding;
    /**
     * Writes into formatBuilder. Both are created in onCreate and reused by every formatTime call.
     */
    public Formatter formatter;

    public StringBuilder formatBuilder;
    public LinearLayout speedLayout;
    public Context mContext;
    public TextView totalTimeText;
    public TextView timeHint;
    public SeekBar progressBar;
    public FrameLayout overlayLayout;
    public FrameLayout rewindGroup;
    public TextView rewindText;
    public PlayerTouchView touchView;
    /**
     * Rewind counterpart of forwarding, read and cleared by RewindAnimationListener.
     */
    public boolean rewinding;
    public FastWardRippleView rewindRipple;
    public TextView speedHint;
    public PlayerStatus player;
    /**
     * Pending rewind step in ms, accumulated and reset the same way as fastForwardMs.
     */
    public int rewindMs = 10 * 1000;
    public PlayerControlCallback controllerCallback;

    /**
     * Called before the seek overlay is shown for a rewind or fast forward.
     */
    public abstract void hideControls();

    /**
     * A null helper means getAnimHelperInstance was never called, so there is no title animation
     * to cancel.
     */
    public final void cancelAnim() {
        if (this.animHelper != null) {
            this.animHelper.cancelTitleAnim();
        }
    }

    public void startRewind() {
        if (player == null) {
            return;
        }
        // At position 0 there is nothing to rewind, so no overlay or animation appears.
        if (player.getCurrentPosition() == 0) {
            return;
        }
        hideControls();
        FastWardAnimHelper animHelper = getAnimHelperInstance();
        overlayLayout.setVisibility(View.VISIBLE);
        speedLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.GONE);
        forwardGroup.setVisibility(View.INVISIBLE);
        rewindGroup.setVisibility(View.VISIBLE);
        if (!animHelper.isBackwardAnimRunning()) {
            forwarding = false;
            rewinding = false;
            // The ripple is centred on the left edge at the touch view's vertical middle.
            rewindRipple.setRippleCenter(0.0f, touchView.getHeight() / 2);
            // Both flags are cleared before a new round, so the listener will seek when this
            // animation ends unless more taps arrive.
            animHelper.startBackwardClickAnim(overlayLayout, new RewindAnimationListener(this));
        } else {
            rewinding = true;
            // For example, a second tap during the animation makes rewindMs 20000 and the label
            // "20 s".
            rewindMs = rewindMs + (10 * 1000);
        }
        rewindText.setText((rewindMs / 1000) + " s");
    }

    /**
     * The helper is created lazily on first use and reused afterwards. The static getAnimHelper
     * goes through here too.
     */
    public final FastWardAnimHelper getAnimHelperInstance() {
        if (animHelper == null) {
            animHelper = new FastWardAnimHelper();
        }
        return animHelper;
    }

    /**
     * Returns without effect when the overlay view is not bound yet. Otherwise it hides the
     * overlay and stops the title animation.
     */
    public void hide3() {
        if (this.overlayLayout == null) {
            return;
        }
        overlayLayout.setVisibility(View.GONE);
        cancelAnim();
    }

    /**
     * View.isShown is true only when the overlay and all its ancestors are visible.
     */
    public boolean isShowing() {
        return (overlayLayout != null) && overlayLayout.isShown();
    }

    /**
     * Shows the regular control layout instead of the seek speed layout and starts the title
     * animation.
     */
    public void show3() {
        if (overlayLayout == null) {
            return;
        }
        overlayLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        speedLayout.setVisibility(View.GONE);
        applyAnimation();
    }

    public final void applyAnimation() {
        FastWardAnimHelper helper = getAnimHelperInstance();
        helper.startTitleAnim(overlayLayout);
    }

    public void fastForward() {
        if (player == null) {
            return;
        }
        // At the end of the video there is nothing to skip, so the tap is ignored.
        if (player.getCurrentPosition() == player.getDuration()) {
            return;
        }

        hideControls();
        FastWardAnimHelper helper = getAnimHelperInstance();
        overlayLayout.setVisibility(View.VISIBLE);
        speedLayout.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.GONE);
        forwardGroup.setVisibility(View.VISIBLE);
        rewindGroup.setVisibility(View.INVISIBLE);
        if (!helper.isForwardAnimRunning()) {
            forwarding = false;
            rewinding = false;
            // The ripple is centred in the middle of the touch view.
            forwardRipple.setRippleCenter(touchView.getWidth() / 2, touchView.getHeight() / 2);
            helper.startForwardClickAnim(overlayLayout, new FastForwardAnimationListener(this));
        } else {
            forwarding = true;
            fastForwardMs = fastForwardMs + (10 * 1000);
        }
        forwardText.setText((fastForwardMs / 1000) + " s");
    }

    public int getCurrBrightness() {
        // A value saved by showBrightness takes priority. A missing value, read as -1, falls back
        // to the system setting, and -1 is returned when that is also unavailable.
        int brightness = Prefs.getInt("player_screen_brightness", -1);
        if (brightness < 0) {
            brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        return brightness;
    }

    @Override
    public int getControllerType() {
        return controllerType;
    }

    public final void seekBackward(int ms) {
        if (this.player == null) {
            return;
        }
        int position = this.player.getCurrentPosition();
        if (position == 0) {
            return;
        }
        // For example, position 5000 with ms 10000 gives -5000, which is clamped to 0.
        position -= ms;
        if (position < 0) {
            position = 0;
        }
        this.player.seekTo(position);
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(formatTime(position));
        }
        setProgress(position);
        // The progress bar and the buffer bar are both updated to the new position.
        updateBufferProgress(position);
    }

    public void onCreate() {
        // The formatter writes into this builder using the default locale.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public void onDestroy() {
    }

    public final void seekForward(int ms) {
        if (this.player == null) {
            return;
        }
        int position = this.player.getCurrentPosition();
        int duration = player.getDuration();
        if (position == duration) {
            return;
        }
        // For example, 58000 plus 10000 against a duration of 60000 is clamped to 60000.
        position += ms;
        if (position > duration) {
            position = duration;
        }
        this.player.seekTo(position);
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(formatTime(position));
        }
        setProgress(position);
        updateBufferProgress(position);
    }

    /**
     * Returns 0 when there is no player or bar, or when the duration is not positive. Otherwise it
     * sets the bar and returns the position.
     */
    public int updateBufferProgress(int position) {
        if ((this.player == null) || this.bufferBar == null) {
            return 0;
        }
        int duration = this.player.getDuration();
        if (duration <= 0) {
            return 0;
        }
        // The long multiply avoids int overflow. A 3-hour position of 10800000 ms times 1000 is
        // larger than Integer.MAX_VALUE. For example, 30000 of 120000 gives 250.
        long pos = position * 1000L / duration;
        this.bufferBar.setProgress((int)pos);
        if (this.player.isSupportBufferPercentage()) {
            int percent = this.player.getBufferPercentage();
            // A reported 99 % is shown as full. The percent is multiplied by 10 to match the 0 to
            // 1000 scale, so 50 gives 500.
            this.bufferBar.setSecondaryProgress(((percent == 99 ? 100 : percent)) * 10);
        }
        return position;
    }

    /**
     * For example, 3725000 ms gives "1:02:05" and 65000 ms gives "01:05". Fractions of a second
     * are dropped.
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The formatter appends to the shared builder, so the builder is emptied first.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Works like updateBufferProgress but on the main seek bar, and also refreshes both time
     * labels. It returns 0 unless the player, the bar and both labels exist and the duration is
     * positive.
     */
    public int setProgress(int position) {
        if ((this.player == null) || (progressBar == null) || (totalTimeText == null) || (currentTimeText == null)) {
            return 0;
        }
        int duration = player.getDuration();
        if (duration <= 0) {
            return 0;
        }
        long pos = position * 1000L / duration;
        progressBar.setProgress((int)pos);
        // The secondary progress is shown only while bufferEnabled is set.
        if (player.isSupportBufferPercentage() && bufferEnabled) {
            int percent = player.getBufferPercentage();
            progressBar.setSecondaryProgress(((percent == 99 ? 100 : percent)) * 10);
        }
        totalTimeText.setText(formatTime(duration));
        currentTimeText.setText(formatTime(position));
        return position;
    }

    @Override
    public void setCallback(ControllerCallback callback) {
        // Other callback types are ignored. An accepted callback must also implement
        // PlayerActionListener, or the cast throws ClassCastException.
        if (callback instanceof PlayerControlCallback) {
            this.controllerCallback = (PlayerControlCallback)callback;
            this.touchView.setMIControllerTouchCallBack((PlayerActionListener)callback);
        }
    }

    /**
     * Maps 0 to 255 onto the window's 0.0 to 1.0 range, so 128 gives about 0.502. Values outside
     * that range keep the current setting. mContext must be an Activity.
     */
    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = ((Activity)this.mContext).getWindow().getAttributes();
        float f = brightness / 255.0F;
        if ((f >= 0.0F) && (f <= 1.0F)) {
            lp.screenBrightness = f;
        }
        ((Activity)this.mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void setStatusListener(PlayerStatus listener) {
        // touchView must already be bound. The same player also receives touch control.
        this.player = listener;
        this.touchView.setMOnControllerListener(listener);
    }

    /**
     * Static accessors used by RewindAnimationListener and FastForwardAnimationListener to read
     * and change the tap state. The setters return the value they store.
     */
    public static boolean isRewinding(SeekOverlayController overlay) {
        return overlay.rewinding;
    }

    public static int getRewindMs(SeekOverlayController overlay) {
        return overlay.rewindMs;
    }

    public static FastWardAnimHelper getAnimHelper(SeekOverlayController overlay) {
        return overlay.getAnimHelperInstance();
    }

    public static boolean isForwarding(SeekOverlayController overlay) {
        return overlay.forwarding;
    }

    public static int getFastForwardMs(SeekOverlayController overlay) {
        return overlay.fastForwardMs;
    }

    public static boolean setRewinding(SeekOverlayController overlay, boolean rewinding) {
        overlay.rewinding = rewinding;
        return rewinding;
    }

    public static void seekBackward(SeekOverlayController overlay, int ms) {
        overlay.seekBackward(ms);
    }

    public static int setFastForwardMs(SeekOverlayController overlay, int fastForwardMs) {
        overlay.fastForwardMs = fastForwardMs;
        return fastForwardMs;
    }

    public static void seekForward(SeekOverlayController overlay, int ms) {
        overlay.seekForward(ms);
    }

    public static int setRewindMs(SeekOverlayController overlay, int rewindMs) {
        overlay.rewindMs = rewindMs;
        return rewindMs;
    }

    public static boolean setForwarding(SeekOverlayController overlay, boolean forwarding) {
        overlay.forwarding = forwarding;
        return forwarding;
    }
}
