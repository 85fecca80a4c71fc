/*
 * Handles the reply to one DanmakuManager's danmaku data request. It parses the JSON into
 * DanmakuData, merges it with the manager's previous batch, hands the merged result to the
 * controller and schedules the next request on the manager's handler. The schedule depends on
 * player state and on how much playback has passed since the request position, so requests follow
 * playback rather than a fixed timer. The manager's requesting flag is cleared at the end and on
 * failure.
 */
package app.player.danmaku;

import app.util.Logger;
import app.util.Prefs;
import app.net.http.HttpRequest2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanmakuDataCallback implements HttpRequest2.ResponseListener<String> {
    public final DanmakuManager manager;

    public DanmakuDataCallback(DanmakuManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponseSuccess(String s, Object o, boolean b) {
        Logger.info(DanmakuManager.TAG, "getDanmakuData onResponseSuccess res = " + s);
        DanmakuData dataModel = new DanmakuData();
        //获取总的list
        try {
            JSONObject jsonObject2 = new JSONObject(s);
            String status = jsonObject2.optString("status");
            //status ==1,success. other fail
            if ("1".equals(status)) {
                dataModel.size = jsonObject2.optInt("size");
                dataModel.total = jsonObject2.optInt("total");
                dataModel.startTime = jsonObject2.optLong("start_time");
                dataModel.endTime = jsonObject2.optLong("end_time");
                long delay_time = jsonObject2.optLong("delay_time");
                //we just think 10s is valid delay time
                if (delay_time >= 10000) {
                    // A missing delay_time reads as 0 and leaves the stored value untouched.
                    Prefs.putLong2("danmaku_delay_time", delay_time);
                }

                HashMap<String, DanmakuItem> dataList = new HashMap<>();
                JSONArray jsonArray = jsonObject2.optJSONArray("data");
                // A missing data array makes optJSONArray return null, so length() throws into the
                // outer catch and leaves data null.
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    try {
                        JSONObject jSONObject = jsonArray.getJSONObject(i1);
                        // get throws when msg is absent, so the inner catch skips that item.
                        // JSONObject.NULL equals null, so a JSON null msg is skipped too. Items
                        // are keyed by id, so a repeated id keeps the later item.
                        if (jSONObject != null && !jSONObject.get("msg").equals(null)) {
                            DanmakuItem danmaku = new DanmakuItem();
                            danmaku.id = jSONObject.optString("id");
                            danmaku.offsetTime = jSONObject.optLong("offset_time");
                            danmaku.msg = jSONObject.optString("msg");
                            danmaku.role = jSONObject.optInt("role");
                            if (danmaku.msg != null) {
                                dataList.put(danmaku.id, danmaku);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dataModel.data = dataList;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Parse failures still reach this point, carrying whatever was filled before the failure;
        // a status other than "1" leaves data null.
        if ((DanmakuManager.getCallback(manager) != null) && (DanmakuManager.mHandler != null)) {
            int playerState = DanmakuManager.getCallback(manager).getPlayerState();
            // Any player state other than 3 or 4 resets the manager and schedules nothing.
            if (playerState != 3
                && playerState != 4
                ) {
                DanmakuManager.reset(manager);
                return;
            }
            if (DanmakuManager.getCachedData(manager) != null) {
                Logger.info(DanmakuManager.TAG, "getDanmakuData prevDanmakuList = " + DanmakuManager.getCachedData(manager).data
                    + " prevStartTime = " + DanmakuManager.getCachedData(manager).startTime + " prevEndTime = " + DanmakuManager.getCachedData(manager).endTime);
            }
            // The controller receives the merged result, while only this batch is kept as the
            // previous one for the next merge.
            DanmakuData currDanmakuList = DanmakuManager.mergeData(manager, dataModel);
            DanmakuManager.setCachedData(manager, dataModel);
            Logger.info(DanmakuManager.TAG, "getDanmakuData currDanmakuList = " + currDanmakuList.data);
            DanmakuManager.getCallback(manager).setDanmakuData(currDanmakuList);
            // The first response waits half the delay time and later ones the full delay. With a
            // delay of 20000 ms, the first window is 10000.
            if (DanmakuManager.getRequestNum(manager) == 0) {
                DanmakuManager.setHalfDelayTime(DanmakuManager.getDelayTime() / 2);
            } else if (DanmakuManager.getRequestNum(manager) >= 1) {
                DanmakuManager.setHalfDelayTime(DanmakuManager.getDelayTime());
            }
            Logger.info(DanmakuManager.TAG, "getDanmakuData GET_DATA_DELAYED_TIME = " + DanmakuManager.getHalfDelayTime()
                + " requestNum = " + DanmakuManager.getRequestNum(manager));
            //计算已经播放的视频时长，以及下一次请求时间
            long currPos = DanmakuManager.getCallback(manager).getCurrentPosition();
            long usedVideoTime = currPos - DanmakuManager.getRequestPos(manager);
            Logger.info(DanmakuManager.TAG, "getDanmakuData currPos = " + currPos
                + " startRequestPos = " + DanmakuManager.getRequestPos(manager)
                + " usedVideoTime = " + usedVideoTime);
            // Example with a 10000 ms window and a request sent at 30000 ms. At 34000 ms, 4000 ms
            // have been used, so the next request is scheduled in 6000 ms. At 41000 ms, 11000 ms
            // have been used, which exceeds the window, so a request is posted at once.
            if (usedVideoTime >= DanmakuManager.getHalfDelayTime()) {
                DanmakuManager.reset(manager);
                DanmakuManager.setNextRequestDelayedTime(0);
                if (3 == playerState) {
                    DanmakuManager.setKeepTimePos(manager, DanmakuManager.getCallback(manager).getCurrentPosition());
                    DanmakuManager.mHandler.post(DanmakuManager.getRequestRunnable(manager));
                }
            } else {
                DanmakuManager.setNextRequestDelayedTime(DanmakuManager.getHalfDelayTime()-usedVideoTime);
                // Pending requests are removed first, so at most one scheduled request remains.
                DanmakuManager.mHandler.removeCallbacks(DanmakuManager.getRequestRunnable(manager));
                // Only state 3 schedules and counts the request; in state 4 the delay is computed
                // but nothing is posted.
                if (3 == playerState) {
                    DanmakuManager.incrementRequestNum(manager);
                    DanmakuManager.setKeepTimePos(manager, DanmakuManager.getCallback(manager).getCurrentPosition());
                    DanmakuManager.mHandler.postDelayed(DanmakuManager.getRequestRunnable(manager), DanmakuManager.getNextRequestDelayedTime());
                }
            }
            Logger.info(DanmakuManager.TAG, "getDanmakuData NEXT_REQUEST_DELAYED_TIME = " + DanmakuManager.getNextRequestDelayedTime());
            DanmakuManager.setRequesting(manager, false);
        }
    }

    @Override
    public void onResponseFailure(Exception e, Object o) {
        Logger.info(DanmakuManager.TAG, "getDanmakuData onResponseFailure");
        // Only clears the flag; no retry is scheduled here.
        DanmakuManager.setRequesting(manager, false);
        e.printStackTrace();
    }
}
