/*
 * Cancel-button listener for NetworkStreamDialog. It reports a network_video event with
 * act=cancel, sets the music flag in PlaybackFlags to false and closes the dialog.
 */
package app.network.dialog;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.video.util.PlaybackFlags;

public final class NetworkVideoCancelClickListener implements View.OnClickListener {
    public final NetworkStreamDialog dialog;

    public NetworkVideoCancelClickListener(NetworkStreamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        EventBuilder event = EventTracker.createEvent("network_video");
        event.put("act", "cancel");
        event.send();
        // The flag is cleared on every cancel, whatever its earlier value.
        PlaybackFlags.setMusicEnabled(false);
        this.dialog.dismiss();
    }
}
