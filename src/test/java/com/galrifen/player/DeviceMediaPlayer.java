/*
 * Shadows Android's MediaPlayer under Robolectric on top of ShadowMediaPlayer, adding three
 * behaviours. It keeps the last playback params it was given. It posts a rendering-start info
 * event once both start and a non-null surface have arrived, in either order. It reports a track
 * list built from AUDIO_LANGUAGES for the current data source. The selected audio track reads as
 * the first audio track (index 1) until selectTrack picks another, and track queries depend on
 * AUDIO_LANGUAGES being filled before they run.
 */
package com.galrifen.player;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The device's media player also keeps its playback parameters (speed), as a device's does. */
@org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    /**
     * Begins at speed 1; the getter hands back the stored instance itself, whichever object the
     * last setPlaybackParams call passed.
     */
    private android.media.PlaybackParams params = new android.media.PlaybackParams().setSpeed(1f);

    @org.robolectric.annotation.Implementation
    protected android.media.PlaybackParams getPlaybackParams() {
        return params;
    }

    @org.robolectric.annotation.Implementation
    protected void setPlaybackParams(android.media.PlaybackParams params) {
        this.params = params;
    }

    /**
     * started and onScreen are the two conditions firstFrame waits for; rendering latches, so the
     * info event is posted at most once per player.
     */
    private boolean started;
    private boolean onScreen;
    private boolean rendering;

    /** Started with a surface to draw on, the decoder tells when the first frame is on screen. */
    @org.robolectric.annotation.Implementation
    @Override
    protected void start() {
        super.start();
        // Both start and setSurface call firstFrame, since either may come last; the event goes
        // out on whichever call completes the pair.
        started = true;
        firstFrame();
    }

    @org.robolectric.annotation.Implementation
    protected void setSurface(android.view.Surface surface) {
        // A null surface clears onScreen, but rendering stays true, so a later surface does not
        // post the event again.
        onScreen = surface != null;
        firstFrame();
    }

    private void firstFrame() {
        if (started && onScreen && !rendering) {
            rendering = true;
            // Posted to the player's handler rather than called here, so the listener runs on a
            // later looper pass, after the caller of start or setSurface has returned.
            getHandler().post(() -> invokeInfoListener(android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
    }

    /** The audio tracks' languages the decoder finds in each file (the host fills it). */
    public static final java.util.Map<DataSource, String[]> AUDIO_LANGUAGES = new java.util.HashMap<>();
    private int selectedTrack = -1;

    /** A video track, then one audio track per language of the file. */
    @org.robolectric.annotation.Implementation
    protected android.media.MediaPlayer.TrackInfo[] getTrackInfo() {
        // A data source with no entry gives count 0, so the list holds only the video track.
        String[] languages = AUDIO_LANGUAGES.get(getDataSource());
        int count = languages == null ? 0 : languages.length;
        // Example: languages {"en", "fr"} gives count 2 and length 3, with index 0 video, 1 "en"
        // and 2 "fr".
        android.media.MediaPlayer.TrackInfo[] tracks = new android.media.MediaPlayer.TrackInfo[count + 1];
        tracks[0] = track(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, android.media.MediaFormat.createVideoFormat("video/avc", 640, 360));
        for (int i = 0; i < count; i++) {
            android.media.MediaFormat format = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            format.setString(android.media.MediaFormat.KEY_LANGUAGE, languages[i]);
            tracks[i + 1] = track(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, format);
        }
        return tracks;
    }

    @org.robolectric.annotation.Implementation
    protected int getSelectedTrack(int trackType) {
        // Returns -1 for any non-audio type, and when the length is 1 because the file has no
        // audio tracks.
        if (trackType != android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO || getTrackInfo().length < 2) {
            return -1;
        }
        // Until selectTrack is called, index 1, the first audio track, counts as selected.
        return selectedTrack < 0 ? 1 : selectedTrack;
    }

    @org.robolectric.annotation.Implementation
    protected void selectTrack(int index) {
        // Index 0 is the video track, so only 1 to length−1 are accepted; with two languages,
        // index 3 throws.
        if (index < 1 || index >= getTrackInfo().length) {
            throw new IllegalStateException("no audio track " + index);
        }
        selectedTrack = index;
    }

    private static android.media.MediaPlayer.TrackInfo track(int type, android.media.MediaFormat format) {
        // TrackInfo's (int, MediaFormat) constructor is not public API, so it is invoked through
        // Robolectric's reflection helpers.
        return org.robolectric.util.ReflectionHelpers.callConstructor(android.media.MediaPlayer.TrackInfo.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, type),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.media.MediaFormat.class, format));
    }
}
