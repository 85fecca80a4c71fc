/*
 * Runnable that, when the view is marked running and its attached callback is a YouTubeWebPlayer,
 * asks that player to check the current video is loaded.
 */
package app.webplayer;

public class ResumeTask implements Runnable {

	public final MediaPlayerView mediaPlayerView;

	public ResumeTask(MediaPlayerView mediaPlayerView) {
		this.mediaPlayerView = mediaPlayerView;
	}

	@Override
	public void run() {
		if (MediaPlayerView.isRunningOf(mediaPlayerView)
				&& MediaPlayerView.attachCallback(mediaPlayerView) instanceof YouTubeWebPlayer) {
			MediaPlayerView.attachCallback(mediaPlayerView).checkCurrentVideoLoaded();
		}
		// The running flag is cleared whether or not the check ran.
		MediaPlayerView.setRunning(mediaPlayerView, false);
	}
}
