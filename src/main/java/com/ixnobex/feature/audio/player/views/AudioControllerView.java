/*
 * Mini player bar that shows the current track's title, artist, blurred cover and progress, and
 * switches a play/pause icon by a numeric playback state. Its constructor reads the current item
 * and state from PlayerServiceManager. Later updates arrive through PlayerListener callbacks that
 * post runnables; these write state through the static accessors and call bindSong and
 * updatePlayState. The bar listens only while attached to a window, and child views are found
 * through a lazy id-to-view cache.
 */
package com.ixnobex.feature.audio.player.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.audio.manager.PlayerServiceManager;
import app.audio.playing.DetailClickListener;
import app.audio.playing.PlayPauseClickListener;
import app.audio.playing.PlayerStateRunnable;
import app.audio.playing.ProgressUpdateRunnable;
import app.audio.playing.QueueClickListener;
import app.util.ScreenUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.player.client.ListenerNotifier;
import app.player.client.PlayerListener;
import app.playback.util.BlurTransformation;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.player.base.widget.SkinColorFilterImageView;

import java.util.HashMap;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

/**
 * This class is used to init audio player view.
 * Also this is layout for playing panel.
 */
public final class AudioControllerView extends ConstraintLayout implements PlayerListener, SkinCompatSupportable {

    /**
     * Numeric playback state read by updatePlayState; written by the constructor and through
     * setPlayState.
     */
    public int playState;
    /**
     * Item currently shown; when it is null at construction the bar stays hidden.
     */
    public AudioInfoBean currentBean;
    /**
     * Lazily created map from view id to child view, used only by findViewCached.
     */
    public HashMap viewCache;
    /**
     * Glide options built once in the constructor: a blur transform, with the same drawable as
     * placeholder and error image.
     */
    public RequestOptions requestOptions;

    // States 1 and 3 show the pause button, 7 hides the bar
    public final void updatePlayState() {
        switch (playState) {
            case 1:
            case 3: {
                this.setVisibility(View.VISIBLE);
                ((SkinColorFilterImageView) findViewCached(R.id.ivPlayOrPause)).setImageResource(R.drawable.audio_ic_controller_pause);
                startAnimation();
                break;
            }
            case 4: {
                ((SkinColorFilterImageView) findViewCached(R.id.ivPlayOrPause)).setImageResource(R.drawable.audio_ic_controller_play);
                stopAnimation();
                break;
            }
            // This state leaves the icon, the animation and the visibility unchanged.
            case 6: {
                //nothing
                break;
            }
            // Any other state, including 7, shows the play icon and stops the animation.
            default: {
                stopAnimation();
                ((SkinColorFilterImageView) findViewCached(R.id.ivPlayOrPause)).setImageResource(R.drawable.audio_ic_controller_play);
            }
        }
        // Checked after the switch so that state 7, which took the default branch, also hides the
        // whole bar.
        if (7 == playState) {
            stopAnimation();
            this.setVisibility(View.GONE);
        }
    }

    public final void bindSong(AudioInfoBean audioInfoBean) {
        // A null bean leaves the previous texts, cover and progress on screen.
        if (null != audioInfoBean) {
            TextView tvArtist = (TextView) findViewCached(R.id.tvArtistName);
            tvArtist.setText(audioInfoBean.getArtist());
            TextView tvTitle = (TextView) findViewCached(R.id.tvSongName);
            tvTitle.setText(audioInfoBean.getTitle());
            Glide.with(this.getContext()).load(audioInfoBean.getCover()).apply(requestOptions).into((CircleImageView) findViewCached(R.id.ivCover));
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progressBar);
            // The duration is narrowed to int as the bar's maximum and the position becomes its
            // progress; for example, duration 200000 with position 50000 fills a quarter of the
            // bar.
            progressBar.setMax((int) audioInfoBean.getDuration());
            progressBar.setProgress(audioInfoBean.getPosition());
        }
    }

    @Override
    public void onStateChanged(int playbackState, AudioInfoBean audioInfoBean) {
        // The change is not applied here: a PlayerStateRunnable carrying the state and bean is
        // posted through DelayedTaskHelper and updates the view when it runs.
        DelayedTaskHelper.postTask(2, new PlayerStateRunnable(this, playbackState, audioInfoBean));
    }

    public final void register() {
        AudioPlayerApplication.getApplication().addListener(this);
    }

    public final void unregister() {
        AudioPlayerApplication.getApplication().removeListener(this);
    }

    @Override
    public void applySkin() {
        // The light drawable is used only for the light skin on API 21 and above; any other skin,
        // or light on older versions, gets the night drawable, the same choice the constructor
        // makes.
        if (TextUtils.equals(SkinPreference.getInstance().getSkinName(), "light")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progressBar);
            progressBar.setProgressDrawable(this.getContext().getResources().getDrawable(R.drawable.audio_controller_progress));
        } else {
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progressBar);
            progressBar.setProgressDrawable(this.getContext().getResources().getDrawable(R.drawable.audio_controller_progress_night));
        }
    }

    @Override
    public void onProgress(long progress) {
        // As with state changes, progress is posted as a runnable instead of touching the views
        // here.
        DelayedTaskHelper.postTask(2, new ProgressUpdateRunnable(this, progress));
    }

    @Override
    public void onVisualizerData(byte[] data) {
        // Visualizer bytes are passed on to ListenerNotifier together with this view.
        ListenerNotifier.notifyVisualizer(this, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment and is undone on detach, so player callbacks reach the
        // view only while it is in a window.
        register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: width is fixed to the screen width and height to
        // 60 dp in pixels, both EXACTLY; at density 3 the bar is 180 px high.
        super.onMeasure(MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(this.getContext()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(ScreenUtils.dipToPx(this.getContext(), 60.0F), MeasureSpec.EXACTLY));
    }

    public AudioControllerView(Context context) {
        this(context, null);
    }

    public AudioControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before any findViewCached call, and
     * updatePlayState runs before the visibility is forced from currentBean.
     */
    public AudioControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RequestOptions options = new RequestOptions();
        options = options.transform(new BlurTransformation(context))
                .placeholder(R.drawable.audio_play_record_mini)
                .error(R.drawable.audio_play_record_mini);
        this.requestOptions = (RequestOptions) options;
        // Children are not clipped to this layout's bounds.
        setClipChildren(false);

        LayoutInflater.from(context).inflate(R.layout.layout_controller_view, this);

        currentBean = PlayerServiceManager.getInstance().getCurrentAudio();
        playState = PlayerServiceManager.getInstance().getDuration();
        updatePlayState();
        int visibility = View.GONE;
        if(null != currentBean) {
            bindSong(currentBean);
            visibility = View.VISIBLE;
        }
        // This overrides what updatePlayState set: with no current item the bar is GONE even in
        // state 1 or 3, and with an item it is VISIBLE even in state 7.
        this.setVisibility(visibility);
        ((SkinColorFilterImageView) findViewCached(R.id.ivList)).setOnClickListener(new QueueClickListener(context));
        ((SkinColorFilterImageView) findViewCached(R.id.ivPlayOrPause)).setOnClickListener(new PlayPauseClickListener(this));

        if (TextUtils.equals(SkinPreference.getInstance().getSkinName(), "light")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progressBar);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.audio_controller_progress));
        } else {
            ProgressBar progressBar = (ProgressBar) findViewCached(R.id.progressBar);
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.audio_controller_progress_night));
        }
        // A click on the bar outside the list and play/pause buttons goes to DetailClickListener.
        setOnClickListener(new DetailClickListener(this, context));
    }

    public final void startAnimation() {
    }

    // Accessors for the runnables and listeners of app.audio.playing
    public static AudioInfoBean getCurrentBean(AudioControllerView view) {
        return view.currentBean;
    }

    public static void setCurrentBean(AudioControllerView view, AudioInfoBean bean) {
        view.currentBean = bean;
    }

    public static int getPlayState(AudioControllerView view) {
        return view.playState;
    }

    public static void setPlayState(AudioControllerView view, int state) {
        view.playState = state;
    }

    public static void updateSong(AudioControllerView view, AudioInfoBean bean) {
        view.bindSong(bean);
    }

    public static void refreshPlayState(AudioControllerView view) {
        view.updatePlayState();
    }

    public final void stopAnimation() {
    }

    // Looks up a child view by id and caches it
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        // A missing id yields null, which is stored but then treated as absent, so such an id is
        // searched for again on every call.
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
