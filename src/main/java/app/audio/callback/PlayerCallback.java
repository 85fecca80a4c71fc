/*
 * Empty marker interface with no methods; CallbackHolder implements it while holding a listener.
 */
package app.audio.callback;

public interface PlayerCallback {
}
