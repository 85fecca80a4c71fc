/*
 * Turns one-finger drags on the player surface into brightness, volume and seek changes. Each
 * touch event goes first to a GestureDetector built around a TouchGestureListener. Only events it
 * does not consume, while the player reports playing and gestures are not closed, reach
 * handleTouch. There a drag commits to one mode once it travels touch_seek_distance, and the mode
 * flags, anchors and 0–1000 progress fields carry it across MOVE events until UP or CANCEL clears
 * them. Results go out through PlayerActionListener callbacks, and position and duration come from
 * the PlayerStatus listener, which must be set before a horizontal drag commits.
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.ui.ContextExtKt;
import app.player.control2.PlayerActionListener;
import app.player.control.anim.TouchGestureListener;
import app.player.control3.PlayerStatus;
import app.util.Logger;
import app.util.Prefs;
import app.util.ScreenUtils;

import com.google.android.exoplayer.ext.feature.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerTouchView extends FrameLayout {

    /**
     * Volume, playback progress and brightness are each tracked on a 0–1000 scale during a drag,
     * so travel measured as a fraction of the screen can be added to them directly.
     */
    public float soundProgressValue;
    public float videoProgressValue;
    public float brightnessValue;
    @NotNull
    public GestureDetector.SimpleOnGestureListener gestureListener;
    @NotNull
    public GestureDetector mGestureDetector;
    /**
     * Pixel travel from the anchor needed before a drag commits to a mode; read from the
     * touch_seek_distance dimension resource.
     */
    public int touch_seek_distance;
    /**
     * Mode flags for the current drag. The commit step sets at most one, and ACTION_DOWN and
     * UP/CANCEL clear all three.
     */
    public boolean brightnessChanging;
    public boolean volumeChanging;
    public boolean seekChanging;
    /**
     * Last brightness level reported, in 0–255 units, used as the reference for the direction test
     * on each move.
     */
    public int brightnessLevel;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * Cached music-stream volume, refreshed by getSoundProgress and by setSystemVolume after a
     * successful set.
     */
    public int currentVolume;
    /**
     * Moving anchor from which each MOVE delta is measured. It advances only when a change is
     * applied, a bound is crossed or a mode commits.
     */
    public float touchX;
    public float touchY;
    /**
     * Point where the finger went down. It rejects drags that began in the top or bottom twelfth
     * of the screen or, for seeks, in the rightmost twelfth.
     */
    public float startX;
    public float startY;
    /**
     * Last seek position applied during the drag; the next target's direction is compared against
     * it.
     */
    public long videoCurrentPos;
    public int screenHeight;
    public int screenWidth;
    public float videoDuration;
    /**
     * While set, MOVE events change nothing, though DOWN resets and the UP/CANCEL callbacks still
     * run.
     */
    public boolean screenLock;
    public boolean closeGesture;
    /**
     * Types 2 and 3 never enter seek mode.
     */
    public int videoType;
    @Nullable
    public PlayerStatus mOnControllerListener;
    @Nullable
    public PlayerActionListener mIControllerTouchCallBack;

    public PlayerTouchView(@NotNull Context context, @NotNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Wires the gesture detector, makes the view clickable and focusable so it receives touches
     * and focus, and reads the audio limits once up front.
     */
    public PlayerTouchView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureListener = new TouchGestureListener(this, context);
        touch_seek_distance = context.getResources().getDimensionPixelSize(R.dimen.touch_seek_distance);
        // The listener must exist before the detector that wraps it is created.
        mGestureDetector = new GestureDetector(context, gestureListener);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        initAudio();
    }

    private final long getVideoCurrentPos() {
        return mOnControllerListener.getCurrentPosition();
    }

    private final long getVideoDuration() {
        return mOnControllerListener.getDuration();
    }

    /**
     * Position as a 0–1000 fraction of duration, or -1 when duration is not positive. For example,
     * position 30000 of 120000 gives 250. The multiply runs in long arithmetic before the divide,
     * so the fraction does not truncate to zero.
     */
    private final int getVideoProgress() {
        int duration = mOnControllerListener.getDuration();
        if (duration > 0) {
            long progress = (mOnControllerListener.getCurrentPosition() * 1000L / duration);
            return (int)progress;
        } else
            return -1;
    }

    /**
     * Returns the music-stream volume on the 0–1000 scale, refreshing currentVolume when an
     * AudioManager exists. It returns 0 when maxVolume is zero. Example: volume 5 of 15 gives
     * 333.33.
     */
    private final float getSoundProgress() {
        if (maxVolume == 0)
            return 0;
        if (audioManager != null)
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return (float)currentVolume * 1000 / (float)maxVolume;
    }

    /**
     * Prefers the value stored under player_screen_brightness. A negative stored value falls back
     * to the system SCREEN_BRIGHTNESS setting, and -1 comes back if that is also unavailable.
     */
    private final int getCurrBrightness() {
        int brightValue = Prefs.getInt("player_screen_brightness", -1);
        if (brightValue < 0) {
            brightValue = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        return brightValue;
    }

    /**
     * Applies one seek step: moves the horizontal anchor to x, reports the truncated duration and
     * new position through onSeekPosition, and records the position for the next direction test.
     */
    public final void updateSeekPosition(float x, long position) {
        touchX = x;
        if (mIControllerTouchCallBack != null)
            mIControllerTouchCallBack.onSeekPosition((int)videoDuration, position);
        videoCurrentPos = position;
    }

    // Vertical swipes change brightness or volume depending on the screen side, horizontal swipes seek.
    public final boolean handleTouch(MotionEvent event) {
        // Screen size is read on every event, so the edge zones and the 0–1000 scaling use the
        // current dimensions.
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // A new touch sets both the moving anchor and the fixed start point and drops any mode
        // left from an earlier gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
            startX = event.getX();
            startY = event.getY();
            brightnessChanging = false;
            volumeChanging = false;
            seekChanging = false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!screenLock) {
                float x = event.getX();
                float y = event.getY();
                float moveX = x - touchX;
                float moveY = y - touchY;
                float offsetX = Math.abs(moveX);
                float offsetY = Math.abs(moveY);
                // Vertical travel becomes 0–1000 units of screen height, subtracted when moving
                // down and added when moving up. Example: on a 2000 px screen, 100 px upward adds
                // 50, about 12 of 255 levels.
                if (brightnessChanging) {
                    // Drags that started in the top or bottom twelfth are refused. On a 2400 px
                    // screen that means below 200 or above 2200, and returning false leaves the
                    // event unhandled.
                    if (startY < (screenHeight / 12) || startY > (screenHeight / 12) * 11)
                        return false;
                    float distance = offsetY * (float)1000 / (float)screenHeight;
                    if (moveY > 0)
                        brightnessValue = brightnessValue - distance;
                    else
                        brightnessValue = brightnessValue + distance;
                    // Candidate level in 0–255. If it falls outside that range, the anchor moves
                    // to the finger, and the value is then pinned to 0 or 1000.
                    int preTouchingLevel = (int)(brightnessValue * 255 / (float)1000);
                    if (preTouchingLevel < 0 || preTouchingLevel > 255)
                        touchY = y;
                    if (brightnessValue < 0) {
                        brightnessValue = 0f;
                        preTouchingLevel = 0;
                    }
                    if (brightnessValue > 1000) {
                        brightnessValue = (float)1000;
                        preTouchingLevel = 255;
                    }
                    Logger.error("xxxxxxxx", String.valueOf(brightnessValue / 10));
                    // The level is applied, with the anchor moved to the finger, only when it is
                    // at or below the last level on a downward move, or at or above it on an
                    // upward move. onSizeChange gets the level and a 0–100 value.
                    if (moveY > 0) {
                        if (preTouchingLevel <= brightnessLevel) {
                            touchY = y;
                            brightnessLevel = preTouchingLevel;
                            if (mIControllerTouchCallBack != null)
                                mIControllerTouchCallBack.onSizeChange(preTouchingLevel, (int)(brightnessValue / 10));
                        }
                    } else {
                        if (preTouchingLevel >= brightnessLevel) {
                            touchY = y;
                            brightnessLevel = preTouchingLevel;
                            if (mIControllerTouchCallBack != null)
                                mIControllerTouchCallBack.onSizeChange(preTouchingLevel, (int)(brightnessValue / 10));
                        }
                    }
                }
                // Same scheme as brightness, but the 0–1000 value maps onto 0..maxVolume. Example:
                // maxVolume 15 and value 600 give stream volume 9.
                if (volumeChanging) {
                    if (startY < (screenHeight / 12) || startY > (screenHeight / 12) * 11)
                        return false;
                    float distance = offsetY * (float)1000 / (float)screenHeight;
                    if (moveY > 0)
                        soundProgressValue = soundProgressValue - distance;
                    else
                        soundProgressValue = soundProgressValue + distance;
                    int value = (int)(soundProgressValue * maxVolume / (float)1000);
                    if (value < 0 || value > maxVolume)
                        touchY = y;
                    if (soundProgressValue < 0) {
                        soundProgressValue = 0f;
                        value = 0;
                    }
                    if (soundProgressValue > 1000) {
                        soundProgressValue = (float)1000;
                        value = maxVolume;
                    }
                    // The stream is set, and onSpeedChange gets the 0–1000 value, only when the
                    // new volume is not past currentVolume against the finger's direction.
                    if (moveY > 0) {
                        if (value <= currentVolume) {
                            touchY = y;
                            setSystemVolume(value);
                            if (mIControllerTouchCallBack != null)
                                mIControllerTouchCallBack.onSpeedChange(soundProgressValue);
                        }
                    } else {
                        if (value >= currentVolume) {
                            touchY = y;
                            setSystemVolume(value);
                            if (mIControllerTouchCallBack != null)
                                mIControllerTouchCallBack.onSpeedChange(soundProgressValue);
                        }
                    }
                }
                // Horizontal travel is scaled against screen width. In right-to-left layouts the
                // sign is mirrored, so a leftward drag advances playback.
                if (seekChanging) {
                    // Seeks that started in the rightmost twelfth of the screen are refused.
                    if (startX > (screenWidth / 12) * 11)
                        return false;
                    float distance = 1000 * offsetX / (float)screenWidth;
                    if (moveX > 0) {
                        if (ContextExtKt.isRtl(getContext()))
                            videoProgressValue = videoProgressValue - distance;
                        else
                            videoProgressValue = videoProgressValue + distance;
                    } else {
                        if (ContextExtKt.isRtl(getContext()))
                            videoProgressValue = videoProgressValue + distance;
                        else
                            videoProgressValue = videoProgressValue - distance;
                    }
                    // Target from the 0–1000 progress; for example, 250 of a 120000 duration gives
                    // 30000. Targets at or past either end move the anchor and are pinned to 0 or
                    // the duration, with progress 0 or 1000.
                    long seekquency = (long)(videoProgressValue * videoDuration / 1000);
                    if (seekquency > 0 && seekquency < videoDuration) {
                    } else {
                        touchX = x;
                    }
                    if (seekquency <= 0) {
                        videoProgressValue = 0f;
                        seekquency = 0;
                    }
                    if (seekquency >= videoDuration) {
                        seekquency = (long)videoDuration;
                        videoProgressValue = 1000f;
                    }
                    // A target is applied only if it lies on the drag's side of the last applied
                    // position, mirrored for right-to-left.
                    if (moveX > 0) {
                        if (ContextExtKt.isRtl(getContext())) {
                            if (seekquency <= videoCurrentPos)
                                updateSeekPosition(x, seekquency);
                        } else {
                            if (seekquency >= videoCurrentPos)
                                updateSeekPosition(x, seekquency);
                        }
                    } else {
                        if (ContextExtKt.isRtl(getContext())) {
                            if (seekquency >= videoCurrentPos)
                                updateSeekPosition(x, seekquency);
                        } else {
                            if (seekquency <= videoCurrentPos)
                                updateSeekPosition(x, seekquency);
                        }
                    }
                }
                // No mode yet: once travel on either axis reaches touch_seek_distance, the drag
                // commits, vertical when offsetY is at least offsetX and horizontal otherwise.
                if (!brightnessChanging && !volumeChanging && !seekChanging) {
                    if ((offsetY >= touch_seek_distance || offsetX >= touch_seek_distance)  &&
                            !screenLock) {
                        if (offsetY >= offsetX) {
                            if (startY < (screenHeight / 12) || startY > (screenHeight / 12) * 11)
                                return false;
                            // Brightness is chosen on the left half and volume on the right,
                            // swapped for right-to-left. The side is judged from the anchor, which
                            // still holds the down point, and the starting value is loaded so
                            // later deltas build on it.
                            if (ContextExtKt.isRtl(getContext())) {
                                if (touchX > screenWidth / 2) {
                                    brightnessChanging = true;
                                    brightnessLevel = getCurrBrightness();
                                    // Integer arithmetic: level 128 gives 128*1000/255 = 501
                                    // before widening to float.
                                    brightnessValue = brightnessLevel * 1000 / 255;
                                    if (mIControllerTouchCallBack != null)
                                        mIControllerTouchCallBack.onSizeChange(brightnessLevel, (int)(brightnessValue / 10));
                                } else {
                                    volumeChanging = true;
                                    soundProgressValue = getSoundProgress();
                                    if (mIControllerTouchCallBack != null)
                                        mIControllerTouchCallBack.onSpeedChange(soundProgressValue);
                                }
                            } else {
                                if (touchX <= screenWidth / 2) {
                                    brightnessChanging = true;
                                    brightnessLevel = getCurrBrightness();
                                    brightnessValue = brightnessLevel * 1000 / 255;
                                    if (mIControllerTouchCallBack != null)
                                        mIControllerTouchCallBack.onSizeChange(brightnessLevel, (int)(brightnessValue / 10));
                                } else {
                                    volumeChanging = true;
                                    soundProgressValue = getSoundProgress();
                                    if (mIControllerTouchCallBack != null)
                                        mIControllerTouchCallBack.onSpeedChange(soundProgressValue);
                                }
                            }
                        } else {
                            // With no positive duration or video type 2 or 3, no mode is set, but
                            // the anchor reset and onFullScreenToggle below still run.
                            if (getVideoProgress() == -1 || videoType == 3 || videoType == 2) {

                            } else {
                                if (startX > screenWidth / 12 * 11)
                                    return false;
                                seekChanging = true;
                                // Seek mode starts from the player's current 0–1000 progress and
                                // duration, and videoCurrentPos is seeded so the first step has a
                                // reference.
                                videoProgressValue = getVideoProgress();
                                videoDuration = getVideoDuration();
                                if (mIControllerTouchCallBack != null) {
                                    mIControllerTouchCallBack.onSeekPosition((int)videoDuration, getVideoCurrentPos());
                                }
                                videoCurrentPos = getVideoCurrentPos();
                            }
                        }
                        // Runs on each commit attempt that passes the distance and edge checks,
                        // whether or not a mode was set. The anchor then moves to the finger so
                        // the next delta starts here.
                        if (mIControllerTouchCallBack != null)
                            mIControllerTouchCallBack.onFullScreenToggle();
                        touchX = x;
                        touchY = y;
                    }
                }

                // onRepeatToggle fires on every MOVE while a mode is active, including the move
                // that committed it.
                if (brightnessChanging || volumeChanging || seekChanging) {
                    if (mIControllerTouchCallBack != null)
                        mIControllerTouchCallBack.onRepeatToggle();
                }
            }
        }
        // End of gesture: a seek drag also triggers onCaptionToggle then onPreviousTrack.
        // onControlsVisibility then reports which modes were active before the flags are cleared.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (seekChanging) {
                if (mIControllerTouchCallBack != null) {
                    mIControllerTouchCallBack.onCaptionToggle();
                    mIControllerTouchCallBack.onPreviousTrack();
                }
            }
            if (mIControllerTouchCallBack != null)
                mIControllerTouchCallBack.onControlsVisibility(seekChanging, volumeChanging, brightnessChanging);
            brightnessChanging = false;
            volumeChanging = false;
            seekChanging = false;
        }
        // The event counts as handled unless an edge-zone check returned false earlier.
        return true;
    }

    /**
     * Looks up the AudioManager and reads the music stream's maximum and current volume. A failure
     * is printed and swallowed; if it happens before the maximum is read, maxVolume stays 0 and
     * getSoundProgress returns 0.
     */
    public final void initAudio() {
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the music stream with flags 0, so no system volume UI is requested, and updates
     * currentVolume only if the call succeeds. Without an AudioManager it does nothing.
     */
    public final void setSystemVolume(int streamVolume) {
        if (audioManager != null) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                currentVolume = streamVolume;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The gesture detector sees each event first and wins if it consumes it. When not playing, the
     * event is swallowed with no effect; when gestures are closed, it is left unhandled; otherwise
     * handleTouch decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event))
            return true;
        if (!mIControllerTouchCallBack.isPlaying())
            return true;
        else if (closeGesture)
            return false;
        else
            return handleTouch(event);
    }

    public final int getVideoType() {
        return this.videoType;
    }

    public final void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public final boolean getScreenLock() {
        return this.screenLock;
    }

    /**
     * Takes effect on the next MOVE; mode flags from a drag in progress stay until UP or CANCEL.
     */
    public final void setScreenLock(boolean screenLock) {
        this.screenLock = screenLock;
    }

    /**
     * Applies from the next event; the gesture detector still receives events while gestures are
     * closed.
     */
    public final void setCloseGesture(boolean closeGesture) {
        this.closeGesture = closeGesture;
    }

    @Nullable
    public final PlayerStatus getMOnControllerListener() {
        return mOnControllerListener;
    }

    /**
     * Supplies position and duration, which are read when a horizontal drag commits.
     */
    public final void setMOnControllerListener(@Nullable PlayerStatus mOnControllerListener) {
        this.mOnControllerListener = mOnControllerListener;
    }

    @Nullable
    public final PlayerActionListener getMIControllerTouchCallBack() {
        return mIControllerTouchCallBack;
    }

    /**
     * Receives every gesture result. onTouchEvent also calls isPlaying on it for any event the
     * detector does not consume.
     */
    public final void setMIControllerTouchCallBack(@Nullable PlayerActionListener mIControllerTouchCallBack) {
        this.mIControllerTouchCallBack = mIControllerTouchCallBack;
    }

    @NotNull
    public final GestureDetector.SimpleOnGestureListener getGestureListener() {
        return this.gestureListener;
    }

    /**
     * Replaces the field only; the existing detector keeps the listener it was built with.
     */
    public final void setGestureListener(@NotNull GestureDetector.SimpleOnGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @NotNull
    public final GestureDetector getMGestureDetector() {
        return this.mGestureDetector;
    }

    /**
     * onTouchEvent forwards events to whichever detector is set here.
     */
    public final void setMGestureDetector(@NotNull GestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }
}
