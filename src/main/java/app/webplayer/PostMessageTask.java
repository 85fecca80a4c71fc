/*
 * Runnable carrying a MediaPlayerView, a message code and a Message; run passes all three to
 * MediaPlayerView.runDispatchMessage.
 */
package app.webplayer;

import android.os.Message;

public class PostMessageTask implements Runnable {

	public final Message message;

	public final int what;

	public final MediaPlayerView mediaPlayerView;

	public PostMessageTask(MediaPlayerView mediaPlayerView, int what, Message msg) {
		this.mediaPlayerView = mediaPlayerView;
		this.what = what;
		this.message = msg;
	}

	@Override
	public void run() {
		MediaPlayerView.runDispatchMessage(mediaPlayerView, what, message);
	}
}
