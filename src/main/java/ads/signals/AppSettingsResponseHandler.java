/*
 * Handles an app-settings JSON response by saving its settings string to the shared store when the
 * response reports success, then yields a completed null result.
 */
package ads.signals;

import ads.internal.PendingResult;
import ads.internal.ResultTransform;
import ads.internal.Results;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettingsResponseHandler implements ResultTransform {
    public static final ResultTransform INSTANCE = new AppSettingsResponseHandler();

    @Override
    public final PendingResult apply(Object obj) throws JSONException {
        JSONObject response = (JSONObject) obj;
        if (response.optBoolean("isSuccessful", false)) {
            // Throws JSONException if a successful response lacks this key.
            String string = response.getString("appSettingsJson");
            ServiceLocator.appState().settingsStore().setAppSettingsJson(string);
        }
        return Results.completed(null);
    }
}
