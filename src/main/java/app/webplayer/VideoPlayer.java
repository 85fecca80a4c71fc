/*
 * Base player that plays through a WebPlayer. The constructor binds the web view, records its core
 * type and installs a full-screen listener, which forwards the web view's custom-view show and
 * hide events to viewHolder. release destroys the web view and drops both references.
 */
package app.webplayer;

import android.content.Context;
import android.view.View;

import app.player.BasePlayer;

public abstract class VideoPlayer extends BasePlayer {

	public int webCoreType;

	public WebPlayer.CustomViewCallback customViewCallback;

	public WebPlayer webView;


	public VideoPlayer(Context context, WebPlayer webView) {
		super(context);
		// A null webView makes construction throw IllegalArgumentException.
		setPlaybackListener(webView);
	}

	public boolean isSystemWebCore() {
		return webCoreType == 1;
	}

	public boolean isX5WebCore() {
		return webCoreType == 2;
	}

	public View getVideoView() {
		if (webView != null) {
			return (View) webView.getView();
		}
		return null;
	}

	@Override
	public void attach() {
		if (webView != null) {
			webView.pause();
		}
	}

	@Override
	public void release() {
		super.release();
		// After release webView is null, so getVideoView returns null and attach does nothing.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		customViewCallback = null;
	}

	public final void setPlaybackListener(WebPlayer managerApi) {
		if (null == managerApi) {
			throw new IllegalArgumentException("webView can not be null");
		}
		this.webView = managerApi;
		this.webCoreType = webView.getWebCoreType();
		webView.setFullScreenListener(new FullScreenCallback());
	}

	public class FullScreenCallback implements WebPlayer.FullScreenListener {

		@Override
		public void onHideCustomView() {
			// The callback is cleared before the holder is told, so it is gone when
			// onExitFullScreen runs.
			customViewCallback = null;
			if (viewHolder != null) {
				viewHolder.onExitFullScreen();
			}
		}

		@Override
		public void onShowCustomView(View view, WebPlayer.CustomViewCallback callback) {
			customViewCallback = callback;
			if (viewHolder != null) {
				// Only the system core's custom view is handed on; any other core gives the holder
				// null.
				if (isSystemWebCore()) {
					viewHolder.setView(view);
				} else {
					viewHolder.setView(null);
				}
			}
		}
	}
}
