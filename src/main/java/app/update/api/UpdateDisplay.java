/*
 * Contract for the update prompt. It shows an UpdateInfo and receives a callback for the upgrade
 * and download actions, each returning a boolean.
 */
package app.update.api;

import android.app.Activity;
import android.content.Context;

import app.update.model.UpdateInfo;

public interface UpdateDisplay {

    void show(Activity activity, UpdateInfo updateInfo);

    void setConfig(Callback callback);

    interface Callback {

        boolean onUpgrade(Context context);

        boolean onDownload(Context context);
    }
}
