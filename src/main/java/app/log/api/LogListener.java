/*
 * Contract with a start hook and a hook that receives a LogConfig.
 */
package app.log.api;

public interface LogListener {
    void onStart();
    void applyConfig(LogConfig config);
}
