/*
 * Converts objects to and from JSON through one shared Gson instance. Parse failures come back as
 * null instead of an exception.
 */
package app.base.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonUtils {

    private static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            // A null string also yields null here.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
