/*
 * Callback contract that adds a position report to LifecycleCallbacks.
 */
package app.video.edit;

import app.contract.LifecycleCallbacks;

public interface ItemPositionCallback extends LifecycleCallbacks {
    void onItemPosition(int position);
}
