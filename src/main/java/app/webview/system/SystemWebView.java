/*
 * A WebView that acts as a WebPlayer. The constructor configures its settings and installs its own
 * chrome and view clients. Those clients forward events to a FullScreenListener, JsHandler and
 * WebClientCallback that are set later through setters. Each forward is skipped while its target
 * is null, so events that arrive before setup fall back to WebView's defaults. Resource
 * interception reaches the callback through the string overload below API 21 and through the
 * request overload from 21 on.
 */
package app.webview.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;
import app.webplayer.JsHandler;
import app.webplayer.WebPlayer;

public class SystemWebView extends WebView implements WebPlayer<WebView> {
	public FullScreenListener fullScreenListener;
	public WebClientCallback webClientCallback;
	public JsHandler jsHandler;
	public Bitmap defaultPoster;
	public boolean useExternalUi = false;
	public boolean canMultiplexing = true;

	public SystemWebView(final Context context) {
		super(context);

		WebSettings settings = this.getSettings();
		if(settings != null) {
			settings.setAllowFileAccess(true);
			if(Build.VERSION.SDK_INT >= 11) {
				settings.setAllowContentAccess(true);
			}

			settings.setDatabaseEnabled(true);
			settings.setDomStorageEnabled(true);
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			// Cache mode 1 is LOAD_CACHE_ELSE_NETWORK: cached resources are used even when stale,
			// and the network only on a miss.
			settings.setCacheMode(1);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			if(Build.VERSION.SDK_INT >= 17) {
				settings.setMediaPlaybackRequiresUserGesture(false);
			}

			if(Build.VERSION.SDK_INT >= 21) {
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			}
		}

		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		this.setClickable(true);
		// A transparent background lets the parent show through until the page paints.
		this.setBackgroundColor(0);
		this.setWebChromeClient(new SystemWebView.ChromeClientImpl());
		this.setWebViewClient(new SystemWebView.WebClientImpl());
		// pause() resumes timers. Timers are process-wide and destroy() on any instance pauses
		// them, so each new view switches them back on.
		this.pause();
	}

	@Override
	public void destroy() {
		// Cleared first, so no full-screen event reaches the listener during or after teardown.
		this.fullScreenListener = null;

		// Teardown order: stop timers (for every WebView in the process), swap to a blank page so
		// the current content stops, pause, detach from the parent, then release the engine. Any failure is only
		// logged, so destroy() never throws.
		try {
			this.pauseTimers();
			this.loadUrl("about:blank");
			this.onPause();
			if(this.getParent() != null) {
				((ViewGroup)this.getParent()).removeView(this);
			}
			super.destroy();
		} catch (Exception e) {
			Logger.debug("SystemWebView", e.getMessage());
		}

	}

	@Override
	public WebView getView() {
		return this;
	}

	@Override
	public int getWebCoreType() {
		return 1;
	}

	@Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

	@Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

	@Override
    public void onPause() {
        super.onPause();
    }

	// Resumes the WebView timers.
	@Override
	public void pause() {
		// The exception is printed, not rethrown, so the constructor still completes if resuming
		// fails.
		try {
			this.resumeTimers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCanMultiplexing(boolean canMultiplexing) {
		this.canMultiplexing = canMultiplexing;
	}

	@Override
	public void setFullScreenListener(final FullScreenListener listener) {
		this.fullScreenListener = listener;
	}

	public void setIsUseExternalUi(final boolean useExternalUi) {
		this.useExternalUi = useExternalUi;
	}

	@Override
	public void setJsHandler(final JsHandler jsHandler) {
		this.jsHandler = jsHandler;
	}

	@Override
	public void setWebViewClientCallBack(final WebClientCallback callback) {
		this.webClientCallback = callback;
	}
    
    
    public class ChromeClientImpl extends WebChromeClient  {
        public Bitmap getDefaultVideoPoster() {
            // Creates a 1×1 RGB_565 bitmap once and reuses it as the poster. If creation throws,
            // the poster stays null and super's poster is returned.
            if(SystemWebView.this.defaultPoster == null) {
                try {
                    SystemWebView.this.defaultPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                } catch (Exception e) {
                    ;
                }
            }

            return SystemWebView.this.defaultPoster != null?SystemWebView.this.defaultPoster:super.getDefaultVideoPoster();
        }

		public void onHideCustomView() {
            super.onHideCustomView();
            if(SystemWebView.this.fullScreenListener != null) {
                SystemWebView.this.fullScreenListener.onHideCustomView();
            }

        }

        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // When the handler consumes the message, confirm() completes the page's prompt()
            // without a dialog, and returning true suppresses WebView's default prompt handling.
            if(SystemWebView.this.jsHandler != null && SystemWebView.this.jsHandler.handleJsMessage(message, defaultValue)) {
                result.confirm();
                return true;
            } else {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if(SystemWebView.this.fullScreenListener != null) {
                // The listener receives the wrapper, which carries both this client and the
                // platform callback.
                SystemWebView.this.fullScreenListener.onShowCustomView(view, new CustomViewCallbackWrapper(this, callback));
            }

        }
    }

	public class WebClientImpl extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if(SystemWebView.this.webClientCallback != null) {
				SystemWebView.this.webClientCallback.onReceivedError(view, errorCode, description, failingUrl);
			}

		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling makes WebView abort the load on any certificate error.
			handler.cancel();
		}

        @SuppressWarnings("deprecation")
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // From API 21, the request overload's super call reaches this overload, so the SDK
            // check keeps the callback from being asked twice for one URL.
            if(Build.VERSION.SDK_INT < 21 && SystemWebView.this.webClientCallback != null) {
                WebResourceResponse response = SystemWebView.this.webClientCallback.shouldInterceptRequest(view, url);
				if(response != null) {
					// Copies the callback's MIME type, encoding and stream into a new response; a
					// null answer falls through to super.
					return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
				}
            }

            return super.shouldInterceptRequest(view, url);
        }

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// With a callback set, it alone decides whether loading the URL is overridden.
			return SystemWebView.this.webClientCallback != null?SystemWebView.this.webClientCallback.shouldOverrideUrlLoading(view, url):super.shouldOverrideUrlLoading(view, url);
		}

		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Below API 21, WebView calls the string overload instead, so this check keeps the
            // callback to one call per request.
            if(Build.VERSION.SDK_INT >= 21 && SystemWebView.this.webClientCallback != null) {
				WebResourceResponse response = SystemWebView.this.webClientCallback.shouldInterceptRequest(view, request.getUrl().toString());
				if(response != null) {
					return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
				}
            }

            return super.shouldInterceptRequest(view, request);
        }
	}
}
