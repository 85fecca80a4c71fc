/*
 * Opens the detail screen for the track held by an AudioControllerView when the bar is clicked,
 * then records a click event with StatsTracker. The controller and context are fixed at
 * construction, but the bean is read from the controller at click time, so the screen shows
 * whatever track the controller holds then, such as the one PlayerStateRunnable stores on state 1.
 */
package app.audio.playing;

import android.content.Context;
import android.view.View;

import app.player.stats.StatsTracker;

import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioControllerView;

public final class DetailClickListener implements View.OnClickListener {

    public final AudioControllerView controller;
    public final Context context;

    @Override
    public final void onClick(View v) {
        Context context = this.context;
        AudioInfoBean currentBean = AudioControllerView.getCurrentBean(controller);
        // With no current bean the Kotlin runtime throws here, so the activity is not started and
        // no stats event is sent.
        if (currentBean == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // the last two flags take their default values
        AudioPlayerDetailActivity.start(context, currentBean);
        StatsTracker.getInstance().sendSingleEvent("music_bar_action","act", "click");
    }

    public DetailClickListener(AudioControllerView controller, Context context) {
        this.controller = controller;
        this.context = context;
    }
}
