/*
 * Listener told when playback is prepared and when it completes.
 */
package control;

public interface PlaybackCallback {
    void onPrepared();
    void onCompleted();
}
