/*
 * Subclassing TypeToken keeps the Map<String, String> type argument at runtime, so Gson can parse
 * the stored repair data into a string map.
 */
package app.statistics.log;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class RepairParamsToken extends TypeToken<Map<String, String>> {
    public final LogUploadPresenter presenter;

    public RepairParamsToken(LogUploadPresenter presenter){
        this.presenter = presenter;
    }
}
