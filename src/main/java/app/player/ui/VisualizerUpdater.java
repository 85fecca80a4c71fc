/*
 * Pushes one batch of visualizer bytes into the detail screen's bar visualizer view when run.
 */
package app.player.ui;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.activity.AudioPlayerDetailActivity;
import com.ixnobex.feature.audio.player.views.audiovisualizer.BarVisualizerView;
import com.ixnobex.feature.audio.player.views.audiovisualizer.BaseVisualizerView;

import kotlin.jvm.internal.Intrinsics;

public final class VisualizerUpdater implements Runnable {
    public final AudioPlayerDetailActivity activity;

    public final byte[] visualizerData;
    public VisualizerUpdater(AudioPlayerDetailActivity activity, byte[] data) {
        this.activity = activity;
        this.visualizerData = data;
    }
    @Override
    public final void run() {
        // The cached view must be a BarVisualizerView, or the cast throws ClassCastException.
        BaseVisualizerView visualizerView = (BarVisualizerView) this.activity.findCachedView(R.id.barVisualizerView);
        byte[] data = this.visualizerData;
        // Null data throws NullPointerException instead of updating, so the view keeps its last
        // frame.
        if (data != null) {
            visualizerView.update(data);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
