/*
 * Declares an empty interface; CallbackHolder holds a same-named listener type from another
 * package.
 */
package app.audio.callback;

public interface PlayerListener {
}
