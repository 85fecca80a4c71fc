/*
 * Abstraction over a web view used as a player: callers load content, pause and destroy it, attach
 * a JS handler, and listen for full-screen custom views and page-loading events. getWebCoreType
 * reports which engine backs it.
 */
package app.webplayer;

import android.view.View;
import android.webkit.WebResourceResponse;

public interface WebPlayer<T extends View> {

    void setFullScreenListener(FullScreenListener listener);

    void setWebViewClientCallBack(WebClientCallback listener);

    public void pause();

    public void destroy();

    public void setJsHandler(JsHandler handler);

    public void loadDataWithBaseURL(String par1, String par2, String par3, String par4, String par5);

    public T getView();

    void loadUrl(String url);

    int getWebCoreType();

    public interface FullScreenListener {

        public void onHideCustomView();

        public void onShowCustomView(View view, CustomViewCallback callback);
    }

    public interface CustomViewCallback {
    }

    public abstract class WebClientCallback {

        public abstract void onReceivedError(View view, int errorCode, String description,
                                             String failingUrl);

        public abstract boolean shouldOverrideUrlLoading(View view, String url);

        /**
         * The default returns null, leaving interception to subclasses that override it.
         */
        public WebResourceResponse shouldInterceptRequest(View view, String url) {
            return null;
        }
    }
}
