/*
 * Pairs the platform's custom-view callback with the chrome client that received it, so the pair
 * can be handed to a WebPlayer full-screen listener.
 */
package app.webview.system;

import android.webkit.WebChromeClient;

import app.webplayer.WebPlayer;

public class CustomViewCallbackWrapper implements WebPlayer.CustomViewCallback {
	public final SystemWebView.ChromeClientImpl outer;
	public final WebChromeClient.CustomViewCallback callback;
	public CustomViewCallbackWrapper(SystemWebView.ChromeClientImpl outer, WebChromeClient.CustomViewCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}
}
