/*
 * Notified when a status changes, with true or false for success.
 */
package app.config2;

public interface ConfigListener {
    void onStatusChanged(boolean success);
}
