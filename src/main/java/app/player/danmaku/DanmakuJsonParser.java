/*
 * Parses a danmaku summary JSON string into a DanmakuData and hands it to the callback held by the
 * CacheAllResponseListener that started it. Only a top-level status of "1" is accepted. Each
 * usable entry of the "data" array becomes a DanmakuItem keyed by its id. Because this runs as a
 * thread body, setDanmakuData is called on that background thread.
 */
package app.player.danmaku;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanmakuJsonParser implements Runnable {
    public final CacheAllResponseListener listener;
    public final String json;
    public DanmakuJsonParser(CacheAllResponseListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        DanmakuData data = new DanmakuData();
        try {
            final JSONObject res = new JSONObject(json);
            // Any other status, or a string that is not valid JSON, ends the run without calling
            // the callback.
            if ("1".equals(res.optString("status"))) {
                data.size = res.optInt("size");
                data.total = res.optInt("total");
                data.startTime = res.optLong("start_time");
                data.endTime = res.optLong("end_time");
                HashMap<String, DanmakuItem> map = new HashMap<>();
                DanmakuItem item;
                JSONObject jsonObj;
                // A missing "data" array yields null here. The loop's length call then throws into
                // the outer catch, so nothing is delivered.
                JSONArray arr = res.optJSONArray("data");
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        jsonObj = arr.getJSONObject(i);
                        // get throws when "msg" is absent, and the per-entry catch absorbs that.
                        // The equals(null) test skips entries whose msg is JSON null, since
                        // JSONObject.NULL equals null.
                        if (jsonObj != null && !jsonObj.get("msg").equals(null)) {
                            item = new DanmakuItem();
                            item.id = jsonObj.optString("id");
                            item.offsetTime = jsonObj.optLong("offset_time");
                            item.msg = jsonObj.optString("msg");
                            item.role = jsonObj.optInt("role");
                            if (item.msg != null) {
                                // Entries that share an id overwrite earlier ones, so the map
                                // keeps the last item for each id.
                                map.put(item.id, item);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed entry is skipped and the rest of the array is still parsed.
                        e.printStackTrace();
                    }
                }
                data.data = map;
                if (listener.callback != null) {
                    listener.callback.setDanmakuData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
