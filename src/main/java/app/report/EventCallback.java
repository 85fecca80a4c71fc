/*
 * Interface for receiving a reported event with its context, identifiers, name and values.
 */
package app.report;

import android.content.Context;

public interface EventCallback {
    public void onEvent(Context context, String appId, long fieldId, String name, long matter, String attr);
}
