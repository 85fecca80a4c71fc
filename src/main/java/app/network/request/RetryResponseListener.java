/*
 * Wraps a response listener: successes pass straight through, and a failed HttpRequest2 is resent
 * up to maxRetry times before the failure is passed on.
 */
package app.network.request;

import app.net.http.HttpRequest2;

public class RetryResponseListener<T> implements HttpRequest2.ResponseListener<T> {
    public int maxRetry;
    /**
     * Never reset, so a success does not restore retries and the count spans every request this
     * instance serves.
     */
    public int retryCount;
    public HttpRequest2.ResponseListener<T> mResponseListener;

    public RetryResponseListener(int maxRetry, HttpRequest2.ResponseListener<T> responseListener) {
        this.maxRetry = maxRetry;
        this.mResponseListener = responseListener;
        retryCount = 0;
    }

    @Override
    public void onResponseSuccess(T data, Object tag, boolean isLocalData) {
        if (mResponseListener != null) {
            mResponseListener.onResponseSuccess(data, tag, isLocalData);
        }
    }

    @Override
    public void onResponseFailure(Exception error, Object tag) {
        // With no wrapped listener, failures are dropped and nothing is resent.
        if (mResponseListener != null) {
            // With maxRetry 2, the first two failures resend and the third is passed on; maxRetry
            // 0 passes on the first failure.
            if(retryCount < maxRetry) {
                retryCount++;
                // Only an HttpRequest2 tag can be resent; any other tag fails at once but still
                // uses up one retry.
                if(tag instanceof HttpRequest2) {
                    ((HttpRequest2) tag).sendRequest();
                } else {
                    mResponseListener.onResponseFailure(error, tag);
                }
            } else {
                // retry enough, just give up
                mResponseListener.onResponseFailure(error, tag);
            }
        }
    }
}
