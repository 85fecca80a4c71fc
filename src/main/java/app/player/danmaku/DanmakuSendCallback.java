/*
 * Reports the outcome of sending one danmaku message. Each server reply sends a danmaku_send event
 * of type succ or fail that carries the sent text, and some failures also show a toast through the
 * manager's context.
 */
package app.player.danmaku;

import android.text.TextUtils;

import app.util.Logger;
import app.ui.ToastUtils;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.net.http.HttpRequest2;

import com.google.android.exoplayer.ext.feature.R;

import org.json.JSONObject;

// 弹幕发送响应处理类
public class DanmakuSendCallback implements HttpRequest2.ResponseListener<String>
{
    public final DanmakuManager manager;
    public final String msg;

    public DanmakuSendCallback(DanmakuManager manager, String msg) {
        this.manager = manager;
        this.msg = msg;
    }

    @Override
    public void onResponseSuccess(String s, Object o, boolean b) {
        Logger.info(DanmakuManager.TAG, "sendDanmakuData res = " + s);
        try {
            // An empty body counts as a failure but shows no toast.
            if ( !TextUtils.isEmpty(s)) {
                JSONObject jSONObject = new JSONObject(s);
                String status = jSONObject.optString("status");
                // Only status "1" counts as success; any other status also shows the data-error
                // toast.
                if ("1".equals(status)) {
                    EventBuilder builder = EventTracker.create("danmaku_send");
                    builder.put("type", "succ");
                    builder.put("content", msg);
                    builder.send();
                } else {
                    EventBuilder builder = EventTracker.create("danmaku_send");
                    builder.put("type", "fail");
                    builder.put("content", msg);
                    builder.send();
                    ToastUtils.show(DanmakuManager.getContext(manager), R.string.g_data_error);
                }
            } else {
                EventBuilder builder = EventTracker.create("danmaku_send");
                builder.put("type", "fail");
                builder.put("content", msg);
                builder.send();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            ToastUtils.show(DanmakuManager.getContext(manager), R.string.g_data_exception);
            EventBuilder builder2 = EventTracker.create("danmaku_send");
            builder2.put("type", "fail");
            builder2.put("content", msg);
            builder2.send();
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object o) {
        Logger.info(DanmakuManager.TAG, "onResponseFailure");
        ToastUtils.show(DanmakuManager.getContext(manager), R.string.g_network_error);
        e.printStackTrace();
    }

}
