/*
 * Passes a track pick in AudioTrackPanel's list back to the panel's listener. It hides the track
 * list and sends a new View with id 502 and the chosen TrackInfo as its tag. It also stores the
 * muted flag on the panel.
 */
package app.player.control.anim;

import android.content.Context;
import android.view.View;

import app.player.control.model.TrackInfo;

/**
 * Listener for track selection in the {@link AudioTrackPanel}.
 */
public class TrackItemListener implements TrackSelectListener {
    public final AudioTrackPanel panel;

    public TrackItemListener(AudioTrackPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTrackSelected(TrackInfo info, boolean muted) {
        Context context = AudioTrackPanel.getRecyclerView(panel).getContext();
        // Without a context nothing is hidden or sent, but the muted flag below is still stored.
        if (context != null) {
            View v = new View(context);
            v.setId(502);
            v.setTag(info);
            AudioTrackPanel.getTrackView(panel).setVisibility(View.GONE);
            if (AudioTrackPanel.getListener(panel) != null) {
                AudioTrackPanel.getListener(panel).onViewChanged(v);
            }
        }
        AudioTrackPanel.setMuted(panel, muted);
    }
}
