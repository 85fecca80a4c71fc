/*
 * Two lifecycle hooks, onCreate and onDestroy, that every implementer must supply.
 */
package app.contract;

public interface LifecycleCallbacks {

    void onCreate();

    void onDestroy();
}
