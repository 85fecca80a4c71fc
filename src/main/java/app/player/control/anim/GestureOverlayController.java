/*
 * Extends the seek overlay with gesture feedback: a preview of the seek target, volume and
 * brightness hints that share one panel, and window brightness. updateSeekProgress only stores the
 * target in seekPosition and moves the bar. confirmSeek then performs the seek and reports it
 * through onSeekChanged, so the two must be called in that order. Brightness is saved in Prefs,
 * where the parent's getCurrBrightness reads it back.
 */
package app.player.control.anim;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.player.control3.PlayerStatus;
import app.util.Prefs;

import com.player.ui.R;
import com.player.ui.R$color;

/**
 * 手势控制.
 */
public abstract class GestureOverlayController
        extends SeekOverlayController {

    public int playerType;
    /**
     * Seek target in ms, written by updateSeekProgress and applied by confirmSeek.
     */
    public long seekPosition;
    public boolean seeking = false;
    public TextView speedText;
    public ImageView speedIcon;
    public int videoType;
    public View backgroundView;
    public int speedLevel = 1;
    public ProgressBar pbVolumeBrightness;
    public ProgressBar speed_bar;
    public View clVolumeBrightness;
    public ImageView ivVolumeBrightness;
    public TextView tvBrightness;
    public TextView tvVolume;
    public View overlayBackground;
    public View gestureGuideView;
    /**
     * The video layout mode; see VideoController.setVideoLayout.
     */
    public int videoMode = 1;
    public ImageView scaleButton;
    public boolean screenLock;
    public TextView titleText;

    public GestureOverlayController(Context context) {
        this.mContext = context;
    }

    /**
     * seekPosition is updated before the try, so it is kept even if a later step fails. For
     * example, 30000 of 120000 ms sets the bar to 250 on its 0 to 1000 scale. A zero duration
     * throws ArithmeticException, which the catch prints, and the panel and background are then
     * left as they were.
     */
    public void updateSeekProgress(int seekPos, long totalProgress) {
        this.seekPosition = totalProgress;
        try {
            String currentTime = formatTime((int)totalProgress);
            if (this.currentTimeText != null) {
                this.currentTimeText.setText(currentTime);
            }
            long pos = totalProgress * 1000L / getVideoDuration();
            this.progressBar.setProgress((int)pos);
            // The seek hint replaces the volume and brightness panel, so that panel is hidden
            // here.
            this.clVolumeBrightness.setVisibility(View.GONE);
            this.backgroundView.setBackgroundResource(R$color.player_controller_show_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showVolume(float volumeProgress) {
        this.clVolumeBrightness.setVisibility(View.VISIBLE);
        // volumeProgress is divided by 10 before display. For example, 550 gives 55, which is used
        // for both the label and the bar.
        int volume = (int)(volumeProgress / 10.0F);
        this.ivVolumeBrightness.setImageResource(R.drawable.player_ic_volume);
        this.tvBrightness.setVisibility(View.GONE);
        this.tvVolume.setVisibility(View.VISIBLE);
        this.tvVolume.setText(volume+ "");
        this.pbVolumeBrightness.setProgress(volume);
        this.speed_bar.setVisibility(View.GONE);
    }

    /**
     * totalBr sets the window brightness on a 0 to 255 scale and is the value saved. currBritness
     * is only displayed, capped at 100.
     */
    public void showBrightness(int totalBr, int currBritness) {
        if (currBritness > 100) {
            currBritness = 100;
        }
        try {
            this.clVolumeBrightness.setVisibility(View.VISIBLE);
            // Saved so that getCurrBrightness prefers this value over the system setting.
            Prefs.putInt("player_screen_brightness", totalBr);
            setScreenBrightness(totalBr);
            this.ivVolumeBrightness.setImageResource(R.drawable.player_ic_light);
            this.tvBrightness.setVisibility(View.VISIBLE);
            this.tvVolume.setVisibility(View.GONE);
            this.tvBrightness.setText(currBritness+ "");
            this.pbVolumeBrightness.setProgress(currBritness);
            this.speed_bar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onAttached() {
        if (this.controllerCallback != null) {
            this.playerType = this.controllerCallback.getPlayerType();
            // For player type 1001 the speed level is forced back to 1. Without a callback,
            // playerType keeps its previous value.
            if (this.playerType == 1001) {
                this.speedLevel = 1;
            }
        }
    }

    public void hideGestureHint() {
        // Resource id 0 removes the background set by updateSeekProgress.
        this.backgroundView.setBackgroundResource(0);
        this.speedText.setVisibility(View.GONE);
        this.speed_bar.setVisibility(View.GONE);
        this.clVolumeBrightness.setVisibility(View.GONE);
    }

    public abstract void onSeekChanged(long progress, long forwardProgress);

    public void confirmSeek() {
        // The position is read before seekTo, so onSeekChanged receives both the target and the
        // starting point.
        long fromProgress = this.player.getCurrentPosition();
        this.player.seekTo((int)this.seekPosition);
        setProgress((int)this.seekPosition);
        onSeekChanged(this.seekPosition, fromProgress);
    }

    /**
     * Controls the given player from now on.
     */
    public void attachPlayer(PlayerStatus engine) {
        setStatusListener(engine);
    }

    /**
     * player must already be set through attachPlayer or setStatusListener.
     */
    public final long getVideoDuration() {
        return this.player.getDuration();
    }
}
