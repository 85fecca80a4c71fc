/*
 * Holds the log maps gathered for one upload, together with the time its first map was added, and
 * turns them into the text body of a request. StatisticsManager fills a batch through add and asks
 * shouldUpload after each add; LogUploadPresenter stores a batch as Gson JSON (keys log_maps and
 * log_time) and sends toLogString.
 */
package app.statistics.log;

import android.text.TextUtils;

import app.core.StatsEnvironment;
import app.log.util.AnalyticsUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 保存日志的实体类
 *
 */
public class LogBatch {
    @SerializedName("log_maps")
    public List<Map<String,String>> logMaps;

    @SerializedName("log_time")
    public long logTime;


    /**
     * Null maps are ignored. The list and logTime are created on the first add, so logTime is the
     * age of the oldest entry and stays 0 for a batch that never received a map.
     */
    public void add(Map<String,String> map){
        if(map == null){
            return;
        }

        if(logMaps == null){
            logMaps = new ArrayList<>();
            logTime = System.currentTimeMillis();
        }

        logMaps.add(map);
        //调试模式下拼装好打印日志
        if(StatsEnvironment.getConfig().isEnableDebug()){
            AnalyticsUtils.logDebugAdd("---action["+map.get("action")+"]");

            for(Map.Entry<String,String> item: map.entrySet()){

                if("action".equals(item.getKey())){
                    continue;
                }

                // Keys listed in the configured key set are left out of the debug print only; they
                // are still stored in the batch.
                if(StatsEnvironment.getConfig().getKeys()!=null && StatsEnvironment.getConfig().getKeys().contains(item.getKey())){
                    continue;
                }

                AnalyticsUtils.logDebugAdd("---add:"+item.getKey()+"="+item.getValue());
            }

            AnalyticsUtils.logDebugAdd("------------------------");
        }



    }

    /**
     * Entries with an empty key or value are skipped; pairs are joined as key=value with a
     * backtick, the last backtick is removed and "|#|" closes the record. For {a=1, b=2} the
     * result is "a=1`b=2|#|", in the map's iteration order.
     */
    public final String mapToString(Map<String,String> mapParams){
        StringBuilder paramBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = mapParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();

            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
                continue;
            }

            paramBuilder.append(key).append("=").append(value).append("`");
        }
        paramBuilder.deleteCharAt(paramBuilder.length() - 1);
        paramBuilder.append("|#|");
        return paramBuilder.toString();
    }


    public long getLogTime(){
        return logTime;
    }

    /**
     * Concatenates one record per map; a batch with no list yields "", which sendLog treats as a
     * batch with no content.
     */
    public String toLogString(){
        if(logMaps == null){
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Iterator<Map<String,String>> iterator = logMaps.iterator();
        while (iterator.hasNext()){
            Map<String,String>  next = iterator.next();
            builder.append(mapToString(next));
        }

        return builder.toString();
    }


    public List<Map<String, String>> getLogMaps() {
        return logMaps;
    }


    //数量达到上限或超过时间间隔时需要上传
    public boolean shouldUpload(){

        // Two triggers: with a batch size of 20 the 20th map uploads, and with a timeout of 30,000
        // ms a single map uploads once it is older than 30,000 ms.
        if(logMaps == null){
            return false;
        }


        if (logMaps.size() >= StatsEnvironment.getConfig().getBatchSize()) {
            return true;
        }

        if(logMaps.size() > 0 && (System.currentTimeMillis() - logTime) > StatsEnvironment.getConfig().getTimeoutMs()){
            return true;
        }

        return false;
    }

}
