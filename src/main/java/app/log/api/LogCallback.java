/*
 * Callback contract that receives a method name and its string parameters.
 */
package app.log.api;

import java.util.HashMap;

public interface LogCallback {
    void upload(String method, HashMap<String, String> params);
}
