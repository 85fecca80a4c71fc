/*
 * Receives the summary response for a whole movie and, when the body is long enough to hold data,
 * parses it on a new thread created for each response. Failures are only logged.
 */
package app.player.danmaku;

import app.net.http.HttpRequest2;
import app.util.Logger;

public final class CacheAllResponseListener implements HttpRequest2.ResponseListener<String> {
    public final DanmakuSource callback;

    public CacheAllResponseListener(DanmakuSource callback) {
        this.callback = callback;
    }

    @Override
    public void onResponseSuccess(String s, Object o, boolean b) {
        Logger.info(DanmakuManager.TAG, "cacheAllDanmakuData res = " + s);
        if (s == null) {
            return;
        }

        // Bodies of 100 characters or fewer are dropped without parsing, so the callback is never
        // called for them.
        if (s.length() > 100) {
            if (callback != null) {
                // The parser reads the callback back through this listener, so this null check
                // only decides whether a thread is started.
                new Thread(new DanmakuJsonParser(this, s)).start();
            }
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object o) {
        Logger.info(DanmakuManager.TAG, "cacheAllDanmakuData onResponseFailure");
        e.printStackTrace();
    }
}
